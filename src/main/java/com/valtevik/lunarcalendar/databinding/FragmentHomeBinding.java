/*
 * Gives typed access to the home fragment's title and ViewPager2 pager. Only the three-argument
 * inflate exists, so callers always pass the container, and the view joins it only when
 * attachToParent is true.
 */
package com.valtevik.lunarcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.valtevik.lunarcalendar.R;

/** View binding of res/layout/fragment_home.xml, as the Android build would generate it. */
public final class FragmentHomeBinding implements ViewBinding {
	private final LinearLayout rootView;
	public final TextView title;
	public final ViewPager2 pager;

	private FragmentHomeBinding(LinearLayout rootView, TextView title, ViewPager2 pager) {
		this.rootView = rootView;
		this.title = title;
		this.pager = pager;
	}

	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflated without attaching, so bind gets the fragment layout's root rather than the
		// container.
		View root = inflater.inflate(R.layout.fragment_home, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static FragmentHomeBinding bind(View rootView) {
		// The root must be a LinearLayout, or the cast throws ClassCastException.
		return new FragmentHomeBinding((LinearLayout) rootView,
				rootView.findViewById(R.id.title),
				(ViewPager2) rootView.findViewById(R.id.pager));
	}
}
