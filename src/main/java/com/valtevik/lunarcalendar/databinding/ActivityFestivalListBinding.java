/*
 * Inflates the festival list screen and keeps its toolbar binding, its empty-list text and its
 * RecyclerView in fields. Both inflate overloads go through bind, so each one looks up the same
 * views once inside the inflated root.
 */
package com.valtevik.lunarcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valtevik.lunarcalendar.R;

/** View binding of res/layout/activity_festival_list.xml, as the Android build would generate it. */
public final class ActivityFestivalListBinding implements ViewBinding {
	private final LinearLayout rootView;
	public final LayoutToolbarBinding layoutToolbar;
	public final TextView tvEmpty;
	public final RecyclerView rvFestival;

	private ActivityFestivalListBinding(LinearLayout rootView, LayoutToolbarBinding layoutToolbar,
			TextView tvEmpty, RecyclerView rvFestival) {
		this.rootView = rootView;
		this.layoutToolbar = layoutToolbar;
		this.tvEmpty = tvEmpty;
		this.rvFestival = rvFestival;
	}

	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	public static ActivityFestivalListBinding inflate(LayoutInflater inflater) {
		// Without a parent, the root's XML layout attributes stay unresolved until the root is
		// added somewhere.
		return inflate(inflater, null, false);
	}

	public static ActivityFestivalListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Attach false makes inflate return the root rather than the parent, which is what bind
		// needs.
		View root = inflater.inflate(R.layout.activity_festival_list, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static ActivityFestivalListBinding bind(View rootView) {
		// Each id is looked up across the whole inflated tree, and a missing one leaves null in
		// its field.
		return new ActivityFestivalListBinding((LinearLayout) rootView,
				LayoutToolbarBinding.bind(rootView.findViewById(R.id.layout_toolbar)),
				rootView.findViewById(R.id.tvEmpty),
				rootView.findViewById(R.id.rvFestival));
	}
}
