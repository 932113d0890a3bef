/*
 * A LinearLayout that caps its measured width and height at maximums set through setmLinearWidth
 * and setmLinearHeight. A value of 0 or less means no cap.
 */
package com.valtevik.lunarcalendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class MaxLinearLayout extends LinearLayout
{

	public MaxLinearLayout(Context context)
	{
		super(context);
		linearWidth = 0;
		linearHeight = 0;
	}

	public MaxLinearLayout(Context context, AttributeSet attributeset)
	{
		// Both fields keep Java's default of 0 here, the same as the other constructor, so there
		// is no cap until a setter is called.
		super(context, attributeset);
	}

	public int getmLinearHeight()
	{
		return linearHeight;
	}

	public int getmLinearWidth()
	{
		return linearWidth;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Clamp the measured size to the configured maximums, keeping the original mode
		int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
		// For example, a cap of 300 with a width spec of size 500 becomes size 300 in the same
		// mode; a spec of size 200 is left as it is.
		if(linearWidth > 0 && linearWidth < widthSize)
		{
			widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(linearWidth, View.MeasureSpec.getMode(widthMeasureSpec));
		}
		int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
		if(linearHeight > 0 && linearHeight < heightSize)
		{
			heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(linearHeight, View.MeasureSpec.getMode(heightMeasureSpec));
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Takes effect on the next measure pass; this setter does not request a layout itself.
	 */
	public void setmLinearHeight(int i)
	{
		linearHeight = i;
	}

	public void setmLinearWidth(int i)
	{
		linearWidth = i;
	}

	private int linearHeight;
	private int linearWidth;
}
