/*
 * Shows the user's festival list and is the hub for adding, editing, deleting, importing and
 * exporting festivals. FestivalViewModel owns the data: onCreate observes festivalList and
 * exportResult, then calls loadFestivals, and every list emission refreshes the calendar and
 * rebinds the adapter. Add, edit, manual import and preview import all go through
 * insertOrUpdateLaunchActivityForResult, file picking through previewLauncher, and chosen export
 * locations through exportLauncher. Deletions and exports are confirmed in dialogs and handed to
 * the view model together with the adapter's current items.
 */
package com.valtevik.lunarcalendar.ui.festival

import adapter.FestivalAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.valtevik.lunarcalendar.R
import com.valtevik.lunarcalendar.base.BaseActivity
import com.valtevik.lunarcalendar.databinding.ActivityFestivalListBinding
import com.valtevik.lunarcalendar.databinding.ItemFestivalBinding
import com.valtevik.lunarcalendar.model.entity.FestivalInfoEntity
import ext.setup
import ext.toast
import ext.viewBinding
import java.text.MessageFormat
import androidx.core.content.ContextCompat
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.CalendarRefresher
import util.CalendarUtils
import util.FilePickerContract
import util.LunarCalendarFormatter
import util.MenuIconProvider
import viewmodel.FestivalViewModel

class FestivalListActivity: BaseActivity() {

    companion object {
        /**
         * Starts the list screen with a plain explicit intent that carries no extras.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, FestivalListActivity::class.java))
        }
    }

    private val _binding: ActivityFestivalListBinding by viewBinding(ActivityFestivalListBinding::inflate)

    private val festivalViewModel: FestivalViewModel by viewModel()
    /**
     * Assigned only in setupRecyclerView, which onCreate calls before registering the observers
     * that use it.
     */
    private lateinit var mAdapter: FestivalAdapter<FestivalInfoEntity, ItemFestivalBinding>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = _binding.layoutToolbar.toolbar
        setupToolbar(toolbar)
        // Sets the overflow icon after setupToolbar, using the drawable resource MenuIconProvider
        // picks for this context.
        _binding.layoutToolbar.toolbar.overflowIcon = ContextCompat.getDrawable(this, MenuIconProvider.getOverflowIconRes(this))

        setupRecyclerView()

        // The empty hint also works as an add button and opens the same screen as the menu's add
        // item.
        _binding.tvEmpty.setOnClickListener {
            insertOrUpdateLaunchActivityForResult.launch(AddFestivalActivity.intentFor(this))
        }

        festivalViewModel.festivalList.observe(this) {
            // 刷新日历界面数据
            CalendarRefresher.refreshCalendarData(this)
            CalendarRefresher.refreshCalendarView(this)

            it?.let{
                mAdapter.updateItems(it)
            }
            // Null and empty are both treated as empty; a null list leaves the adapter's previous
            // items in place, but they stay hidden behind GONE.
            if (it.isNullOrEmpty()) {
                _binding.tvEmpty.visibility = View.VISIBLE
                _binding.rvFestival.visibility = View.GONE
            } else {
                _binding.tvEmpty.visibility = View.GONE
                _binding.rvFestival.visibility = View.VISIBLE
            }
        }
        // Only a true result gives feedback; false shows nothing.
        festivalViewModel.exportResult.observe(this) {
            if (it) {
                toast(getString(R.string.export_success))
            }
        }

        festivalViewModel.loadFestivals()
    }

    /**
     * Launchers are registered as property initializers so they exist before the activity starts,
     * as the Activity Result API requires. This one takes the file picked for import and forwards
     * its URI to the preview screen; a cancelled pick or a result without data does nothing.
     */
    private val previewLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val uri = result.data?.data
            uri?.let {
                insertOrUpdateLaunchActivityForResult.launch(
                    ImportFestivalPreviewActivity.createIntentFromUri(this, it)
                )
            }
        }
    }

    /**
     * Receives the location chosen in the export dialog and asks the view model to write the
     * adapter's current items there; cancelling writes nothing.
     */
    private val exportLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val uri = result.data?.data
            uri?.let {
                festivalViewModel.writeToFile(it, mAdapter.items)
            }
        }
    }

    /**
     * Shared by add, edit and both import routes; its callback does nothing with the result.
     */
    private val insertOrUpdateLaunchActivityForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
        }
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.festival)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_festival_list, menu)

        // Icons are replaced at runtime with MenuIconProvider's drawables for this context.
        menu.findItem(R.id.menu_add).icon = MenuIconProvider.getAddIcon(this)
        menu.findItem(R.id.menu_import).icon = MenuIconProvider.getImportIcon(this)
        menu.findItem(R.id.menu_export).icon = MenuIconProvider.getExportIcon(this)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_add -> {
                insertOrUpdateLaunchActivityForResult.launch(AddFestivalActivity.intentFor(this))
                true
            }
            R.id.menu_import -> {
                showImportOptionsDialog()
                true
            }
            R.id.menu_export -> {
                // With no items, export is ignored, but the event is still reported as handled.
                if (mAdapter.itemCount > 0) {
                    showExportDialog()
                }
                true
            }
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Preview picks a file through previewLauncher, while manual import opens the text entry
     * screen through the shared insert/update launcher.
     */
    private fun showImportOptionsDialog() {
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.festival_sync_tips))
            .setPositiveButton(R.string.btn_preview) { _, _ ->
                previewLauncher.launch(FilePickerContract.getOpenFileIntent())
            }
            .setNegativeButton(R.string.manual_import) { _, _ ->
                insertOrUpdateLaunchActivityForResult.launch(Intent(this, ImportFestivalActivity::class.java))
            }
            .show()
    }

    /**
     * Backing up to a chosen location goes through exportLauncher with the view model's intent;
     * exporting now hands the current adapter items straight to the view model.
     */
    private fun showExportDialog() {
        AlertDialog.Builder(this).setMessage(getString(R.string.festival_backup_tips))
            .setPositiveButton(R.string.backup_select_position) { _, _ ->
                exportLauncher.launch(festivalViewModel.createExportIntent())
            }
            .setNegativeButton(R.string.export_now) { _, _ ->
                festivalViewModel.exportNow(this, mAdapter.items)
            }.show()
    }

    private fun setupRecyclerView() {
        // The adapter starts from an empty mutable list and is filled by the festivalList
        // observer. The second lambda inflates an item binding per holder and the third binds an
        // item. The last lambda opens the edit screen and passes its own receiver, not the
        // activity, as the festival to edit.
        mAdapter = _binding.rvFestival.setup(
            emptyList<FestivalInfoEntity>().toMutableList(),
            { parent, _ ->
                ItemFestivalBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
            },
            { item, holder ->
                holder.binding.tvType.text = getFestivalTypeName(item.type)
                holder.binding.tvDate.text = getFestivalDescription(item)
                holder.binding.tvName.text = item.name
                holder.binding.tvName.isSelected = item.highlight

                // Both branches set visibility because holders are recycled and would otherwise
                // keep the previous item's state.
                if (item.alarm) {
                    holder.binding.layoutAlarm.visibility = View.VISIBLE
                    holder.binding.tvAlarmTime.text = CalendarUtils
                        .formatTime(
                            item.alarmHour, item.alarmMinute
                        )
                } else {
                    holder.binding.layoutAlarm.visibility = View.GONE
                }

                // -1 marks an unset year and hides the row; a startYear of 2020 shows the
                // start_year label followed by ": 2020".
                if (item.startYear != -1) {
                    holder.binding.tvStartYear.visibility = View.VISIBLE
                    holder.binding.tvStartYear.text = getString(R.string.start_year)+ ": " + item.startYear
                } else {
                    holder.binding.tvStartYear.visibility = View.GONE
                }

                if (item.endYear != -1) {
                    holder.binding.tvEndYear.visibility = View.VISIBLE
                    holder.binding.tvEndYear.text = getString(R.string.end_year)+ ": " + item.endYear
                } else {
                    holder.binding.tvEndYear.visibility = View.GONE
                }

                // Returning true consumes the long press; the festival is deleted only after the
                // dialog's OK.
                holder.itemView.setOnLongClickListener {
                    AlertDialog.Builder(this@FestivalListActivity)
                        .setMessage(R.string.festival_item_delete_tips)
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                            festivalViewModel.deleteFestival(item)
                        }.show()
                    true
                }
            },
            {
                insertOrUpdateLaunchActivityForResult.launch(
                    AddFestivalActivity.intentForEdit(this@FestivalListActivity, this)
                )
            }
        )
    }

    /**
     * Maps the stored type code to a label: 1 solar, 2 lunar, 3 week-based; any other code gives
     * an empty string.
     */
    private fun getFestivalTypeName(type: Int): String {
        return when (type) {
            1 -> getString(R.string.festival_type_solar)
            2 -> getString(R.string.festival_type_lunar)
            3 -> getString(R.string.festival_type_week)
            else -> ""
        }
    }

    private fun getFestivalDescription(item: FestivalInfoEntity): String {
        return when (item.type) {
            // Month and day are passed to the format string as its first and second arguments.
            1 -> {
                MessageFormat.format(getString(R.string.festival_festival_solar_str),
                    item.month, item.day)
            }
            2 -> {
                // Lunar entries must have a month and day, because a null throws here; the two are
                // formatted separately and joined with 月.
                LunarCalendarFormatter.formatMonth(item.month!!) + "月" + LunarCalendarFormatter.formatDay(item.day!!)
            }
            3 -> {
                // Week-based dates are formatted by the view model, and a missing month, week of
                // month or day of week is passed as 0.
                festivalViewModel.formatLunarDate(this,item.month?: 0,item.weekOfMonth?: 0,item.dayOfWeek?: 0)
            }
            else -> ""

        }
    }

}
