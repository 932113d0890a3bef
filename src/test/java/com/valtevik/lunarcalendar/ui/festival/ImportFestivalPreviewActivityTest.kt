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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import viewmodel.FestivalViewModel
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImportFestivalPreviewActivityTest {

    @get:Rule
    val koin = FreshKoin()

    private fun preview(text: String) = Robolectric.buildActivity(ImportFestivalPreviewActivity::class.java,
        ImportFestivalPreviewActivity.createIntentFromText(Robolectric.setupActivity(ImportFestivalActivity::class.java), text)).setup().get()

    @Test
    fun pastedJsonIsPreviewedAndThePickedFestivalSaved() {
        val import = Robolectric.buildActivity(ImportFestivalActivity::class.java).setup().get()
        import.findViewById<EditText>(R.id.etContent).setText(
            """[{"id":"x1","name":"腊八","type":2,"month":12,"day":8,"startYear":2020,"alarm":true,"alarmHour":7,"alarmMinute":5},
               {"id":"x2","name":"不要","type":1,"month":1,"day":2}]""")
        shadowOf(import).clickMenuItem(R.id.menu_ok)
        val preview = next(import, ImportFestivalPreviewActivity::class.java)
        val rows = preview.rows(2)
        assertEquals(listOf("农历", "腊月初八", "腊八", "提醒: 07:05"), listOf(R.id.tvType, R.id.tvDate, R.id.tvName, R.id.tvAlarm).map { rows[0].text(it) })
        rows[0].performClick()
        assertTrue(preview.rows(2)[0].findViewById<View>(R.id.cbSelected).isSelected)
        assertEquals("已选择 1 个节日，点击条目选择", preview.window.decorView.text(R.id.tvCount))
        shadowOf(preview).clickMenuItem(R.id.save)
        waitFor { preview.isFinishing }

        val list = Robolectric.buildActivity(FestivalListActivity::class.java).setup().get()
        assertEquals(listOf("腊八"), list.rows(1).map { it.text(R.id.tvName) })
    }

    @Test
    fun unreadableTextShowsAnErrorAndCloses() {
        val preview = preview("{not json")
        waitFor { preview.isFinishing }
        assertEquals("无法读取导入的内容", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anExportIsReadBackByThePreview() {
        seed(festival("a", "元宵", 2, 1, 15), festival("b", "国庆", 1, 10, 1).apply { highlight = true; endYear = 2049 })
        val list = Robolectric.buildActivity(FestivalListActivity::class.java).setup().get()
        list.rows(2)
        shadowOf(list).clickMenuItem(R.id.menu_export)
        latestDialog().findViewById<View>(android.R.id.button2).performClick() // export now
        waitFor { ShadowToast.getTextOfLatestToast() == "导出成功" }

        val file = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), FestivalViewModel.EXPORT_FILE_NAME)
        val preview = Robolectric.buildActivity(ImportFestivalPreviewActivity::class.java,
            ImportFestivalPreviewActivity.createIntentFromUri(list, Uri.fromFile(file))).setup().get()
        val rows = preview.rows(2)
        assertEquals(listOf("元宵", "正月十五"), listOf(R.id.tvName, R.id.tvDate).map { rows[0].text(it) })
        assertEquals(listOf("国庆", "10月1日", "结束年份: 2049"), listOf(R.id.tvName, R.id.tvDate, R.id.tvDay).map { rows[1].text(it) })
    }
}
