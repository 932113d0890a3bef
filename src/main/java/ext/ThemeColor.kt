package ext

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat
import utils.ActivityUtils

/** The colour that the theme gives [attr], else the colour resource [fallbackColor]. */
fun Context.getThemeColor(attr: Int, fallbackColor: Int): Int =
    if (theme.resolveAttribute(attr, TypedValue(), true)) ActivityUtils.resolveAttrColor(this, attr)
    else ContextCompat.getColor(this, fallbackColor)
