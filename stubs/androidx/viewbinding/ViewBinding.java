/*
 * Stand-in for androidx.viewbinding.ViewBinding (Android's build-tools library, not served by the
 * registries here): the one type that the binding classes in com.valtevik.lunarcalendar.databinding
 * implement and that ext.viewBinding reads the root view through.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
	View getRoot();
}
