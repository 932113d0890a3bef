/*
 * Inflates the import preview screen and keeps its toolbar binding, a count label and the
 * RecyclerView of festivals in fields. Both inflate overloads end in bind, which casts the root to
 * LinearLayout and does each lookup once.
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

/** View binding of res/layout/activity_import_festival_preview.xml, as the Android build would generate it. */
public final class ActivityImportFestivalPreviewBinding implements ViewBinding {
	private final LinearLayout rootView;
	public final LayoutToolbarBinding layoutToolbar;
	public final TextView tvCount;
	public final RecyclerView rvFestival;

	private ActivityImportFestivalPreviewBinding(LinearLayout rootView, LayoutToolbarBinding
			layoutToolbar, TextView tvCount, RecyclerView rvFestival) {
		this.rootView = rootView;
		this.layoutToolbar = layoutToolbar;
		this.tvCount = tvCount;
		this.rvFestival = rvFestival;
	}

	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	public static ActivityImportFestivalPreviewBinding inflate(LayoutInflater inflater) {
		// Without a parent, the root's XML layout attributes are not yet turned into layout
		// params.
		return inflate(inflater, null, false);
	}

	public static ActivityImportFestivalPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Attach false returns the inflated root rather than the parent, and the root is added by
		// hand only when requested, in which case parent must be non-null.
		View root = inflater.inflate(R.layout.activity_import_festival_preview, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static ActivityImportFestivalPreviewBinding bind(View rootView) {
		// A missing id leaves null in its field, and a view of a different type fails with a
		// ClassCastException here.
		return new ActivityImportFestivalPreviewBinding((LinearLayout) rootView,
				LayoutToolbarBinding.bind(rootView.findViewById(R.id.layout_toolbar)),
				rootView.findViewById(R.id.tvCount),
				rootView.findViewById(R.id.rvFestival));
	}
}
