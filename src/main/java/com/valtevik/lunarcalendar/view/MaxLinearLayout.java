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
	protected void onMeasure(int i, int j)
	{
		// Clamp the measured size to the configured maximums, keeping the original mode
		int k = View.MeasureSpec.getSize(i);
		if(linearWidth > 0 && linearWidth < k)
		{
			int l = View.MeasureSpec.getMode(i);
			i = View.MeasureSpec.makeMeasureSpec(linearWidth, l);
		}
		int i1 = View.MeasureSpec.getSize(j);
		if(linearHeight > 0 && linearHeight < i1)
		{
			int j1 = View.MeasureSpec.getMode(j);
			j = View.MeasureSpec.makeMeasureSpec(linearHeight, j1);
		}
		super.onMeasure(i, j);
	}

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
