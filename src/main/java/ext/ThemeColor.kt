package ext

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat

/** The colour that the theme gives [attr], else the colour resource [fallbackColor]. */
fun Context.getThemeColor(attr: Int, fallbackColor: Int): Int {
    val value = TypedValue()
    if (!theme.resolveAttribute(attr, value, true)) return ContextCompat.getColor(this, fallbackColor)
    return if (value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
}
