/*
 * Wraps the shared toolbar layout, whose root is the Toolbar itself. It has no inflate, so it is
 * created only through bind, from the bindings that include it.
 */
package com.valtevik.lunarcalendar.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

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

	public static LayoutToolbarBinding bind(View rootView) {
		// The same view fills both fields; a root that is not a Toolbar throws ClassCastException.
		return new LayoutToolbarBinding((Toolbar) rootView, (Toolbar) rootView);
	}
}
