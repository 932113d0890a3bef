package util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.valtevik.lunarcalendar.R

/** Themes, toolbar colours and icons of the Kotlin screens. */
object MenuIconProvider {

    fun defaultTheme(): Int = R.style.AppTheme

    fun popupTheme(ctx: Context): Int = R.style.AppTheme_PopupOverlay

    fun titleColor(ctx: Context): Int = ContextCompat.getColor(ctx, R.color.toolbar_title)

    /** The back arrow, in the title's colour. */
    fun navigationIcon(ctx: Context): Drawable? =
        AppCompatResources.getDrawable(ctx, R.drawable.abc_ic_ab_back_material)?.mutate()
            ?.apply { setTint(titleColor(ctx)) }
}
