/*
 * Gives typed access to the smart-tools screen: its toolbar and two buttons. The inflate methods
 * create the layout and call bind, which looks up each view by id once and keeps it in a final
 * field.
 */
package com.valtevik.lunarcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.valtevik.lunarcalendar.R;

/** View binding of res/layout/activity_smart_tools.xml, as the Android build would generate it. */
public final class ActivitySmartToolsBinding implements ViewBinding {
	private final LinearLayout rootView;
	public final LayoutToolbarBinding layoutToolbar;
	public final Button btnDaysCalculator;
	public final Button btnFestivalList;

	private ActivitySmartToolsBinding(LinearLayout rootView, LayoutToolbarBinding layoutToolbar, Button
			btnDaysCalculator, Button btnFestivalList) {
		this.rootView = rootView;
		this.layoutToolbar = layoutToolbar;
		this.btnDaysCalculator = btnDaysCalculator;
		this.btnFestivalList = btnFestivalList;
	}

	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	public static ActivitySmartToolsBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ActivitySmartToolsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflates unattached and adds the root afterwards, so bind receives the layout root; a
		// true attachToParent needs a non-null parent.
		View root = inflater.inflate(R.layout.activity_smart_tools, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static ActivitySmartToolsBinding bind(View rootView) {
		// These ids are spelled in camelCase, unlike layout_toolbar, and must match the layout's
		// spelling exactly or the button fields come back null.
		return new ActivitySmartToolsBinding((LinearLayout) rootView,
				LayoutToolbarBinding.bind(rootView.findViewById(R.id.layout_toolbar)),
				rootView.findViewById(R.id.btnDaysCalculator),
				rootView.findViewById(R.id.btnFestivalList));
	}
}
