/*
 * Inflates the calendar widget settings screen and keeps its views in fields. These are a header
 * preview, the weekday and week containers, and one row with its colour panel for each widget
 * colour. Both inflate overloads lead to bind, which casts the root to LinearLayout and looks up
 * every view once, so callers reach each row and panel directly. The class holds nothing beyond
 * these final references.
 */
package com.valtevik.lunarcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.jaredrummler.android.colorpicker.ColorPanelView;
import com.valtevik.lunarcalendar.R;

/** View binding of res/layout/activity_settings_calendar_widget.xml, as the Android build would generate it. */
public final class ActivitySettingsCalendarWidgetBinding implements ViewBinding {
	private final LinearLayout rootView;
	public final LayoutToolbarBinding layoutToolbar;
	/**
	 * The header preview: its container and the title, date and subtitle texts shown in it.
	 */
	public final LinearLayout layoutHeader;
	public final TextView tvHeaderTitle;
	public final TextView tvHeaderDate;
	public final TextView tvHeaderSubtitle;
	/**
	 * Containers for the preview's weekday names and its week rows.
	 */
	public final LinearLayout layoutWeekdays;
	public final LinearLayout layoutWeeks;
	/**
	 * From here the fields come in pairs, a row and the colour panel in it, one pair per colour
	 * setting. The settings are header background and text, weekday text, day background and text,
	 * other-month background and text, and selected background and text.
	 */
	public final LinearLayout rowHeaderBackground;
	/**
	 * ColorPanelView comes from the imported colour-picker library, not from the platform.
	 */
	public final ColorPanelView panelHeaderBackground;
	public final LinearLayout rowHeaderText;
	public final ColorPanelView panelHeaderText;
	public final LinearLayout rowWeekdayText;
	public final ColorPanelView panelWeekdayText;
	public final LinearLayout rowDayBackground;
	public final ColorPanelView panelDayBackground;
	public final LinearLayout rowDayText;
	public final ColorPanelView panelDayText;
	public final LinearLayout rowOtherMonthBackground;
	public final ColorPanelView panelOtherMonthBackground;
	public final LinearLayout rowOtherMonthText;
	public final ColorPanelView panelOtherMonthText;
	public final LinearLayout rowSelectedBackground;
	public final ColorPanelView panelSelectedBackground;
	public final LinearLayout rowSelectedText;
	public final ColorPanelView panelSelectedText;

	/**
	 * Parameters follow the field order, and bind must pass its lookups in exactly this order.
	 * Neighbouring parameters share types, so a swapped pair would still compile.
	 */
	private ActivitySettingsCalendarWidgetBinding(LinearLayout rootView,
			LayoutToolbarBinding layoutToolbar,
			LinearLayout layoutHeader,
			TextView tvHeaderTitle,
			TextView tvHeaderDate,
			TextView tvHeaderSubtitle,
			LinearLayout layoutWeekdays,
			LinearLayout layoutWeeks,
			LinearLayout rowHeaderBackground,
			ColorPanelView panelHeaderBackground,
			LinearLayout rowHeaderText,
			ColorPanelView panelHeaderText,
			LinearLayout rowWeekdayText,
			ColorPanelView panelWeekdayText,
			LinearLayout rowDayBackground,
			ColorPanelView panelDayBackground,
			LinearLayout rowDayText,
			ColorPanelView panelDayText,
			LinearLayout rowOtherMonthBackground,
			ColorPanelView panelOtherMonthBackground,
			LinearLayout rowOtherMonthText,
			ColorPanelView panelOtherMonthText,
			LinearLayout rowSelectedBackground,
			ColorPanelView panelSelectedBackground,
			LinearLayout rowSelectedText,
			ColorPanelView panelSelectedText) {
		// Fields are final and set only here, so a binding always refers to the tree it was bound
		// from.
		this.rootView = rootView;
		this.layoutToolbar = layoutToolbar;
		this.layoutHeader = layoutHeader;
		this.tvHeaderTitle = tvHeaderTitle;
		this.tvHeaderDate = tvHeaderDate;
		this.tvHeaderSubtitle = tvHeaderSubtitle;
		this.layoutWeekdays = layoutWeekdays;
		this.layoutWeeks = layoutWeeks;
		this.rowHeaderBackground = rowHeaderBackground;
		this.panelHeaderBackground = panelHeaderBackground;
		this.rowHeaderText = rowHeaderText;
		this.panelHeaderText = panelHeaderText;
		this.rowWeekdayText = rowWeekdayText;
		this.panelWeekdayText = panelWeekdayText;
		this.rowDayBackground = rowDayBackground;
		this.panelDayBackground = panelDayBackground;
		this.rowDayText = rowDayText;
		this.panelDayText = panelDayText;
		this.rowOtherMonthBackground = rowOtherMonthBackground;
		this.panelOtherMonthBackground = panelOtherMonthBackground;
		this.rowOtherMonthText = rowOtherMonthText;
		this.panelOtherMonthText = panelOtherMonthText;
		this.rowSelectedBackground = rowSelectedBackground;
		this.panelSelectedBackground = panelSelectedBackground;
		this.rowSelectedText = rowSelectedText;
		this.panelSelectedText = panelSelectedText;
	}

	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	/**
	 * Without a parent, the XML root's layout attributes are not turned into layout params.
	 */
	public static ActivitySettingsCalendarWidgetBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ActivitySettingsCalendarWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Attach false returns the inflated root instead of the parent, and bind relies on that
		// when it casts to LinearLayout.
		View root = inflater.inflate(R.layout.activity_settings_calendar_widget, parent, false);
		if (attachToParent) {
			// The root is added only when requested, and parent must then be non-null.
			parent.addView(root);
		}
		return bind(root);
	}

	public static ActivitySettingsCalendarWidgetBinding bind(View rootView) {
		// Each id is searched for in the whole inflated tree. A missing id leaves null in its
		// field, and a view of the wrong type fails with a ClassCastException at this call.
		return new ActivitySettingsCalendarWidgetBinding((LinearLayout) rootView,
				LayoutToolbarBinding.bind(rootView.findViewById(R.id.layout_toolbar)),
				rootView.findViewById(R.id.layout_header),
				rootView.findViewById(R.id.tv_header_title),
				rootView.findViewById(R.id.tv_header_date),
				rootView.findViewById(R.id.tv_header_subtitle),
				rootView.findViewById(R.id.layout_weekdays),
				rootView.findViewById(R.id.layout_weeks),
				rootView.findViewById(R.id.row_header_background),
				rootView.findViewById(R.id.panel_header_background),
				rootView.findViewById(R.id.row_header_text),
				rootView.findViewById(R.id.panel_header_text),
				rootView.findViewById(R.id.row_weekday_text),
				rootView.findViewById(R.id.panel_weekday_text),
				rootView.findViewById(R.id.row_day_background),
				rootView.findViewById(R.id.panel_day_background),
				rootView.findViewById(R.id.row_day_text),
				rootView.findViewById(R.id.panel_day_text),
				rootView.findViewById(R.id.row_other_month_background),
				rootView.findViewById(R.id.panel_other_month_background),
				rootView.findViewById(R.id.row_other_month_text),
				rootView.findViewById(R.id.panel_other_month_text),
				rootView.findViewById(R.id.row_selected_background),
				rootView.findViewById(R.id.panel_selected_background),
				rootView.findViewById(R.id.row_selected_text),
				rootView.findViewById(R.id.panel_selected_text));
	}
}
