/*
 * Inflates the add-festival form and collects its views into fields: the calendar-type radio
 * buttons, text inputs, check boxes, the date and time labels and the alarm-time row. Both inflate
 * overloads inflate without attaching and then go through bind, so every entry point does the same
 * lookups. The class keeps no other state.
 */
package com.valtevik.lunarcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valtevik.lunarcalendar.R;

/** View binding of res/layout/activity_add_festival.xml, as the Android build would generate it. */
public final class ActivityAddFestivalBinding implements ViewBinding {
	private final LinearLayout rootView;
	public final LayoutToolbarBinding layoutToolbar;
	public final RadioGroup rgCalendarType;
	public final RadioButton rbSolar;
	public final RadioButton rbLunar;
	public final RadioButton rbLunarWeek;
	public final TextView tvDate;
	public final EditText etFestivalName;
	public final EditText etStartYear;
	public final EditText etEndYear;
	public final CheckBox cbHighlight;
	public final CheckBox cbAlarm;
	public final LinearLayout layoutAlarmTime;
	public final TextView tvTime;

	private ActivityAddFestivalBinding(LinearLayout rootView, LayoutToolbarBinding layoutToolbar,
			RadioGroup rgCalendarType, RadioButton rbSolar, RadioButton rbLunar, RadioButton rbLunarWeek,
			TextView tvDate, EditText etFestivalName, EditText etStartYear, EditText etEndYear, CheckBox
			cbHighlight, CheckBox cbAlarm, LinearLayout layoutAlarmTime, TextView tvTime) {
		this.rootView = rootView;
		this.layoutToolbar = layoutToolbar;
		this.rgCalendarType = rgCalendarType;
		this.rbSolar = rbSolar;
		this.rbLunar = rbLunar;
		this.rbLunarWeek = rbLunarWeek;
		this.tvDate = tvDate;
		this.etFestivalName = etFestivalName;
		this.etStartYear = etStartYear;
		this.etEndYear = etEndYear;
		this.cbHighlight = cbHighlight;
		this.cbAlarm = cbAlarm;
		this.layoutAlarmTime = layoutAlarmTime;
		this.tvTime = tvTime;
	}

	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	public static ActivityAddFestivalBinding inflate(LayoutInflater inflater) {
		// A null parent means the XML root's layout attributes are not turned into layout params.
		return inflate(inflater, null, false);
	}

	public static ActivityAddFestivalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Attach stays false here so inflate returns the inflated root instead of the parent. This
		// matters because bind casts its argument to LinearLayout.
		View root = inflater.inflate(R.layout.activity_add_festival, parent, false);
		if (attachToParent) {
			// The root is added only when requested, and parent must then be non-null.
			parent.addView(root);
		}
		return bind(root);
	}

	public static ActivityAddFestivalBinding bind(View rootView) {
		// The cast requires the layout's root to be a LinearLayout. findViewById returns null for
		// an id that is not in this tree, and that null is stored in its field.
		return new ActivityAddFestivalBinding((LinearLayout) rootView,
				LayoutToolbarBinding.bind(rootView.findViewById(R.id.layout_toolbar)),
				rootView.findViewById(R.id.rgCalendarType),
				rootView.findViewById(R.id.rbSolar),
				rootView.findViewById(R.id.rbLunar),
				rootView.findViewById(R.id.rbLunarWeek),
				rootView.findViewById(R.id.tvDate),
				rootView.findViewById(R.id.etFestivalName),
				rootView.findViewById(R.id.etStartYear),
				rootView.findViewById(R.id.etEndYear),
				rootView.findViewById(R.id.cbHighlight),
				rootView.findViewById(R.id.cbAlarm),
				rootView.findViewById(R.id.layoutAlarmTime),
				rootView.findViewById(R.id.tvTime));
	}
}
