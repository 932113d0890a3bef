/*
 * Seeds three stored festivals, runs the application's onCreate again, then checks that
 * LunarDate's festival lookups report each one only in its years. The assertions show the "s" seed
 * read back as a solar festival, the "l" seed as a lunar one and the "w" seed as an extra one.
 */
package util

import com.valtevik.lunarcalendar.moon.LunarDate
import com.valtevik.lunarcalendar.ui.festival.festival
import com.valtevik.lunarcalendar.ui.festival.seed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CalendarRefresherTest {

    /**
     * clear() zeroes the time fields so the millis are local midnight, and month − 1 turns the
     * 1-based month into Calendar's zero-based one.
     */
    private fun date(year: Int, month: Int, day: Int) =
        LunarDate(Calendar.getInstance().apply { clear(); set(year, month - 1, day) }.timeInMillis)

    @Test
    fun theCalendarShowsTheStoredFestivalsInTheirYearsFromTheAppsStart() {
        seed(festival("s", "纪念日", 1, 3, 16).apply { highlight = true; startYear = 2020; endYear = 2025 },
            festival("l", "生日", 2, 8, 2).apply { startYear = 2024 },
            festival("w", "聚会", 3, 5, 0).apply { weekOfMonth = 2; dayOfWeek = 1; day = null })
        RuntimeEnvironment.getApplication().onCreate() // the app starts again, as on a new launch

        assertEquals("纪念日", date(2024, 3, 16).solarFestival)
        assertTrue(date(2024, 3, 16).isHoliday)
        // Here month 2 means March, matching date(2024, 3, 16).
        assertEquals("纪念日", LunarDate.getLunarText(2024, 2, 16))
        // 2019 falls before the seed's startYear of 2020 and 2026 after its endYear of 2025, so
        // both come back empty.
        assertEquals("", date(2019, 3, 16).solarFestival)
        assertEquals("", date(2026, 3, 16).solarFestival)
        assertEquals("生日", date(2030, 8, 30).lunarFestival) // 八月初二 of 2030: the end is open
        assertEquals("", date(2023, 9, 16).lunarFestival) // 八月初二 of 2023
        // The "w" seed, weekOfMonth 2 and dayOfWeek 1, matches 2024-05-12, the second Sunday of
        // May. It is appended after the built-in festival of that day with "##" between them.
        assertEquals("母亲节##聚会", date(2024, 5, 12).extraFestival) // the second Sunday of May
    }
}
