/*
 * Stand-in for JazzyViewPager (com.jfeinstein.jazzyviewpager, not served): a ViewPager that turns its
 * pages with a transition effect and keeps, for each position, the object its adapter instantiated
 * there, so the adapter can find that page's view again. Only what the app calls.
 */
package com.jfeinstein.jazzyviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;

public class JazzyViewPager extends ViewPager {

	/** Tablet: the pages turn about their vertical axis as they scroll, like the sides of a box. */
	public enum TransitionEffect {
		Tablet
	}

	private final HashMap<Integer, Object> objects = new HashMap<Integer, Object>();

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		setPageTransformer(false, effect == TransitionEffect.Tablet ? new TabletTransformer() : null);
	}

	public void setObjectForPosition(Object object, int position) {
		objects.put(position, object);
	}

	/** The child view that holds the object instantiated at position, or null. */
	public View findViewFromObject(int position) {
		Object object = objects.get(position);
		if (object == null) {
			return null;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (getAdapter().isViewFromObject(child, object)) {
				return child;
			}
		}
		return null;
	}

	static class TabletTransformer implements PageTransformer {
		@Override
		public void transformPage(View page, float position) {
			page.setPivotX(position < 0 ? page.getWidth() : 0);
			page.setPivotY(page.getHeight() / 2f);
			page.setRotationY(position * 30);
		}
	}
}
