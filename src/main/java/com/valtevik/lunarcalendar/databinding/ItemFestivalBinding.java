/*
 * Gives typed access to the views of one festival list row. inflate creates the row from its
 * layout, optionally adds it to the parent, and bind looks up each view once by id. A holder can
 * keep the binding and reuse the fields instead of calling findViewById per row.
 */
package com.valtevik.lunarcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valtevik.lunarcalendar.R;

/** View binding of res/layout/item_festival.xml, as the Android build would generate it. */
public final class ItemFestivalBinding implements ViewBinding {
	private final LinearLayout rootView;
	/**
	 * Declared as an ImageView, so it has no checked state of its own; any selection look must be
	 * set through its image or other view properties.
	 */
	public final ImageView cbSelected;
	public final TextView tvName;
	public final TextView tvType;
	public final TextView tvDate;
	public final TextView tvStartYear;
	public final TextView tvEndYear;
	public final TextView tvDay;
	/**
	 * A container of its own, distinct from the two alarm TextViews bound after it.
	 */
	public final LinearLayout layoutAlarm;
	public final TextView tvAlarmTime;
	public final TextView tvAlarm;

	private ItemFestivalBinding(LinearLayout rootView, ImageView cbSelected, TextView tvName, TextView
			tvType, TextView tvDate, TextView tvStartYear, TextView tvEndYear, TextView tvDay, LinearLayout
			layoutAlarm, TextView tvAlarmTime, TextView tvAlarm) {
		this.rootView = rootView;
		this.cbSelected = cbSelected;
		this.tvName = tvName;
		this.tvType = tvType;
		this.tvDate = tvDate;
		this.tvStartYear = tvStartYear;
		this.tvEndYear = tvEndYear;
		this.tvDay = tvDay;
		this.layoutAlarm = layoutAlarm;
		this.tvAlarmTime = tvAlarmTime;
		this.tvAlarm = tvAlarm;
	}

	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	public static ItemFestivalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Always inflated unattached; callers that hand the row to a list usually pass false and
		// let the list add it.
		View root = inflater.inflate(R.layout.item_festival, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static ItemFestivalBinding bind(View rootView) {
		// Each lookup runs once per binding; an id missing from item_festival leaves its field
		// null.
		return new ItemFestivalBinding((LinearLayout) rootView,
				rootView.findViewById(R.id.cbSelected),
				rootView.findViewById(R.id.tvName),
				rootView.findViewById(R.id.tvType),
				rootView.findViewById(R.id.tvDate),
				rootView.findViewById(R.id.tvStartYear),
				rootView.findViewById(R.id.tvEndYear),
				rootView.findViewById(R.id.tvDay),
				rootView.findViewById(R.id.layoutAlarm),
				rootView.findViewById(R.id.tvAlarmTime),
				rootView.findViewById(R.id.tvAlarm));
	}
}
