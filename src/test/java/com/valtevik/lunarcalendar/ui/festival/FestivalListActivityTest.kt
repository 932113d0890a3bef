/*
 * Drives the festival list and its add and edit screen end to end: adding solar, lunar and weekday
 * festivals, refusing bad input, editing a tapped row and deleting a long-pressed one. The add
 * helper goes from the menu to saving in the order the screen expects. It waits until the edit
 * screen finishes, because the database answers on other threads. Rows are read through rows,
 * which waits until the adapter holds the expected count. seed writes festivals before a list
 * starts, so the list loads them.
 */
package com.valtevik.lunarcalendar.ui.festival

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.NumberPicker
import com.valtevik.lunarcalendar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FestivalListActivityTest {

    @get:Rule
    val screens = FestivalScreens()

    private fun startList() = screens.start(FestivalListActivity::class.java)

    /**
     * pick fills in the date dialog for the chosen type; more runs on the edit screen after the
     * name is typed and before saving, for any extra fields.
     */
    private fun add(list: FestivalListActivity, type: Int, name: String, pick: () -> Unit, more: AddFestivalActivity.() -> Unit = {}) {
        shadowOf(list).clickMenuItem(R.id.menu_add)
        val add = screens.next(list, AddFestivalActivity::class.java)
        // The type is chosen first because each type opens its own date dialog: a
        // DatePickerDialog, a dialog holding a DatePicker, or a set of number pickers.
        add.findViewById<View>(type).performClick()
        add.findViewById<View>(R.id.tvDate).performClick()
        pick()
        confirm()
        add.findViewById<EditText>(R.id.etFestivalName).setText(name)
        add.more()
        shadowOf(add).clickMenuItem(R.id.save)
        waitFor { add.isFinishing }
    }

    @Test
    fun addedSolarLunarAndWeekFestivalsAreListedWithTheirDatesYearsAndAlarm() {
        val list = startList()
        // DatePicker months are 0-based: month 2 is March, shown as 3月15日.
        add(list, R.id.rbSolar, "植树纪念", { (latestDialog() as DatePickerDialog).updateDate(2024, 2, 15) }) {
            assertEquals("3月15日", window.decorView.text(R.id.tvDate))
            // Only the end year is typed here; the row later shows a start year of 2024 without
            // one being entered.
            findViewById<EditText>(R.id.etEndYear).setText("2030")
            // The highlight later shows as the name view's selected state.
            findViewById<View>(R.id.cbHighlight).performClick()
            findViewById<View>(R.id.cbAlarm).performClick()
            findViewById<View>(R.id.tvTime).performClick()
            (latestDialog() as TimePickerDialog).updateTime(8, 30)
            confirm()
        }
        // a lunar festival's date is picked as a solar day: 2024-02-10 is 正月初一
        add(list, R.id.rbLunar, "春节", { latestDialog().window!!.decorView.all(DatePicker::class.java)[0].updateDate(2024, 1, 10) })
        add(list, R.id.rbLunarWeek, "母亲节", {
            // The dialog's number pickers are filled in view-tree order; 4, 1 and 0 come out as
            // 5月第2个星期日.
            latestDialog().window!!.decorView.all(NumberPicker::class.java).zip(listOf(4, 1, 0)).forEach { (picker, value) -> picker.value = value }
        })

        // Waits for all three rows; the destructuring expects them in the order they were added.
        val (solar, lunar, week) = list.rows(3)
        assertEquals(listOf("Solar", "3月15日", "植树纪念", "Start year: 2024", "End year: 2030", "08:30"),
            listOf(R.id.tvType, R.id.tvDate, R.id.tvName, R.id.tvStartYear, R.id.tvEndYear, R.id.tvAlarmTime).map { solar.text(it) })
        assertTrue(solar.findViewById<View>(R.id.tvName).isSelected)
        assertEquals(View.VISIBLE, solar.findViewById<View>(R.id.layoutAlarm).visibility)
        assertEquals(listOf("Lunar", "正月初一", "Start year: 2024"), listOf(R.id.tvType, R.id.tvDate, R.id.tvStartYear).map { lunar.text(it) })
        // No alarm was set for the lunar festival, so its alarm row is hidden.
        assertEquals(View.GONE, lunar.findViewById<View>(R.id.layoutAlarm).visibility)
        assertEquals(listOf("Weekday", "5月第2个星期日"), listOf(R.id.tvType, R.id.tvDate).map { week.text(it) })
        // Weekday festivals show no start year.
        assertEquals(View.GONE, week.findViewById<View>(R.id.tvStartYear).visibility)
    }

    @Test
    fun aMissingDateOrAnEndYearBeforeTheStartIsRefused() {
        // Started directly from intentFor instead of the menu, so no date is picked yet.
        val add = screens.start(AddFestivalActivity::class.java, AddFestivalActivity.intentFor(startList()))
        add.findViewById<View>(R.id.rbSolar).performClick()
        add.findViewById<EditText>(R.id.etFestivalName).setText("节日")
        // Saving without a date is refused with a toast.
        shadowOf(add).clickMenuItem(R.id.save)
        assertEquals("Select a date", ShadowToast.getTextOfLatestToast())

        add.findViewById<View>(R.id.tvDate).performClick()
        (latestDialog() as DatePickerDialog).updateDate(2024, 2, 15)
        confirm()
        // 2020 comes before the start year, so saving is refused again and the screen stays open.
        add.findViewById<EditText>(R.id.etEndYear).setText("2020")
        shadowOf(add).clickMenuItem(R.id.save)
        assertEquals("The end year must come after the start year", ShadowToast.getTextOfLatestToast())
        assertFalse(add.isFinishing)
    }

    @Test
    fun aTappedFestivalIsEditedInPlace() {
        // Type 1 shows as a solar date, 3月15日; the start year is set so the test can check that it
        // survives the edit.
        seed(festival("a", "旧名", 1, 3, 15).apply { startYear = 2020 })
        val list = startList()
        // A tap opens the edit screen with the festival's fields filled in.
        list.rows(1)[0].performClick()
        val edit = screens.next(list, AddFestivalActivity::class.java)
        assertEquals("3月15日", edit.window.decorView.text(R.id.tvDate))
        assertEquals("2020", edit.window.decorView.text(R.id.etStartYear))
        edit.findViewById<EditText>(R.id.etFestivalName).setText("新名")
        shadowOf(edit).clickMenuItem(R.id.save)
        // The list refreshes only after the save lands, so the test waits for both the finished
        // editor and the new name.
        waitFor { edit.isFinishing && list.rows(1)[0].text(R.id.tvName) == "新名" }
        // The start year stays 2020 after the edit; only the part after ": " is compared.
        assertEquals("2020", list.rows(1)[0].text(R.id.tvStartYear).substringAfter(": "))
    }

    @Test
    fun aLongPressedFestivalIsDeletedOnConfirm() {
        seed(festival("a", "节日", 1, 3, 15))
        val list = startList()
        list.rows(1)[0].performLongClick()
        // OK on the confirmation dialog deletes the row.
        confirm()
        // The empty view appears once the deletion has reached the list.
        waitFor { list.findViewById<View>(R.id.tvEmpty).visibility == View.VISIBLE }
        assertEquals(0, list.rows(0).size)
    }
}
