package util

import android.content.Intent

object FilePickerContract {

    /** Picks a file to read (the result's data is its Uri). */
    fun getOpenFileIntent(): Intent =
        Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
}
