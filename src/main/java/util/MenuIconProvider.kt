/*
 * Maps the stored LightModeColor to a day theme and gets toolbar colours and icons from whichever
 * theme a given context carries. defaultTheme reads ThemeSettings on each call, so a screen only
 * takes a new colour once it is recreated. titleColor resolves colorPrimary from ctx, so it needs
 * a context that already has the screen's theme.
 */
package util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.valtevik.lunarcalendar.R
import settings.ThemeSettings
import utils.ActivityUtils

/** Themes, toolbar colours and icons of the Kotlin screens. */
object MenuIconProvider {

    /** The day theme of each LightModeColor, by its pos. */
    private val colorThemes = intArrayOf(
        R.style.AppTheme, R.style.AppTheme_Red, R.style.AppTheme_Pink, R.style.AppTheme_Purple,
        R.style.AppTheme_DeepPurple, R.style.AppTheme_Indigo, R.style.AppTheme_Blue, R.style.AppTheme_LightBlue,
        R.style.AppTheme_Cyan, R.style.AppTheme_Teal, R.style.AppTheme_Green, R.style.AppTheme_LightGreen,
        R.style.AppTheme_Lime, R.style.AppTheme_Yellow, R.style.AppTheme_Amber, R.style.AppTheme_Orange,
        R.style.AppTheme_DeepOrange, R.style.AppTheme_Brown, R.style.AppTheme_Grey, R.style.AppTheme_BlueGrey,
        R.style.AppTheme_Black, R.style.AppTheme_White
    )

    /** The day theme in the stored theme colour. */
    fun defaultTheme(): Int = colorThemes[ThemeSettings.lightModeColor.pos]

    /**
     * Popup menus get one overlay style for every theme colour; ctx is not read.
     */
    fun popupTheme(ctx: Context): Int = R.style.AppTheme_PopupOverlay

    /** White on the toolbar's colour, black on a light one. */
    fun titleColor(ctx: Context): Int =
        if (ColorUtils.isLightColor(ActivityUtils.resolveAttrColor(ctx, R.attr.colorPrimary))) Color.BLACK
        else ContextCompat.getColor(ctx, R.color.toolbar_title)

    /** The back arrow, in the title's colour. */
    fun navigationIcon(ctx: Context): Drawable? =
        AppCompatResources.getDrawable(ctx, R.drawable.abc_ic_ab_back_material)?.mutate()
            ?.apply { setTint(titleColor(ctx)) }

    /**
     * Returns a resource id, not a drawable like the other icon getters.
     */
    fun getOverflowIconRes(ctx: Context): Int = R.drawable.abc_ic_menu_overflow_material

    /**
     * The save, restore and reset icons come back as in the resource, without the tint that
     * navigationIcon applies.
     */
    fun getSaveIcon(ctx: Context): Drawable? = AppCompatResources.getDrawable(ctx, R.drawable.ic_menu_save)

    fun getRestoreIcon(ctx: Context): Drawable? = AppCompatResources.getDrawable(ctx, R.drawable.ic_menu_restore)

    fun getResetIcon(ctx: Context): Drawable? = AppCompatResources.getDrawable(ctx, R.drawable.ic_menu_reset)

    /**
     * The add, import, export and confirm icons are loaded through ContextCompat instead of
     * AppCompatResources, also untinted.
     */
    fun getAddIcon(ctx: Context): Drawable? = ContextCompat.getDrawable(ctx, R.drawable.ic_menu_add)

    fun getImportIcon(ctx: Context): Drawable? = ContextCompat.getDrawable(ctx, R.drawable.ic_menu_import)

    fun getExportIcon(ctx: Context): Drawable? = ContextCompat.getDrawable(ctx, R.drawable.ic_menu_export)

    fun getConfirmIcon(ctx: Context): Drawable? = ContextCompat.getDrawable(ctx, R.drawable.ic_menu_confirm)
}
