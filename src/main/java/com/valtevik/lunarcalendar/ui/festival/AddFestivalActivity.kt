/*
 * Lets the user create or edit a recurring festival entry by choosing a calendar kind, a date, an
 * optional year range, highlight and an alarm time, then hands a FestivalInfoEntity to
 * FestivalViewModel. Picker callbacks write their results into the activity's mutable fields,
 * which act as shared form state; save() later reads and validates them. Changing the
 * calendar-type radio clears that state through resetForm. When launched with an entity under the
 * "fest" extra, onCreate copies it into the form and keeps its id, so saving targets the same
 * record. A true save result finishes with RESULT_OK.
 */
package com.valtevik.lunarcalendar.ui.festival

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.valtevik.lunarcalendar.R
import com.valtevik.lunarcalendar.base.BaseActivity
import com.valtevik.lunarcalendar.databinding.ActivityAddFestivalBinding
import com.valtevik.lunarcalendar.model.entity.FestivalInfoEntity
import dialog.LunarDatePickerDialog
import dialog.SolarDatePickerDialog
import ext.toast
import ext.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.CalendarLocale
import util.CalendarUtils
import util.LunarCalendarFormatter
import util.MenuIconProvider
import viewmodel.FestivalViewModel
import java.text.MessageFormat
import java.util.Calendar

class AddFestivalActivity : BaseActivity() {

    companion object Navigator {
        fun intentFor(activity: Activity): Intent {
            return Intent(activity, AddFestivalActivity::class.java)
        }

        /**
         * The "fest" key must match the one onCreate reads. Without this extra the screen opens
         * empty, as with intentFor.
         */
        fun intentForEdit(activity: Activity, entity: FestivalInfoEntity): Intent {
            val intent = Intent(activity, AddFestivalActivity::class.java)
            intent.putExtra("fest", entity)
            return intent
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = binding.layoutToolbar.toolbar
        setupToolbar(toolbar)
        // resetForm runs first because it sets calendarType back to -1; the new type is recorded
        // afterwards, so a date picked under one calendar kind never carries over.
        binding.rgCalendarType.setOnCheckedChangeListener { _, checkedId ->
            resetForm()
            when (checkedId) {
                R.id.rbSolar -> { // 公历
                    calendarType = 1
                }
                R.id.rbLunar -> { //农历
                    calendarType = 2
                }
                R.id.rbLunarWeek -> {//星期
                    calendarType = 3
                }
            }
        }
        binding.tvDate.setOnClickListener { pickDate() }
        binding.cbHighlight.setOnCheckedChangeListener { _, isChecked ->
            binding.etFestivalName.isSelected = isChecked
        }
        // Only a true result is acted on. A false value leaves the screen open with no message.
        viewModel.saveResult.observe(this) {
            if (it) {
                toast(getString(R.string.save_success))
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        binding.cbAlarm.setOnCheckedChangeListener { _, isChecked ->
            binding.layoutAlarmTime.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        binding.tvTime.setOnClickListener {
           pickTime()
        }
        // This runs after the listeners are attached, so checking a radio button inside bindEntity
        // fires the type listener. A missing id becomes an empty string, the same id a new entry
        // carries.
        intent?.let {
            val entity = it.getParcelableExtra<FestivalInfoEntity>("fest")
            entity?.run {
                festivalId = entity.id ?: ""
                bindEntity(entity)
            }
        }
    }



    override fun getToolbarTitle(): String {
        return getString(R.string.add_festival)
    }

    val binding: ActivityAddFestivalBinding by viewBinding(ActivityAddFestivalBinding::inflate)

    val viewModel by viewModel<FestivalViewModel>()

    /**
     * In each of these fields, -1 means "not chosen yet". The save paths compare the date parts
     * against -1 before building an entity.
     */
    var calendarType = -1//1 公历 2 农历 3 星期
    var year = -1
    var month = -1
    var day = -1
    var weekOfMonth = -1
    var dayOfWeek = -1
    var festivalId = ""
    var hour = -1
    var minute = -1

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_report_add, menu)
        val menuItem = menu.findItem(R.id.save)
        val icon = MenuIconProvider.getSaveIcon(this)
        menuItem.setIcon(icon)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.save -> {
                save()
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    /**
     * Types 1 and 2 both go through saveSolar, which stores month and day. Type 3 goes through
     * saveLunar, which stores month, weekOfMonth and dayOfWeek. With calendarType -1 nothing
     * happens.
     */
    private fun save() {
        when (calendarType) {
            1 -> {//公历
                saveSolar()
            }
            2 -> {//农历
                saveSolar()
            }
            3 -> {//星期
                saveLunar()
            }
        }
    }

    /**
     * Checks run in this order: a date must be picked, or a toast is shown; the name must be
     * non-blank, or the method returns silently; and when both years parse, the end must not
     * precede the start. For example, start 20 with end 10 is rejected, while a blank end (-1)
     * passes. Blank or non-numeric years are stored as -1.
     */
    private fun saveSolar() {
        if (month == -1 || day == -1) {
            toast(getString(R.string.select_date))
            return
        }
        val name = binding.etFestivalName.text
        if (name.trim().isEmpty()) {
            return
        }
        val startYear = binding.etStartYear.text
        val endYear = binding.etEndYear.text
        val start = parseNumber(startYear.trim())
        val end = parseNumber(endYear.trim())
        if (start != -1 && end != -1 && end < start) {
            toast(getString(R.string.end_date_must_be_greater_than_the_start_date))
            return
        }
        val highlight = binding.cbHighlight.isChecked
        val newFestivalName = binding.etFestivalName.text.toString()
        val entity = FestivalInfoEntity()
        entity.id = festivalId
        entity.type = calendarType
        entity.month = month
        entity.day = day
        entity.startYear = start
        entity.endYear = end
        entity.highlight = highlight
        entity.name = newFestivalName
        entity.priority = 10
        entity.alarm = binding.cbAlarm.isChecked
        entity.alarmHour = hour
        entity.alarmMinute = minute
        viewModel.saveEntity(entity)
    }

    /**
     * Uses the same checks and fields as saveSolar, except that the date is month plus weekOfMonth
     * and dayOfWeek instead of day.
     */
    private fun saveLunar() {
        if (month == -1 || weekOfMonth == -1 || dayOfWeek == -1) {
            toast(getString(R.string.select_date))
            return
        }
        val name = binding.etFestivalName.text
        if (name.trim().isEmpty()) {
            return
        }
        val startYear = binding.etStartYear.text
        val endYear = binding.etEndYear.text
        val start = parseNumber(startYear.trim())
        val end = parseNumber(endYear.trim())
        if (start != -1 && end != -1 && end < start) {
            toast(getString(R.string.end_date_must_be_greater_than_the_start_date))
            return
        }
        val highlight = binding.cbHighlight.isChecked
        val newFestivalName = binding.etFestivalName.text.toString()
        val entity = FestivalInfoEntity()
        entity.id = festivalId
        entity.type = calendarType
        entity.month = month
        entity.weekOfMonth = weekOfMonth
        entity.dayOfWeek = dayOfWeek
        entity.startYear = start
        entity.endYear = end
        entity.highlight = highlight
        entity.name = newFestivalName
        entity.priority = 10
        entity.alarm = binding.cbAlarm.isChecked
        entity.alarmHour = hour
        entity.alarmMinute = minute
        viewModel.saveEntity(entity)
    }

    /**
     * For type 1 the incoming month is 0-based, as Calendar expects. It is set on a Calendar for
     * formatting and stored plus one: March arrives as 2 and is saved as 3. Other types store the
     * month unchanged and label it with LunarCalendarFormatter plus "月". showYear then copies the
     * picked year into the start-year field.
     */
    private fun applyDate(type: Int, year: Int, month: Int, day: Int) {
        this.year = year
        this.day = day
        val text = if (type == 1) {
            val instance = Calendar.getInstance(
                CalendarLocale.timeZone(),
                CalendarLocale.locale()
            )
            instance.set(year, month, day)
            this.month = month + 1
            DateFormat.format(getString(R.string.month_day), instance.time)
        } else {
            this.month = month
            LunarCalendarFormatter.formatMonth(month) + "月" + LunarCalendarFormatter.formatDay(
                day
            )
        }
        binding.tvDate.text = text
        showYear()
    }

    /**
     * Adds one to each picker value before storing it, so picker values 0, 1 and 2 become month 1,
     * week 2 and day 3. The label is formatted from the stored values, and year is left unchanged.
     */
    private fun applyLunarDate(month: Int, week: Int, day: Int) {
        this.month = month + 1
        this.weekOfMonth = week + 1
        this.dayOfWeek = day + 1
        binding.tvDate.text = viewModel.formatLunarDate(this,this.month,this.weekOfMonth, this.dayOfWeek)
        showYear()
    }

    /**
     * The dialog opens on today in the CalendarLocale zone and locale. Of the six values the
     * listener receives, only the last three reach applyDate, together with the current
     * calendarType.
     */
    private fun showSolarPicker() {
        val instance = Calendar.getInstance(
            CalendarLocale.timeZone(),
            CalendarLocale.locale()
        )
        SolarDatePickerDialog(
            this,
            object :
                SolarDatePickerDialog.OnDatePickedListener {
                override fun onPicked(
                    solarYear: Int,
                    solarMonth: Int,
                    solarDay: Int,
                    year: Int,
                    month: Int,
                    day: Int
                ) {
                    applyDate(calendarType, year, month, day)
                }
            },
            instance[Calendar.YEAR],
            instance[Calendar.MONTH],
            instance[Calendar.DAY_OF_MONTH]
        ).show()
    }

    /**
     * The platform dialog opens preset to today. Its 0-based month flows into applyDate, which
     * adds one for type 1.
     */
    private fun showCalendarDialog() {
        val instance = Calendar.getInstance(
            CalendarLocale.timeZone(),
            CalendarLocale.locale()
        )
        DatePickerDialog(
            this,
            DatePickerDialog.OnDateSetListener { _, year_p: Int, monthOfYear: Int, dayOfMonth: Int ->
                applyDate(
                    calendarType,
                    year_p,
                    monthOfYear,
                    dayOfMonth
                )
            },
            instance[Calendar.YEAR],
            instance[Calendar.MONTH],
            instance[Calendar.DAY_OF_MONTH]
        ).show()
    }

    /**
     * The three values are passed unchanged to applyLunarDate, which does the +1 adjustment.
     */
    private fun showLunarPicker() {
        LunarDatePickerDialog(
            this,
            { month: Int, week: Int, day: Int ->
                applyLunarDate(
                    month,
                    week,
                    day
                )
            }).show()
    }

    /**
     * Overwrites whatever start year is in the field. With year -1 the field is left alone.
     */
    private fun showYear() {
        if (year != -1) {
            binding.etStartYear.setText(year.toString())
        }
    }

    /**
     * Rebuilds the date label for a stored entity in the same formats the pickers produce. Type 2
     * expects month and day to be set, type 3 substitutes 0 for missing parts, and unknown types
     * give an empty string.
     */
    private fun getFestivalDescription(entity: FestivalInfoEntity): String {
        val str: String
        when (entity.type) {
            1 -> { // 公历
                str = MessageFormat.format(
                    getString(R.string.festival_festival_solar_str),
                    entity.month,
                    entity.day
                )
            }
            2 -> { // 阴历
                str = LunarCalendarFormatter.formatMonth(entity.month!!) + "月" + LunarCalendarFormatter.formatDay(
                    entity.day!!
                )
            }
            3 -> { //星期
                str = viewModel.formatLunarDate(
                    this,
                    entity.month ?: 0 ,
                    entity.weekOfMonth ?: 0,
                    entity.dayOfWeek ?: 0,
                )
            }
            else -> str = ""
        }
        return str
    }


    /**
     * Checking a radio button triggers resetForm through the listener, which clears the date
     * fields and label. For that reason the date fields are assigned after isChecked, and tvDate
     * is set afterwards. Years of -1 leave their fields empty. hour and minute are copied so that
     * pickTime opens on the stored alarm.
     */
    private fun bindEntity(entity: FestivalInfoEntity) {
        calendarType = entity.type
        when (calendarType) {
            1 -> {
                binding.rbSolar.isChecked = true
                month = entity.month ?: -1
                day = entity.day ?: -1
            }
            2 -> {
                binding.rbLunar.isChecked = true
                month = entity.month ?: -1
                day = entity.day ?: -1
            }
            3 -> {
                binding.rbLunarWeek.isChecked = true
                month = entity.month ?: -1
                weekOfMonth = entity.weekOfMonth ?: -1
                dayOfWeek = entity.dayOfWeek ?: -1
            }
        }
        binding.tvDate.text = getFestivalDescription(entity)
        binding.etFestivalName.setText(entity.name)
        if (entity.startYear != -1) {
            binding.etStartYear.setText(entity.startYear.toString())
        }
        if (entity.endYear != -1) {
            binding.etEndYear.setText(entity.endYear.toString())
        }
        binding.cbHighlight.isChecked = entity.highlight
        if (entity.alarm) {
            binding.cbAlarm.isChecked = true
            binding.layoutAlarmTime.visibility = View.VISIBLE
        } else {
            binding.cbAlarm.isChecked = false
            binding.layoutAlarmTime.visibility = View.GONE
        }
        hour = entity.alarmHour
        minute = entity.alarmMinute
        binding.tvTime.text = CalendarUtils.formatTime(entity.alarmHour, entity.alarmMinute)

    }

    /**
     * Returns -1 for anything Integer.parseInt rejects, such as blank input or "12a". The save
     * methods treat that -1 as "no year".
     */
    private fun parseNumber(str: CharSequence): Int {
        return try {
            Integer.parseInt(str.toString())
        } catch (e: Exception) {
            -1
        }
    }

    /**
     * Reads the checked button rather than the current calendarType, and sets calendarType again
     * before opening a picker. With nothing checked (-1) no picker opens. rbLunar opens
     * SolarDatePickerDialog, rbSolar opens the platform DatePickerDialog, and rbLunarWeek opens
     * LunarDatePickerDialog.
     */
    private fun pickDate() {
        val checkedId = binding.rgCalendarType.checkedRadioButtonId
        if (checkedId == -1) return
        when (checkedId) {
            R.id.rbLunar -> {
                calendarType = 2
                showSolarPicker()
            }
            R.id.rbSolar -> {
                calendarType = 1
                showCalendarDialog()
            }
            R.id.rbLunarWeek -> {
                calendarType = 3
                showLunarPicker()
            }
        }
    }

    /**
     * If no alarm time has been chosen, hour and minute each fall back to 9 separately, so the
     * 24-hour dialog opens at 09:09. The picked time is stored and shown through
     * CalendarUtils.formatTime.
     */
    private fun pickTime() {
        var hour_p = hour
        if (hour_p == -1) {
            hour_p = 9
        }
        var minute_p = minute
        if (minute_p == -1) {
            minute_p = 9
        }
        TimePickerDialog(
            this,
            { _, hourOfDay: Int, minuteOfHour: Int ->
                hour = hourOfDay
                minute = minuteOfHour
                binding.tvTime.text =
                    CalendarUtils.formatTime(hourOfDay, minuteOfHour)
            }, hour_p, minute_p, true).show()
    }

    /**
     * Resets calendarType, year and all date parts to -1 and restores the placeholder label. hour,
     * minute, festivalId and the text fields are kept.
     */
    private fun resetForm() {
        binding.tvDate.setText(getString(R.string.select_date))
        calendarType = -1//1 公历 2 农历 3 星期
        year = -1
        month = -1
        day = -1
        weekOfMonth = -1
        dayOfWeek = -1
    }
}
