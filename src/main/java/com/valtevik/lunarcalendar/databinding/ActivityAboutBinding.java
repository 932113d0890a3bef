/*
 * Inflates the about layout and looks up its views once, so callers reach the toolbar and the
 * version text through fields instead of repeated lookups. Both inflate overloads end in bind,
 * which casts the root and wraps the toolbar include in its own binding.
 */
package com.valtevik.lunarcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valtevik.lunarcalendar.R;

/** View binding of res/layout/activity_about.xml, as the Android build would generate it. */
public final class ActivityAboutBinding implements ViewBinding {
	private final LinearLayout rootView;
	public final LayoutToolbarBinding layoutToolbar;
	public final TextView tvVersion;

	private ActivityAboutBinding(LinearLayout rootView, LayoutToolbarBinding layoutToolbar, TextView tvVersion) {
		this.rootView = rootView;
		this.layoutToolbar = layoutToolbar;
		this.tvVersion = tvVersion;
	}

	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	public static ActivityAboutBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ActivityAboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflating with attach false returns the layout's own root rather than the parent, so
		// bind receives the LinearLayout. The root is added to the parent by hand afterwards.
		View root = inflater.inflate(R.layout.activity_about, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static ActivityAboutBinding bind(View rootView) {
		return new ActivityAboutBinding((LinearLayout) rootView,
				LayoutToolbarBinding.bind(rootView.findViewById(R.id.layout_toolbar)),
				rootView.findViewById(R.id.tv_version));
	}
}
