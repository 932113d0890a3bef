/*
 * Lets the user pick nine colours for the calendar widget and shows them at once on a sample month
 * grid. The colours live in fields. loadColors fills them from WidgetPreferences, or from resource
 * defaults when nothing is stored. Each row click opens a ColorPickerDialog tagged with its own
 * id, and onColorSelected routes the returned colour by that id to its field and swatch.
 * refreshPreview paints the header, weekday labels and grid from the fields alone, so every path
 * that changes a field ends by calling it. Save writes the fields back, asks CalendarRefresher to
 * update the widgets and closes; back and toolbar-up first compare the fields to the stored values
 * and offer to save.
 */
package com.valtevik.lunarcalendar.ui.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.valtevik.lunarcalendar.R
import com.valtevik.lunarcalendar.base.BaseActivity
import com.valtevik.lunarcalendar.databinding.ActivitySettingsCalendarWidgetBinding

import com.jaredrummler.android.colorpicker.ColorPickerDialog

import ext.viewBinding

import com.jaredrummler.android.colorpicker.ColorPickerDialogListener as ColorPickerListener

import provider.ResourceProvider

import util.CalendarLocale
import util.CalendarRefresher
import util.CalendarUtils
import com.valtevik.lunarcalendar.moon.LunarDate
import util.MenuIconProvider
import util.WidgetPreferences

import java.util.Calendar

/**
 * Implements ColorPickerListener so the picker results arrive in onColorSelected and
 * onDialogDismissed.
 */
class SettingsCalendarWidgetActivity : BaseActivity(), ColorPickerListener {
    /**
     * Working copies of the nine colours as ARGB ints; they hold unsaved edits and are what
     * refreshPreview and saveColors read. The 0 initialisers are replaced by loadColors in
     * onCreate before any view uses them.
     */
    private var headerBackgroundColor: Int = 0
    private var headerTextColor: Int = 0
    private var weekdayTextColor: Int = 0
    private var dayBackgroundColor: Int = 0
    private var dayTextColor: Int = 0
    private var otherMonthBackgroundColor: Int = 0
    private var otherMonthTextColor: Int = 0
    private var selectedBackgroundColor: Int = 0
    private var selectedTextColor: Int = 0

    /**
     * Opens this screen from another activity.
     */
    companion object Launcher {
        fun start(activity: Activity) {
            activity.startActivity(
                Intent(activity, SettingsCalendarWidgetActivity::class.java)
            )
        }
    }

    private val _binding: ActivitySettingsCalendarWidgetBinding by viewBinding(ActivitySettingsCalendarWidgetBinding::inflate)

    /**
     * Dialog ids given to each ColorPickerDialog and matched in onColorSelected. They must stay
     * distinct: a `when` takes the first matching branch, so a repeated value would send a colour
     * to only one field.
     */
    private var headerPickerId = 1
    private var titlePickerId = 2
    private var weekdayPickerId = 3
    private var dayBackgroundPickerId = 4
    private var dayTextPickerId = 5
    private var otherBackgroundPickerId = 6
    private var otherTextPickerId = 7
    private var selectedBackgroundPickerId = 8
    private var selectedTextPickerId = 9

    /**
     * Fields are loaded before bindColorPickers and refreshPreview because both read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(_binding.layoutToolbar.toolbar)

        _binding.layoutToolbar.toolbar.overflowIcon = ContextCompat.getDrawable(
            this,
            MenuIconProvider.getOverflowIconRes(this)
        )

        loadColors()
        bindColorPickers()
        refreshPreview()
    }

    /**
     * The menu resource must contain all three ids; findItem gives null for a missing one and
     * setting its icon then throws.
     */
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

    /**
     * Toolbar up goes through onBackPressed so it gets the same unsaved-changes prompt as the back
     * key.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_settings_reset -> {
                resetToDefaults()
                true
            }

            R.id.menu_settings_save -> {
                saveColors()
                true
            }

            R.id.menu_settings_restore -> {
                restoreSavedColors()
                true
            }

            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.settings_widget_calendar)
    }

    /**
     * Each colour is read with its resource default, so a key that was never saved yields the
     * default. The key for each field must match saveColors and hasUnsavedChanges exactly;
     * selected background uses "w_s_i" and selected text "w_s_h" in all three places.
     */
    private fun loadColors() {
        headerBackgroundColor = WidgetPreferences.getInt("w_s_a", ContextCompat.getColor(this, R.color.cpv_default_color))
        headerTextColor = WidgetPreferences.getInt("w_s_b", ContextCompat.getColor(this, R.color.cpv_white))
        weekdayTextColor = WidgetPreferences.getInt("w_s_c", ContextCompat.getColor(this, R.color.cpv_white_transparent_50))
        dayBackgroundColor = WidgetPreferences.getInt("w_s_d", ContextCompat.getColor(this, R.color.cpv_darkslategray))
        dayTextColor = WidgetPreferences.getInt("w_s_e", ContextCompat.getColor(this, R.color.cpv_darkkhaki))
        otherMonthBackgroundColor = WidgetPreferences.getInt("w_s_f", ContextCompat.getColor(this, R.color.cpv_darkslategray_40))
        otherMonthTextColor = WidgetPreferences.getInt("w_s_g", ContextCompat.getColor(this, R.color.cpv_darkkhaki_50))
        selectedBackgroundColor = WidgetPreferences.getInt("w_s_i", ContextCompat.getColor(this, R.color.cpv_background_active_day))
        selectedTextColor = WidgetPreferences.getInt("w_s_h", ContextCompat.getColor(this, R.color.cpv_foreground_active_day))
    }

    /**
     * Sets the fields to the same defaults loadColors falls back to but leaves stored preferences
     * alone, so nothing persists until save and restore can still undo it.
     */
    private fun resetToDefaults() {
        headerBackgroundColor = ContextCompat.getColor(this, R.color.cpv_default_color)
        headerTextColor = ContextCompat.getColor(this, R.color.cpv_white)
        weekdayTextColor = ContextCompat.getColor(this, R.color.cpv_white_transparent_50)
        dayBackgroundColor = ContextCompat.getColor(this, R.color.cpv_darkslategray)
        dayTextColor = ContextCompat.getColor(this, R.color.cpv_darkkhaki)
        otherMonthBackgroundColor = ContextCompat.getColor(this, R.color.cpv_darkslategray_40)
        otherMonthTextColor = ContextCompat.getColor(this, R.color.cpv_darkkhaki_50)
        selectedBackgroundColor = ContextCompat.getColor(this, R.color.cpv_background_active_day)
        selectedTextColor = ContextCompat.getColor(this, R.color.cpv_foreground_active_day)

        bindColorPickers()
        refreshPreview()
    }

    /**
     * Writes all nine fields, then refreshes the placed calendar widgets so they pick up the new
     * values, then closes the screen. Also run by the save button of the back prompt.
     */
    private fun saveColors() {
        WidgetPreferences.putInt("w_s_a", headerBackgroundColor)
        WidgetPreferences.putInt("w_s_b", headerTextColor)
        WidgetPreferences.putInt("w_s_c", weekdayTextColor)
        WidgetPreferences.putInt("w_s_d", dayBackgroundColor)
        WidgetPreferences.putInt("w_s_e", dayTextColor)
        WidgetPreferences.putInt("w_s_f", otherMonthBackgroundColor)
        WidgetPreferences.putInt("w_s_g", otherMonthTextColor)
        WidgetPreferences.putInt("w_s_i", selectedBackgroundColor)
        WidgetPreferences.putInt("w_s_h", selectedTextColor)

        CalendarRefresher.updateCalendarWidgets(this)
        finish()
    }

    /**
     * Discards edits by reloading the stored values, then repaints the swatches and the preview.
     */
    private fun restoreSavedColors() {
        loadColors()
        bindColorPickers()
        refreshPreview()
    }

    /**
     * True as soon as any field differs from its stored value, using the same defaults as
     * loadColors. On a fresh install the defaults therefore count as unchanged; for example, after
     * reset with nothing ever saved, every field equals its default and this returns false.
     */
    private fun hasUnsavedChanges(): Boolean {
        return headerBackgroundColor !=
                WidgetPreferences.getInt(
                    "w_s_a",
                    ContextCompat.getColor(this, R.color.cpv_default_color)
                ) ||
                headerTextColor !=
                WidgetPreferences.getInt(
                    "w_s_b",
                    ContextCompat.getColor(this, R.color.cpv_white)
                ) ||
                weekdayTextColor !=
                WidgetPreferences.getInt(
                    "w_s_c",
                    ContextCompat.getColor(this, R.color.cpv_white_transparent_50)
                ) ||
                dayBackgroundColor !=
                WidgetPreferences.getInt(
                    "w_s_d",
                    ContextCompat.getColor(this, R.color.cpv_darkslategray)
                ) ||
                dayTextColor !=
                WidgetPreferences.getInt(
                    "w_s_e",
                    ContextCompat.getColor(this, R.color.cpv_darkkhaki)
                ) ||
                otherMonthBackgroundColor !=
                WidgetPreferences.getInt(
                    "w_s_f",
                    ContextCompat.getColor(this, R.color.cpv_darkslategray_40)
                ) ||
                otherMonthTextColor !=
                WidgetPreferences.getInt(
                    "w_s_g",
                    ContextCompat.getColor(this, R.color.cpv_darkkhaki_50)
                ) ||
                selectedBackgroundColor !=
                WidgetPreferences.getInt(
                    "w_s_i",
                    ContextCompat.getColor(this, R.color.cpv_background_active_day)
                ) ||
                selectedTextColor !=
                WidgetPreferences.getInt(
                    "w_s_h",
                    ContextCompat.getColor(this, R.color.cpv_foreground_active_day)
                )
    }

    /**
     * Puts each field on its swatch panel and hooks its row to the matching picker opener. It is
     * rerun after reset and restore to repaint the swatches, which sets the same listeners again.
     */
    private fun bindColorPickers() {
        _binding.panelHeaderBackground.setColor(headerBackgroundColor)
        _binding.rowHeaderBackground.setOnClickListener(::onHeaderColorClick)

        _binding.panelHeaderText.setColor(headerTextColor)
        _binding.rowHeaderText.setOnClickListener(::onTitleColorClick)

        _binding.panelWeekdayText.setColor(weekdayTextColor)
        _binding.rowWeekdayText.setOnClickListener(::onWeekdayColorClick)

        _binding.panelDayBackground.setColor(dayBackgroundColor)
        _binding.rowDayBackground.setOnClickListener(::onDayBackgroundColorClick)

        _binding.panelDayText.setColor(dayTextColor)
        _binding.rowDayText.setOnClickListener(::onDayTextColorClick)

        _binding.panelOtherMonthBackground.setColor(otherMonthBackgroundColor)
        _binding.rowOtherMonthBackground.setOnClickListener(::onOtherBackgroundColorClick)

        _binding.panelOtherMonthText.setColor(otherMonthTextColor)
        _binding.rowOtherMonthText.setOnClickListener(::onOtherTextColorClick)

        _binding.panelSelectedBackground.setColor(selectedBackgroundColor)
        _binding.rowSelectedBackground.setOnClickListener(::onSelectedBackgroundColorClick)

        _binding.panelSelectedText.setColor(selectedTextColor)
        _binding.rowSelectedText.setOnClickListener(::onSelectedTextColorClick)
    }

    /**
     * Finds the field a dialog edits by its id, updates that field and its swatch, then redraws
     * the preview; an unknown id changes nothing but still triggers a redraw.
     */
    override fun onColorSelected(dialogId: Int, color: Int) {
        when (dialogId) {
            headerPickerId -> {
                headerBackgroundColor = color
                _binding.panelHeaderBackground.setColor(color)
            }

            titlePickerId -> {
                headerTextColor = color
                _binding.panelHeaderText.setColor(color)
            }

            weekdayPickerId -> {
                weekdayTextColor = color
                _binding.panelWeekdayText.setColor(color)
            }

            dayBackgroundPickerId -> {
                dayBackgroundColor = color
                _binding.panelDayBackground.setColor(color)
            }

            dayTextPickerId -> {
                dayTextColor = color
                _binding.panelDayText.setColor(color)
            }

            otherBackgroundPickerId -> {
                otherMonthBackgroundColor = color
                _binding.panelOtherMonthBackground.setColor(color)
            }

            otherTextPickerId -> {
                otherMonthTextColor = color
                _binding.panelOtherMonthText.setColor(color)
            }

            selectedBackgroundPickerId -> {
                selectedBackgroundColor = color
                _binding.panelSelectedBackground.setColor(color)
            }

            selectedTextPickerId -> {
                selectedTextColor = color
                _binding.panelSelectedText.setColor(color)
            }
        }
        refreshPreview()
    }

    /**
     * Cancelling a picker leaves the fields as they were, so there is nothing to undo.
     */
    override fun onDialogDismissed(dialogId: Int) {
        // no op
    }


    /**
     * Opens the picker on the current header background with the alpha slider on, so translucent
     * colours can be chosen; the result returns under headerPickerId. The openers below follow the
     * same pattern, each with its own id and field.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onHeaderColorClick(view: View) {
        ColorPickerDialog.newBuilder()
            .setDialogId(headerPickerId)
            .setShowAlphaSlider(true)
            .setColor(headerBackgroundColor)
            .show(this)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onTitleColorClick(view: View) {
        ColorPickerDialog.newBuilder()
            .setDialogId(titlePickerId)
            .setShowAlphaSlider(true)
            .setColor(headerTextColor)
            .show(this)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onWeekdayColorClick(view: View) {
        ColorPickerDialog.newBuilder()
            .setDialogId(weekdayPickerId)
            .setShowAlphaSlider(true)
            .setColor(weekdayTextColor)
            .show(this)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onDayBackgroundColorClick(view: View) {
        ColorPickerDialog.newBuilder()
            .setDialogId(dayBackgroundPickerId)
            .setShowAlphaSlider(true)
            .setColor(dayBackgroundColor)
            .show(this)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onDayTextColorClick(view: View) {
        ColorPickerDialog.newBuilder()
            .setDialogId(dayTextPickerId)
            .setShowAlphaSlider(true)
            .setColor(dayTextColor)
            .show(this)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onOtherBackgroundColorClick(view: View) {
        ColorPickerDialog.newBuilder()
            .setDialogId(otherBackgroundPickerId)
            .setShowAlphaSlider(true)
            .setColor(otherMonthBackgroundColor)
            .show(this)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onOtherTextColorClick(view: View) {
        ColorPickerDialog.newBuilder()
            .setDialogId(otherTextPickerId)
            .setShowAlphaSlider(true)
            .setColor(otherMonthTextColor)
            .show(this)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSelectedBackgroundColorClick(view: View) {
        ColorPickerDialog.newBuilder()
            .setDialogId(selectedBackgroundPickerId)
            .setShowAlphaSlider(true)
            .setColor(selectedBackgroundColor)
            .show(this)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSelectedTextColorClick(view: View) {
        ColorPickerDialog.newBuilder()
            .setDialogId(selectedTextPickerId)
            .setShowAlphaSlider(true)
            .setColor(selectedTextColor)
            .show(this)
    }

    /**
     * Redraws the sample widget from the colour fields for the current month, in CalendarLocale's
     * time zone and locale. The grid always visits 6 rows of 7 cells, starting on the Sunday on or
     * before the 1st, and hides rows past the month's last week.
     */
    private fun refreshPreview() {
        val calendar = Calendar.getInstance(CalendarLocale.timeZone(), CalendarLocale.locale())
        _binding.layoutHeader.setBackgroundColor(headerBackgroundColor)
        _binding.tvHeaderTitle.setTextColor(headerTextColor)
        _binding.tvHeaderDate.setTextColor(headerTextColor)
        _binding.tvHeaderSubtitle.setTextColor(headerTextColor)

        _binding.tvHeaderDate.text = CalendarUtils.formatHeaderDate(this, calendar.timeInMillis)

        // Weekday names come from ResourceProvider. The `!!` throws if they are null, and the list
        // needs an entry for each label child of layoutWeekdays or the indexing throws.
        val res = ResourceProvider.getInstance()
        val weekDays = res.getWeekdayNames()!!
        val daysCount = _binding.layoutWeekdays.childCount

        // A do-while runs its body before testing, so this count check keeps an empty weekday row
        // from reading child 0.
        if (daysCount > 0) {
            var dayCounter = 0

            do {
                val txtView = _binding.layoutWeekdays.getChildAt(dayCounter) as TextView
                txtView.setTextColor(weekdayTextColor)
                txtView.text = weekDays[dayCounter]
                dayCounter++
            } while (dayCounter < daysCount)
        }

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        // A separate calendar walks the dates, so `calendar` stays on today for the isSameMonth
        // check below.
        val tempCal = Calendar.getInstance(CalendarLocale.timeZone(), CalendarLocale.locale())
        // weeks counted as the grid lays them out: from Sunday, January 1 always in week 1
        tempCal.firstDayOfWeek = Calendar.SUNDAY
        tempCal.minimalDaysInFirstWeek = 1

        // Day 1 of the current month; the time of day stays as getInstance set it.
        tempCal.set(year, month, 1)

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
        val startDayOfWeek = tempCal.get(Calendar.DAY_OF_WEEK)
        val startWeekOfYear = tempCal.get(Calendar.WEEK_OF_YEAR)

        // The next month's first day minus one day is this month's last day.
        tempCal.add(Calendar.MONTH, 1)
        tempCal.add(Calendar.DAY_OF_MONTH, -1)

        val endWeekOfYear = tempCal.get(Calendar.WEEK_OF_YEAR)
        // Example: a 31-day month starting on a Friday has rows Fri 1–Sat 2, 3–9, 10–16, 17–23,
        // 24–30 and 31 alone, so the week numbers span six values and weeksCount is 6.
        var weeksCount = endWeekOfYear - startWeekOfYear + 1

        // In December the last days can fall in week 1 of the next year, which would make the
        // subtraction wrong. Stepping back 7 days lands in this year's previous week, and the
        // extra +1 adds back the week that was skipped. Example: a start week of 48 and a previous
        // week of 52 give 52 − 48 + 1 + 1 = 6 rows.
        if (endWeekOfYear == 1) {
            tempCal.add(Calendar.DAY_OF_MONTH, -7)
            val anotherEndWeekOfYear = tempCal.get(Calendar.WEEK_OF_YEAR)
            weeksCount = anotherEndWeekOfYear - startWeekOfYear + 1 + 1
        }

        // Offset from the 1st back to the Sunday that opens the first row, 1 − DAY_OF_WEEK.
        // Example: a 1st on Wednesday (4) gives −3, so the grid opens three days earlier; a 1st on
        // Sunday gives 0.
        var startDayInMonthCalc = 1 - startDayOfWeek

        if (startDayInMonthCalc > 0) {
            startDayInMonthCalc -= 7
        }

        // Resets to the 1st because tempCal was moved to the month's end above.
        tempCal.set(year, month, 1)
        tempCal.add(Calendar.DAY_OF_MONTH, startDayInMonthCalc)
        var weeksCounter = 0

        // Expects layoutWeeks to hold at least 6 LinearLayout rows, each with at least 7 cells
        // that contain solar_day and lunar_day views; a missing child makes the cast or the view
        // lookup fail.
        do {
            val weekNumb = weeksCounter + 1
            val daysContainer = _binding.layoutWeeks.getChildAt(weeksCounter) as LinearLayout

            // Hidden rows are still filled and still advance tempCal, so the rows after them stay
            // in date order.
            if (weeksCounter >= weeksCount) daysContainer.visibility = View.GONE

            var dayInWeekCounter = 0

            do {
                val dayInWeekNumb = dayInWeekCounter + 1
                val dayOfMonthView = daysContainer.getChildAt(dayInWeekCounter)
                // Cells outside the current month get the other-month colours. Inside it, today's
                // cell gets the selected colours and is marked selected, and the other cells get
                // the day colours.
                val isActiveMonth = CalendarUtils.isSameMonth(tempCal, calendar)
                // The lunar text is looked up for the cell's own date, including days of the
                // neighbouring months.
                val lunarText = LunarDate.getLunarText(tempCal.get(Calendar.YEAR), tempCal.get(Calendar.MONTH), tempCal.get(Calendar.DAY_OF_MONTH))
                val currentDay = tempCal.get(Calendar.DAY_OF_MONTH)


                val solarDayView = dayOfMonthView.findViewById<TextView>(R.id.solar_day)
                val lunarDayView = dayOfMonthView.findViewById<TextView>(R.id.lunar_day)

                solarDayView.text = currentDay.toString()
                lunarDayView.text = lunarText

                if (!isActiveMonth) {
                    solarDayView.setTextColor(otherMonthTextColor)
                    lunarDayView.setTextColor(otherMonthTextColor)
                    dayOfMonthView.setBackgroundColor(otherMonthBackgroundColor)
                } else {
                    if (CalendarUtils.isToday(tempCal)) {
                        solarDayView.setTextColor(selectedTextColor)
                        lunarDayView.setTextColor(selectedTextColor)
                        dayOfMonthView.isSelected = true
                        dayOfMonthView.setBackgroundColor(selectedBackgroundColor)
                    } else {
                        solarDayView.setTextColor(dayTextColor)
                        lunarDayView.setTextColor(dayTextColor)
                        dayOfMonthView.setBackgroundColor(dayBackgroundColor)
                    }
                }

                // Moves to the next cell's date; Calendar carries the change across month and year
                // ends.
                tempCal.add(Calendar.DAY_OF_MONTH, 1)
                // dayInWeekNumb is one ahead of the counter, so the loop ends after the seventh
                // cell; weekNumb does the same for the six rows.
                dayInWeekCounter = dayInWeekNumb
            } while (dayInWeekNumb < 7)

            weeksCounter = weekNumb
        } while (weekNumb < 6)
    }

    /**
     * With unsaved edits, asks before leaving: save writes and closes, the other button leaves
     * without saving, and dismissing the dialog keeps the screen open. With no edits it leaves at
     * once.
     */
    override fun onBackPressed() {
        if (hasUnsavedChanges()) {
            AlertDialog.Builder(this)
                .setMessage(getString(R.string.save_changes_question))
                .setPositiveButton(R.string.save) { _, _ ->
                    saveColors()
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
