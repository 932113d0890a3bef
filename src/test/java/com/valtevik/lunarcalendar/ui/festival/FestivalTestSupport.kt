package com.valtevik.lunarcalendar.ui.festival

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valtevik.lunarcalendar.R
import com.valtevik.lunarcalendar.model.entity.FestivalInfoEntity
import com.valtevik.lunarcalendar.model.local.FestivalDao
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import kotlin.concurrent.thread

/**
 * Starts the screens of a test as Android would, and destroys them after it: an attached list would
 * stay referenced from the main thread, which the next tests share.
 */
class FestivalScreens : ExternalResource() {
    private val started = mutableListOf<ActivityController<out Activity>>()

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { started += it }.setup().get()

    /** The activity that [activity] started last. */
    fun <T : Activity> next(activity: Activity, type: Class<T>): T = start(type, shadowOf(activity).nextStartedActivity)

    override fun after() {
        started.asReversed().forEach { it.pause().stop().destroy() }
        stopKoin()
    }
}

/** Runs the main looper until [condition] holds (the database answers on other threads). */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

fun seed(vararg festivals: FestivalInfoEntity) {
    thread { GlobalContext.get().get<FestivalDao>().insert(festivals.toList()) }.join()
}

fun festival(id: String, name: String, type: Int, month: Int, day: Int) = FestivalInfoEntity().also {
    it.id = id
    it.name = name
    it.type = type
    it.month = month
    it.day = day
}

fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

/** The list's rows once [count] are shown. */
fun Activity.rows(count: Int): List<View> {
    val list = findViewById<RecyclerView>(R.id.rvFestival)
    waitFor {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 2000)
        list.adapter!!.itemCount == count
    }
    return (0 until count).map { list.getChildAt(it) }
}

fun View.text(id: Int): String = findViewById<android.widget.TextView>(id).text.toString()

/** This view and the views inside it, of type [type]. */
fun <T : View> View.all(type: Class<T>): List<T> =
    (if (this is android.view.ViewGroup) (0 until childCount).flatMap { getChildAt(it).all(type) } else emptyList()) +
        listOfNotNull(if (type.isInstance(this)) type.cast(this) else null)

/** Presses the latest dialog's OK button (its listener runs from the main looper). */
fun confirm() {
    when (val dialog = latestDialog()) {
        is android.app.AlertDialog -> dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        is androidx.appcompat.app.AlertDialog -> dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    }
    shadowOf(Looper.getMainLooper()).idle()
}
