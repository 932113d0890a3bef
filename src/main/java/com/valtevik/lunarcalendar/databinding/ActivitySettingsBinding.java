/*
 * Inflates the settings screen and keeps its toolbar binding and a FrameLayout container in
 * fields. Both inflate overloads lead to bind, which casts the root to LinearLayout and looks up
 * each view once in the inflated tree.
 */
package com.valtevik.lunarcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.valtevik.lunarcalendar.R;

/** View binding of res/layout/activity_settings.xml, as the Android build would generate it. */
public final class ActivitySettingsBinding implements ViewBinding {
	private final LinearLayout rootView;
	public final LayoutToolbarBinding layoutToolbar;
	public final FrameLayout container;

	private ActivitySettingsBinding(LinearLayout rootView, LayoutToolbarBinding layoutToolbar, FrameLayout container) {
		this.rootView = rootView;
		this.layoutToolbar = layoutToolbar;
		this.container = container;
	}

	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	public static ActivitySettingsBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ActivitySettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Attach false makes inflate return the root and not the parent. The root is then added by
		// hand when requested, which needs a non-null parent.
		View root = inflater.inflate(R.layout.activity_settings, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static ActivitySettingsBinding bind(View rootView) {
		// The container is looked up by id within the root's tree, and a missing id leaves null in
		// the field.
		return new ActivitySettingsBinding((LinearLayout) rootView,
				LayoutToolbarBinding.bind(rootView.findViewById(R.id.layout_toolbar)),
				rootView.findViewById(R.id.container));
	}
}
