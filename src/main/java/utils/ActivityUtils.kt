package utils

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat

object ActivityUtils {

    /** The colour that the context's theme gives the attribute [attr]. */
    fun resolveAttrColor(ctx: Context, attr: Int): Int {
        val value = TypedValue()
        ctx.theme.resolveAttribute(attr, value, true)
        return if (value.resourceId != 0) ContextCompat.getColor(ctx, value.resourceId) else value.data
    }
}
