/*
 * Inflates the days-calculator screen and keeps its views in fields: the toolbar binding, the
 * start and end date labels, and a scrolling result area with its title and text. Both inflate
 * overloads lead to bind, which does every lookup once within the root's tree.
 */
package com.valtevik.lunarcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valtevik.lunarcalendar.R;

/** View binding of res/layout/activity_days_calculator.xml, as the Android build would generate it. */
public final class ActivityDaysCalculatorBinding implements ViewBinding {
	private final LinearLayout rootView;
	public final LayoutToolbarBinding layoutToolbar;
	public final TextView tvStartDate;
	public final TextView tvEndDate;
	public final ScrollView layoutResult;
	public final TextView tvResultTitle;
	public final TextView tvResult;

	private ActivityDaysCalculatorBinding(LinearLayout rootView, LayoutToolbarBinding layoutToolbar,
			TextView tvStartDate, TextView tvEndDate, ScrollView layoutResult, TextView tvResultTitle,
			TextView tvResult) {
		this.rootView = rootView;
		this.layoutToolbar = layoutToolbar;
		this.tvStartDate = tvStartDate;
		this.tvEndDate = tvEndDate;
		this.layoutResult = layoutResult;
		this.tvResultTitle = tvResultTitle;
		this.tvResult = tvResult;
	}

	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	public static ActivityDaysCalculatorBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ActivityDaysCalculatorBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// Inflating with attach false returns the new root and not the parent. That root is what
		// bind casts to LinearLayout.
		View root = inflater.inflate(R.layout.activity_days_calculator, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static ActivityDaysCalculatorBinding bind(View rootView) {
		// The toolbar is found by its include id and wrapped by LayoutToolbarBinding, so its
		// children are reached through layoutToolbar.
		return new ActivityDaysCalculatorBinding((LinearLayout) rootView,
				LayoutToolbarBinding.bind(rootView.findViewById(R.id.layout_toolbar)),
				rootView.findViewById(R.id.tv_start_date),
				rootView.findViewById(R.id.tv_end_date),
				rootView.findViewById(R.id.layout_result),
				rootView.findViewById(R.id.tv_result_title),
				rootView.findViewById(R.id.tv_result));
	}
}
