package com.valtevik.lunarcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.valtevik.lunarcalendar.R;

/** View binding of res/layout/layout_toolbar.xml, as the Android build would generate it. */
public final class LayoutToolbarBinding implements ViewBinding {
	private final Toolbar rootView;
	public final Toolbar toolbar;

	private LayoutToolbarBinding(Toolbar rootView, Toolbar toolbar) {
		this.rootView = rootView;
		this.toolbar = toolbar;
	}

	@Override
	public Toolbar getRoot() {
		return rootView;
	}

	public static LayoutToolbarBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static LayoutToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static LayoutToolbarBinding bind(View rootView) {
		return new LayoutToolbarBinding((Toolbar) rootView, (Toolbar) rootView);
	}
}
