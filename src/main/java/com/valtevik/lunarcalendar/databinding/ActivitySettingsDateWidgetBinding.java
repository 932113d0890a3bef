/*
 * Gives typed access to the date-widget settings screen's views. The inflate methods build the
 * layout from its resource, add it to a parent when asked, and pass the root to bind. bind looks
 * up each view by id once and stores it in a final field. The toolbar is wrapped in its own
 * LayoutToolbarBinding, so its views are reached through layoutToolbar.
 */
package com.valtevik.lunarcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.jaredrummler.android.colorpicker.ColorPanelView;
import com.valtevik.lunarcalendar.R;
import com.valtevik.lunarcalendar.view.TextSizeSeekBar;

/** View binding of res/layout/activity_settings_date_widget.xml, as the Android build would generate it. */
public final class ActivitySettingsDateWidgetBinding implements ViewBinding {
	/**
	 * Exposed only through getRoot; bind casts the layout root to LinearLayout, so a root of any
	 * other type throws ClassCastException there.
	 */
	private final LinearLayout rootView;
	public final LayoutToolbarBinding layoutToolbar;
	public final LinearLayout layoutPreview;
	public final TextView tvSolarDate;
	public final TextView tvLunarDate;
	public final LinearLayout rowTextColor;
	public final ColorPanelView panelTextColor;
	public final TextSizeSeekBar seekBarTextSize;
	public final LinearLayout rowHideSolarDate;
	public final SwitchCompat switchHideSolarDate;

	private ActivitySettingsDateWidgetBinding(LinearLayout rootView,
			LayoutToolbarBinding layoutToolbar,
			LinearLayout layoutPreview,
			TextView tvSolarDate,
			TextView tvLunarDate,
			LinearLayout rowTextColor,
			ColorPanelView panelTextColor,
			TextSizeSeekBar seekBarTextSize,
			LinearLayout rowHideSolarDate,
			SwitchCompat switchHideSolarDate) {
		this.rootView = rootView;
		this.layoutToolbar = layoutToolbar;
		this.layoutPreview = layoutPreview;
		this.tvSolarDate = tvSolarDate;
		this.tvLunarDate = tvLunarDate;
		this.rowTextColor = rowTextColor;
		this.panelTextColor = panelTextColor;
		this.seekBarTextSize = seekBarTextSize;
		this.rowHideSolarDate = rowHideSolarDate;
		this.switchHideSolarDate = switchHideSolarDate;
	}

	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	public static ActivitySettingsDateWidgetBinding inflate(LayoutInflater inflater) {
		// With a null parent the root is inflated with no parent to take layout parameters from.
		return inflate(inflater, null, false);
	}

	public static ActivitySettingsDateWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflation never attaches here; the root is added afterwards, so bind always gets the
		// layout's own root and not the parent. When attachToParent is true, parent must not be
		// null or addView throws NullPointerException.
		View root = inflater.inflate(R.layout.activity_settings_date_widget, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static ActivitySettingsDateWidgetBinding bind(View rootView) {
		// findViewById returns null for an id missing from the layout, and that null is stored
		// unchecked, so such a field stays null until a caller dereferences it.
		return new ActivitySettingsDateWidgetBinding((LinearLayout) rootView,
				LayoutToolbarBinding.bind(rootView.findViewById(R.id.layout_toolbar)),
				rootView.findViewById(R.id.layout_preview),
				rootView.findViewById(R.id.tv_solar_date),
				rootView.findViewById(R.id.tv_lunar_date),
				rootView.findViewById(R.id.row_text_color),
				rootView.findViewById(R.id.panel_text_color),
				rootView.findViewById(R.id.seek_bar_text_size),
				rootView.findViewById(R.id.row_hide_solar_date),
				rootView.findViewById(R.id.switch_hide_solar_date));
	}
}
