package com.valtevik.lunarcalendar.base

import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.valtevik.localemodule.LocaleActivity
import com.valtevik.lunarcalendar.R
import com.valtevik.lunarcalendar.settings.CalendarInitializer
import settings.ThemeSettings
import util.MenuIconProvider
import ui.StatusBarHelper
import utils.ActivityUtils
import util.WidgetPreferences

/**
 * Base activity - 处理多语言Locale和主题设置
 *
 */

abstract class BaseActivity : LocaleActivity() {
	
	open val defaultTheme: Int
		get() = MenuIconProvider.defaultTheme()
	
	// style resource used in night mode
	open val nightTheme: Int
		get() = R.style.AppTheme_Night
	
	/**
	 * Toolbar 标题，必须由子类重写
	 */
	abstract fun getToolbarTitle(): String
	
	public override fun onCreate(savedInstanceState: Bundle?) {
		// the stored settings and the calendar's texts, before the screen reads them
		WidgetPreferences.init(this)
		CalendarInitializer.loadResources(this)
		super.onCreate(savedInstanceState)
		if (ThemeSettings.isNightMode()) {
			setTheme(nightTheme)
		} else {
			setTheme(defaultTheme)
		}
	}
	
	/**
	 * 配置 Toolbar
	 *
	 * @param toolbar Toolbar 实例
	 */
	fun setupToolbar(toolbar: Toolbar) {
		toolbar.popupTheme = MenuIconProvider.popupTheme(this)
		toolbar.setTitleTextColor(MenuIconProvider.titleColor(this))
		toolbar.navigationIcon = MenuIconProvider.navigationIcon(this)
		setSupportActionBar(toolbar)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setTitle(getToolbarTitle())
		applyStatusBarColors()
	}
	
	fun applyStatusBarColors() {
		// color resolved from a theme attribute
		val statusBarColor = ActivityUtils.resolveAttrColor(this, R.attr.colorPrimary)
		val navColor = if (ThemeSettings.isNightMode()) {
			ActivityUtils.resolveAttrColor(this, R.attr.colorPrimary)
		} else {
			Color.WHITE
		}
		StatusBarHelper.applyColors(this, statusBarColor, navColor)
	}
}
