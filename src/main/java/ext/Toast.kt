/*
 * Shows text briefly in a toast from any Context receiver.
 */
package ext

import android.content.Context
import android.widget.Toast

fun Context.toast(text: CharSequence) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}
