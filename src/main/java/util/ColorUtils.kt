package util

/** Colour helpers of the widget settings. */
object ColorUtils {

    /** True for a colour on which dark text reads better than light text. */
    fun isLightColor(color: Int): Boolean = androidx.core.graphics.ColorUtils.calculateLuminance(color) > 0.5
}
