/*
 * Stand-in for JazzyViewPager's OutlineContainer (not served): the frame that may wrap a page, with
 * the page as its first child. Only what the app uses.
 */
package com.jfeinstein.jazzyviewpager;

import android.content.Context;
import android.widget.FrameLayout;

public class OutlineContainer extends FrameLayout {

	public OutlineContainer(Context context) {
		super(context);
	}
}
