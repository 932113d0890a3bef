/*
 * Inflates the festival import screen and keeps its toolbar binding and content input in fields.
 * Both inflate overloads lead to bind, which casts the root to LinearLayout and looks each view up
 * once, so callers never search the tree again.
 */
package com.valtevik.lunarcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.valtevik.lunarcalendar.R;

/** View binding of res/layout/activity_festival_import.xml, as the Android build would generate it. */
public final class ActivityFestivalImportBinding implements ViewBinding {
	private final LinearLayout rootView;
	public final LayoutToolbarBinding layoutToolbar;
	public final EditText etContent;

	private ActivityFestivalImportBinding(LinearLayout rootView, LayoutToolbarBinding layoutToolbar,
			EditText etContent) {
		this.rootView = rootView;
		this.layoutToolbar = layoutToolbar;
		this.etContent = etContent;
	}

	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	public static ActivityFestivalImportBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ActivityFestivalImportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Attach stays false so the inflated root is returned rather than the parent. The root is
		// added by hand only when requested.
		View root = inflater.inflate(R.layout.activity_festival_import, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static ActivityFestivalImportBinding bind(View rootView) {
		// A missing id gives null in its field. A view of the wrong type fails at this call.
		return new ActivityFestivalImportBinding((LinearLayout) rootView,
				LayoutToolbarBinding.bind(rootView.findViewById(R.id.layout_toolbar)),
				rootView.findViewById(R.id.etContent));
	}
}
