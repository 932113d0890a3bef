/*
 * Builds an AlertDialog with three NumberPickers side by side for month, week and weekday,
 * labelled from string resources. OK passes the pickers' current values to onPicked and Cancel
 * does nothing. Each picker runs from 0 to its label count minus one, so the values are 0-based
 * indexes into the labels.
 */
package dialog

import android.app.AlertDialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.valtevik.lunarcalendar.R

/**
 * Picks a week festival's date: a month, its n-th week and a weekday (Sunday first); [onPicked]
 * gets their 0-based indexes.
 */
class LunarDatePickerDialog(
    context: Context,
    onPicked: (month: Int, week: Int, day: Int) -> Unit
) : AlertDialog(context) {

    init {
        // The labels are 1-based (it + 1) but the value stays 0-based: index 4 shows month 5 and
        // passes 4.
        val month = picker(Array(12) { context.getString(R.string.festival_month_number, it + 1) })
        val week = picker(Array(5) { context.getString(R.string.festival_week_number, it + 1) })
        val day = picker(context.resources.getStringArray(R.array.weeks))
        setTitle(R.string.select_date)
        setView(LinearLayout(context).apply {
            gravity = Gravity.CENTER
            addView(month)
            addView(week)
            addView(day)
        })
        // Values are read when OK is clicked, so onPicked gets the positions the pickers were last
        // scrolled to.
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok)) { _, _ ->
            onPicked(month.value, week.value, day.value)
        }
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel)) { _, _ -> }
    }

    /**
     * The range is set before displayedValues, because NumberPicker checks the array's length
     * against minValue..maxValue.
     */
    private fun picker(names: Array<String>) = NumberPicker(context).apply {
        minValue = 0
        maxValue = names.size - 1
        displayedValues = names
    }
}
