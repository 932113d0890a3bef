/*
 * Tests importing festivals as JSON, read into ImportFestivalPreviewActivity from three sources.
 * These are text pasted into ImportFestivalActivity, unreadable text, and a file written by the
 * list's export. Nothing is stored until rows are picked, and only the picked rows are saved,
 * which a fresh FestivalListActivity then shows. Reading and saving finish asynchronously, so the
 * tests wait through rows and waitFor rather than asserting at once.
 */
package com.valtevik.lunarcalendar.ui.festival

import android.net.Uri
import android.view.View
import android.widget.EditText
import com.valtevik.lunarcalendar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import viewmodel.FestivalViewModel
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImportFestivalPreviewActivityTest {

    @get:Rule
    val screens = FestivalScreens()

    @Test
    fun pastedJsonIsPreviewedAndThePickedFestivalSaved() {
        val import = screens.start(ImportFestivalActivity::class.java)
        import.findViewById<EditText>(R.id.etContent).setText(
            """[{"id":"x1","name":"腊八","type":2,"month":12,"day":8,"startYear":2020,"alarm":true,"alarmHour":7,"alarmMinute":5},
               {"id":"x2","name":"不要","type":1,"month":1,"day":2}]""")
        // OK hands the text to a preview screen, which is built here from the intent it started.
        shadowOf(import).clickMenuItem(R.id.menu_ok)
        val preview = screens.next(import, ImportFestivalPreviewActivity::class.java)
        val rows = preview.rows(2)
        // Type 2 reads as lunar, so month 12 day 8 shows as 腊月初八, and alarmHour 7 with alarmMinute
        // 5 becomes 07:05.
        assertEquals(listOf("Lunar", "腊月初八", "腊八", "Reminder: 07:05"), listOf(R.id.tvType, R.id.tvDate, R.id.tvName, R.id.tvAlarm).map { rows[0].text(it) })
        // Only the first row, 腊八, is picked; 不要 stays unpicked.
        rows[0].performClick()
        assertTrue(preview.rows(2)[0].findViewById<View>(R.id.cbSelected).isSelected)
        assertEquals("1 picked: tap a festival to pick it", preview.window.decorView.text(R.id.tvCount))
        shadowOf(preview).clickMenuItem(R.id.save)
        waitFor { preview.isFinishing }

        // A new list loads from the database, where only the picked festival was stored.
        val list = screens.start(FestivalListActivity::class.java)
        assertEquals(listOf("腊八"), list.rows(1).map { it.text(R.id.tvName) })
    }

    @Test
    fun unreadableTextShowsAnErrorAndCloses() {
        val import = screens.start(ImportFestivalActivity::class.java)
        // Built straight from text, with the import activity as the context.
        val preview = screens.start(ImportFestivalPreviewActivity::class.java,
            ImportFestivalPreviewActivity.createIntentFromText(import, "{not json"))
        waitFor { preview.isFinishing }
        assertEquals("The festivals could not be read", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anExportIsReadBackByThePreview() {
        // Type 2 is lunar and type 1 solar; the second festival gets a highlight and an end year
        // so both pass through the file.
        seed(festival("a", "元宵", 2, 1, 15), festival("b", "国庆", 1, 10, 1).apply { highlight = true; endYear = 2049 })
        val list = screens.start(FestivalListActivity::class.java)
        list.rows(2)
        shadowOf(list).clickMenuItem(R.id.menu_export)
        latestDialog().findViewById<View>(android.R.id.button2).performClick() // export now
        waitFor { ShadowToast.getTextOfLatestToast() == "Exported" }

        // The export is read back from the app's external files directory under the view model's
        // file name.
        val file = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), FestivalViewModel.EXPORT_FILE_NAME)
        val preview = screens.start(ImportFestivalPreviewActivity::class.java,
            ImportFestivalPreviewActivity.createIntentFromUri(list, Uri.fromFile(file)))
        val rows = preview.rows(2)
        assertEquals(listOf("元宵", "正月十五"), listOf(R.id.tvName, R.id.tvDate).map { rows[0].text(it) })
        // In this row tvDay carries the end year.
        assertEquals(listOf("国庆", "10月1日", "End year: 2049"), listOf(R.id.tvName, R.id.tvDate, R.id.tvDay).map { rows[1].text(it) })
    }
}
