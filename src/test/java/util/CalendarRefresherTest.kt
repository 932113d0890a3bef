package util

import com.valtevik.lunarcalendar.moon.LunarDate
import com.valtevik.lunarcalendar.settings.AppConfig
import com.valtevik.lunarcalendar.ui.festival.FestivalScreens
import com.valtevik.lunarcalendar.ui.festival.festival
import com.valtevik.lunarcalendar.ui.festival.seed
import com.valtevik.lunarcalendar.ui.festival.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CalendarRefresherTest {

    @get:Rule
    val screens = FestivalScreens()

    private fun date(year: Int, month: Int, day: Int) =
        LunarDate(Calendar.getInstance().apply { clear(); set(year, month - 1, day) }.timeInMillis)

    @Test
    fun theCalendarShowsTheCustomFestivalsAfterARefresh() {
        seed(festival("s", "纪念日", 1, 3, 16).apply { highlight = true },
            festival("l", "生日", 2, 8, 2),
            festival("w", "聚会", 3, 5, 0).apply { weekOfMonth = 2; dayOfWeek = 1; day = null })
        CalendarRefresher.refreshCalendarData(RuntimeEnvironment.getApplication())
        waitFor { AppConfig.lunarCache == null && AppConfig.weekFestivals.any { it.endsWith("聚会") } }

        assertEquals("纪念日", date(2024, 3, 16).solarFestival)
        assertTrue(date(2024, 3, 16).isHoliday)
        assertEquals("生日", date(2024, 9, 4).lunarFestival) // 八月初二 of 2024
        assertEquals("母亲节##聚会", date(2024, 5, 12).extraFestival) // the second Sunday of May
        assertEquals("纪念日", LunarDate.getLunarText(2024, 2, 16))
    }
}
