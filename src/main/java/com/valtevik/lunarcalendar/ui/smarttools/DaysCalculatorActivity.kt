/*
 * Lets the user pick a start date and an end date, then shows the span between them in several
 * units. Tapping either date field calls showDatePicker, which stores the chosen day as midnight
 * millis in startMillis or endMillis and then calls updateResult. updateResult waits until both
 * dates are set. It then builds a multi-line text with total days, a years-months-days breakdown,
 * total months, weeks, and hours, minutes and seconds. The unit helpers choose singular or plural
 * labels, and daysUntilMonthEnd supplies month lengths for the borrow step.
 */
package com.valtevik.lunarcalendar.ui.smarttools

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.view.isVisible
import com.valtevik.lunarcalendar.R
import com.valtevik.lunarcalendar.base.BaseActivity
import com.valtevik.lunarcalendar.databinding.ActivityDaysCalculatorBinding
import ext.viewBinding
import util.CalendarLocale
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DaysCalculatorActivity : BaseActivity() {
    private val binding by viewBinding(ActivityDaysCalculatorBinding::inflate)

    /**
     * Epoch millis of the chosen start day at midnight; 0 means no date has been picked yet, and
     * updateResult treats it as unset, as it does endMillis.
     */
    private var startMillis = 0L
    private var endMillis = 0L
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    override fun getToolbarTitle(): String {
        return getString(R.string.days_calculator)
    }

    private fun updateResult() {
        // Nothing is shown until both dates have been picked.
        if (startMillis == 0L || endMillis == 0L) return
        // Equal dates are an error too; this branch leaves the result layout's visibility as it
        // was.
        if (startMillis >= endMillis) {
            this.binding.tvResultTitle.text = getString(R.string.calc_error_start_after_end)
            this.binding.tvResult.text = ""
            return
        }
        this.binding.layoutResult.isVisible = true
        binding.tvResultTitle.text = buildString {
            append(getString(R.string.calc_calculation_title))
            // The title shows the span as a half-open interval: the start day is counted and the
            // end day is not.
            append("\t [ ${dateFormat.format(startMillis)} , ${dateFormat.format(endMillis)} ) ")
            append(getString(R.string.calc_day_unit))
        }
        // Whole days come from the millis difference over 86,400,000, rounded so that a summer-time
        // hour does not lose a day; e.g. 2024-01-01 to 2024-01-10 gives 9.
        val totalDay = Math.round((endMillis - startMillis) / (24 * 60 * 60 * 1000.0)).toInt()
        val calendarStart = Calendar.getInstance(CalendarLocale.timeZone(), CalendarLocale.locale())
        calendarStart.timeInMillis = startMillis
        val calendarEnd = Calendar.getInstance(CalendarLocale.timeZone(), CalendarLocale.locale())
        calendarEnd.timeInMillis = endMillis
        val yearStart = calendarStart[Calendar.YEAR]
        val monthStart = calendarStart[Calendar.MONTH]
        val dayStart = calendarStart[Calendar.DAY_OF_MONTH]
        val yearEnd = calendarEnd[Calendar.YEAR]
        val monthEnd = calendarEnd[Calendar.MONTH]
        val dayEnd = calendarEnd[Calendar.DAY_OF_MONTH]
        var years = yearEnd - yearStart
        var months = monthEnd - monthStart
        var days = dayEnd - dayStart
        val stringBuilder = StringBuilder()
        stringBuilder.append("\n$totalDay ${getDayUnit(totalDay)}")
        stringBuilder.append("\n")
        // Borrow a year when the end's month and day fall before the start's. E.g. 2023-03-15 to
        // 2024-02-10 starts as 1 year, -1 month, -5 days and becomes 0 years, 11 months.
        if (months < 0 || (months == 0 && days < 0)) {
                years--
                months += 12
        }
        // Borrow a month: days become what is left of the month before the end month after the
        // start day, plus the end day. In the example the calendar lands on 2024-01-15, which
        // leaves 16 days to January's end, so days = 16 + 10 = 26 and the result is 10 months 26
        // days.
        if (days < 0) {
                months--
                val calendar = Calendar.getInstance(CalendarLocale.timeZone(), CalendarLocale.locale()).apply {
                    set(yearEnd, monthEnd, 1)
                    add(Calendar.MONTH, -1)
                    set(Calendar.DAY_OF_MONTH, minOf(dayStart, getActualMaximum(Calendar.DAY_OF_MONTH)))
                }
                val daysInPreviousMonth: Int = calendar.daysUntilMonthEnd()
                days = daysInPreviousMonth + calendarEnd[ Calendar.DAY_OF_MONTH]
        }
        // The years line appears only for at least one full year, and zero months or days are left
        // out of it.
        if (years > 0) {
            stringBuilder.append("$years ${getYearUnit(years)} ")
            if (months > 0) {
                stringBuilder.append("$months ${getMonthUnit(months)} ")
            }
            if (days > 0) {
                stringBuilder.append("$days ${getDayUnit(days)}")
            }
        }
        // The same span with years folded into months; e.g. 1 year 2 months gives 14.
        if (years > 0 || months > 0) {
            val totalMonths = years * 12 + months
            stringBuilder.append("\n$totalMonths ${getMonthUnit(totalMonths)} ")
            if (days > 0) {
                stringBuilder.append("$days ${getDayUnit(days)}")
            }
        }
        // An exact 7 days gets no week line.
        if (totalDay > 7) {
            val weeks = totalDay / 7
            stringBuilder.append("\n$weeks ${getWeekUnit(weeks)}")
            val remainingDays = totalDay % 7
            if (remainingDays > 0) {
                stringBuilder.append(" $remainingDays ${getDayUnit(remainingDays)}")
            }
        }
        // Hours, minutes and seconds are derived from whole days, so they are always multiples of
        // 24, 1440 and 86400.
        stringBuilder.append("\n${totalDay * 24L} ${getString(R.string.calc_unit_hour)}")
            .append("\n${(totalDay * 24L) * 60} ${getString(R.string.calc_unit_minute)}")
            .append("\n${((totalDay * 24L) * 60) * 60} ${getString(R.string.calc_unit_second)}")

        binding.tvResult.text = stringBuilder.toString()
    }
    /**
     * The plural label is used only above 1, so 0 and 1 both take the singular.
     */
    private fun getDayUnit(day: Int): String {
        return if (day > 1) getString(R.string.calc_unit_days_plural) else getString(R.string.calc_unit_day)
    }
    private fun getMonthUnit(month: Int): String {
        return if (month > 1) getString(R.string.calc_unit_months_plural) else getString(R.string.calc_unit_month)
    }

    private fun getYearUnit(year: Int): String {
        return if (year > 1) getString(R.string.calc_unit_years_plural) else getString(R.string.calc_unit_year)
    }
    private fun getWeekUnit(week: Int): String {
        return if (week > 1) getString(R.string.calc_unit_weeks_plural) else getString(R.string.calc_unit_week)
    }

    /**
     * Moves the receiver to the last day of its month and returns how many days remain after the
     * original day. Setting day 1 before adding a month stops a date like the 31st from
     * overflowing into the following month. E.g. January 15 gives 31 - 15 = 16.
     */
    private fun Calendar.daysUntilMonthEnd(): Int {
        val currentDay = this[Calendar.DAY_OF_MONTH]
        this.set(this[Calendar.YEAR], this[Calendar.MONTH], 1)
        this.add(Calendar.MONTH, 1)
        this.add(Calendar.DAY_OF_MONTH, -1)
        return this[Calendar.DAY_OF_MONTH] - currentDay
    }

    /**
     * type 1 edits the start date and 2 the end date; for any other value the picked date is
     * ignored. The picker opens on today or on the date already chosen for that field.
     */
    private fun showDatePicker(type: Int) {
        val cal = Calendar.getInstance(CalendarLocale.timeZone(), CalendarLocale.locale())

        // Đặt ngày mặc định cho DatePicker
        if (type == 1 && startMillis > 0) {
            cal.timeInMillis = startMillis
        }
        if (type == 2 && endMillis > 0) {
            cal.timeInMillis = endMillis
        }

        DatePickerDialog(this, { _, year, month, dayOfMonth ->

            // Lấy ngày giờ đầu ngày (00:00:00) của ngày được chọn
            val selectedDate = Calendar.getInstance(CalendarLocale.timeZone(), CalendarLocale.locale()).also {
                // Setting every field below the day to zero aligns both stored values to day
                // starts, so the time of day never shifts the day count.
                it.set(year, month, dayOfMonth, 0, 0, 0)
                it.set(Calendar.MILLISECOND, 0)
            }.timeInMillis
            // Cập nhật UI và giá trị
            when (type) {
                1 -> { binding.tvStartDate.text = dateFormat.format(selectedDate); startMillis = selectedDate }
                2 -> { binding.tvEndDate.text = dateFormat.format(selectedDate); endMillis = selectedDate }
            }
            // Tính toán lại
            updateResult()

        }, cal[Calendar.YEAR], cal[Calendar.MONTH], cal[Calendar.DAY_OF_MONTH]).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(binding.layoutToolbar.toolbar)
        binding.tvStartDate.setOnClickListener {
            showDatePicker(1)
        }
        binding.tvEndDate.setOnClickListener {
            showDatePicker(2)
        }
    }

    /**
     * The toolbar's home button behaves like the back key.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Opens this screen from any activity, with no extras.
     */
    companion object Launcher {
        fun start(activity: Activity) {
            val intent = Intent(activity, DaysCalculatorActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
