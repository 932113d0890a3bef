/*
 * Collects festival text typed by the user and passes it to the preview screen. Confirming trims
 * the text and launches the preview through previewLauncher. When the preview reports RESULT_OK,
 * this screen sets RESULT_OK and finishes, so the launcher that opened it also sees success.
 */
package com.valtevik.lunarcalendar.ui.festival

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.valtevik.lunarcalendar.R
import com.valtevik.lunarcalendar.base.BaseActivity
import com.valtevik.lunarcalendar.databinding.ActivityFestivalImportBinding
import ext.viewBinding
import util.MenuIconProvider

class ImportFestivalActivity: BaseActivity() {

    private val _binding: ActivityFestivalImportBinding by viewBinding(ActivityFestivalImportBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = _binding.layoutToolbar.toolbar
        setupToolbar(toolbar)
    }

    /**
     * Registered at construction so it is in place before the activity starts; a result other than
     * OK keeps the user on this screen to edit the text.
     */
    private val previewLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.menu_import)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_festival_import, menu)
        menu.findItem(R.id.menu_ok).icon = MenuIconProvider.getConfirmIcon(this)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_ok -> {
                importFromText()
                // After the import starts, the handled flag comes from the base class.
                super.onOptionsItemSelected(item)
            }
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun importFromText() {
        val text = _binding.etContent.text
        val trim = text?.trim().toString()
        // Empty or whitespace-only input launches nothing.
        if (trim.isNotEmpty()) {
            previewLauncher.launch(
                ImportFestivalPreviewActivity.createIntentFromText(this, trim)
            )
        }
    }
}
