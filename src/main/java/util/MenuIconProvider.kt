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

    /** The toolbar's overflow ("more") icon. */
    fun getOverflowIconRes(ctx: Context): Int = R.drawable.ic_menu_overflow

    fun getAddIcon(ctx: Context): Drawable? = ContextCompat.getDrawable(ctx, R.drawable.ic_menu_add)

    fun getImportIcon(ctx: Context): Drawable? = ContextCompat.getDrawable(ctx, R.drawable.ic_menu_import)

    fun getExportIcon(ctx: Context): Drawable? = ContextCompat.getDrawable(ctx, R.drawable.ic_menu_export)

    fun getConfirmIcon(ctx: Context): Drawable? = ContextCompat.getDrawable(ctx, R.drawable.ic_menu_confirm)

    /** The save item's icon. */
    fun menuIconRes(ctx: Context): Int = R.drawable.ic_menu_save
}
