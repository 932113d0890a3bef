/*
 * Edits the date widget's text colour, text size and whether the solar date is hidden, with a live
 * preview of today's solar and lunar date. The three values live in fields. loadSettings fills
 * them from WidgetPreferences with defaults, and the colour row, size seek bar and hide switch
 * change them, each change ending in refreshPreview. Save writes them, asks CalendarRefresher to
 * update the date widgets and closes; back and toolbar-up check for unsaved edits first.
 */
package com.valtevik.lunarcalendar.ui.settings

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.format.DateUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.valtevik.lunarcalendar.R
import com.valtevik.lunarcalendar.base.BaseActivity
import com.valtevik.lunarcalendar.databinding.ActivitySettingsDateWidgetBinding

import com.jaredrummler.android.colorpicker.ColorPickerDialog

import ext.viewBinding

import com.jaredrummler.android.colorpicker.ColorPickerDialogListener as ColorPickerListener

import util.CalendarLocale
import util.CalendarRefresher
import util.ColorUtils
import com.valtevik.lunarcalendar.moon.LunarDate
import util.MenuIconProvider
import util.WidgetPreferences

import java.util.Calendar

class SettingsDateWidgetActivity : BaseActivity(), ColorPickerListener {
    /**
     * Working copies of the settings. textSize is passed to TextView.setTextSize(float), which
     * reads it as scaled pixels, with a default of 22.
     */
    private var textColor: Int = 0
    private var textSize: Int = 0
    private var hideSolarDate: Boolean = false

    companion object Launcher {
        fun start(activity: Activity) {
            activity.startActivity(
                Intent(activity, SettingsDateWidgetActivity::class.java)
            )
        }
    }

    private val _binding: ActivitySettingsDateWidgetBinding by viewBinding(ActivitySettingsDateWidgetBinding::inflate)

    /**
     * There is only one picker here, so onColorSelected just checks for this id.
     */
    private var colorPickerId = 1

    /**
     * Values are loaded before bindViews and refreshPreview read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(_binding.layoutToolbar.toolbar)

        _binding.layoutToolbar.toolbar.overflowIcon = ContextCompat.getDrawable(
            this,
            MenuIconProvider.getOverflowIconRes(this)
        )

        loadSettings()
        bindViews()
        refreshPreview()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_settings, menu)

        val saveItem = menu.findItem(R.id.menu_settings_save)
        val resetItem = menu.findItem(R.id.menu_settings_reset)
        val restoreItem = menu.findItem(R.id.menu_settings_restore)

        saveItem.icon = MenuIconProvider.getSaveIcon(this)
        restoreItem.icon = MenuIconProvider.getRestoreIcon(this)
        resetItem.icon = MenuIconProvider.getResetIcon(this)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_settings_reset -> {
                resetToDefaults()
                true
            }

            R.id.menu_settings_save -> {
                saveSettings()
                true
            }

            R.id.menu_settings_restore -> {
                restoreSavedSettings()
                true
            }

            // Up goes through onBackPressed so it gets the unsaved-changes prompt.
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.settings_widget_date)
    }

    /**
     * Missing keys fall back to white, 22 and false; resetToDefaults and hasUnsavedChanges use the
     * same defaults.
     */
    private fun loadSettings() {
        textColor = WidgetPreferences.getInt("w_ds_a", Color.WHITE)
        textSize = WidgetPreferences.getInt("w_ds_b", 22)
        hideSolarDate = WidgetPreferences.getBoolean("w_ds_c", false)
    }

    /**
     * Changes only the fields; the stored values stay until save.
     */
    private fun resetToDefaults() {
        textColor = Color.WHITE
        textSize = 22
        hideSolarDate = false

        bindViews()
        refreshPreview()
    }

    /**
     * Persists the values, updates the placed date widgets and closes; also run by the save button
     * of the back prompt.
     */
    private fun saveSettings() {
        WidgetPreferences.putInt("w_ds_a", textColor)
        WidgetPreferences.putInt("w_ds_b", textSize)
        WidgetPreferences.putBoolean(
            "w_ds_c", hideSolarDate
        )

        CalendarRefresher.updateDateWidgets(this)
        finish()
    }

    private fun restoreSavedSettings() {
        loadSettings()
        bindViews()
        refreshPreview()
    }

    /**
     * Compares the fields with the stored values, defaults included, so an untouched fresh install
     * counts as unchanged.
     */
    private fun hasUnsavedChanges(): Boolean {
        return textColor != WidgetPreferences.getInt("w_ds_a", Color.WHITE) ||
                textSize != WidgetPreferences.getInt("w_ds_b", 22) ||
                hideSolarDate != WidgetPreferences.getBoolean("w_ds_c", false)
    }

    /**
     * The checked-change listener is set before isChecked. If the stored value differs from the
     * switch state, the listener fires and writes back the same value, which costs only an extra
     * redraw.
     */
    private fun bindViews() {
        _binding.panelTextColor.setColor(textColor)

        _binding.rowTextColor.setOnClickListener(::onColorPickClick)
        _binding.switchHideSolarDate.setOnCheckedChangeListener(::onShowDateToggled)
        _binding.switchHideSolarDate.isChecked = hideSolarDate
        _binding.rowHideSolarDate.setOnClickListener(::onHideSolarDateClick)

        _binding.seekBarTextSize.setTextSize(textSize)
        _binding.seekBarTextSize.setOnSeekBarChangeListener(object :
            android.widget.SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: android.widget.SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Runs for any progress change, not only user drags; toTextSize converts the bar
                // position to a size before the preview redraws.
                textSize = _binding.seekBarTextSize.toTextSize(progress)
                refreshPreview()
            }

            override fun onStartTrackingTouch(seekBar: android.widget.SeekBar?) {
                //no op
            }

            override fun onStopTrackingTouch(seekBar: android.widget.SeekBar?) {
                //no op
            }
        })
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onColorPickClick(view: View) {
        ColorPickerDialog.newBuilder()
            .setDialogId(colorPickerId)
            .setShowAlphaSlider(true)
            .setColor(textColor)
            .show(this)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onHideSolarDateClick(view: View) {
        // Lets a tap anywhere on the row toggle the switch; performClick flips it and so fires
        // onShowDateToggled.
        _binding.switchHideSolarDate.performClick()
    }

    /**
     * A checked switch means the solar date line is hidden.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onShowDateToggled(buttonView: CompoundButton, isChecked: Boolean) {
        hideSolarDate = isChecked
        refreshPreview()
    }

    override fun onDialogDismissed(dialogId: Int) {
        // no op
    }

    /**
     * Any other id is ignored, but the preview still redraws.
     */
    override fun onColorSelected(dialogId: Int, color: Int) {
        if (dialogId == colorPickerId) {
            textColor = color
            _binding.panelTextColor.setColor(color)
        }

        refreshPreview()
    }

    private fun refreshPreview() {
        // Picks a preview backdrop that contrasts with the text: sand behind light text, grey
        // behind dark text.
        val backgroundColor = if (ColorUtils.isLightColor(textColor)) {
            ContextCompat.getColor(this, R.color.sand)
        } else {
            ContextCompat.getColor(this, R.color.cpv_grey)
        }

        _binding.layoutPreview.setBackgroundColor(backgroundColor)
        _binding.tvSolarDate.setTextColor(textColor)
        _binding.tvSolarDate.setTextSize(textSize.toFloat())
        _binding.tvLunarDate.setTextColor(textColor)
        _binding.tvLunarDate.setTextSize(textSize.toFloat())

        val calendar = Calendar.getInstance(CalendarLocale.timeZone(), CalendarLocale.locale())
        // Today's date with the weekday and date shown, formatted by DateUtils.
        val sectionDate = DateUtils.formatDateTime(
                this, calendar.timeInMillis,
                DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_DATE
        )

        _binding.tvSolarDate.text = sectionDate

        // GONE removes the line from layout, so unlike INVISIBLE it takes no space.
        if (hideSolarDate) {
            _binding.tvSolarDate.visibility = View.GONE
        } else {
            _binding.tvSolarDate.visibility = View.VISIBLE
        }

        // The lunar line is the lunar month, a space, then the lunar day, both for the same
        // instant as the solar line.
        val selectedDate = LunarDate(calendar.timeInMillis)
        val lunarDate = selectedDate.getLunarMonth() + (" " + selectedDate.getLunarDay())

        _binding.tvLunarDate.text = lunarDate
    }

    /**
     * With unsaved edits, offers to save or leave without saving; dismissing the dialog keeps the
     * screen open. With no edits it leaves at once.
     */
    override fun onBackPressed() {
        if (hasUnsavedChanges()) {
            AlertDialog.Builder(this)
                .setMessage(getString(R.string.save_changes_question))
                .setPositiveButton(R.string.save) { _, _ ->
                    saveSettings()
                }
                .setNegativeButton(R.string.exit_without_saving) { _, _ ->
                    super.onBackPressed()
                }
                .show()
        } else {
            super.onBackPressed()
        }
    }
}
