/*
 * Checks that each of the smart-tools hub's two buttons starts its screen, by comparing the class
 * name of the intent Robolectric recorded after each click.
 */
package com.valtevik.lunarcalendar.ui.smarttools

import com.valtevik.lunarcalendar.R
import com.valtevik.lunarcalendar.ui.festival.FestivalListActivity
import com.valtevik.lunarcalendar.ui.festival.FestivalScreens
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SmartToolsActivityTest {

    @get:Rule
    val screens = FestivalScreens()

    @Test
    fun theButtonsOpenTheDaysCalculatorAndTheFestivalList() {
        val hub = screens.start(SmartToolsActivity::class.java)
        hub.findViewById<android.view.View>(R.id.btnDaysCalculator).performClick()
        // nextStartedActivity takes the intent off the recorded queue, so the second check sees
        // only the second click; the !! fails the test if the intent names no component.
        assertEquals(DaysCalculatorActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
        hub.findViewById<android.view.View>(R.id.btnFestivalList).performClick()
        assertEquals(FestivalListActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
    }
}
