/*
 * Shows festival entries parsed from a URI or from the "text" extra, lets the user tick the ones
 * to keep, and saves those through FestivalViewModel. onCreate registers observers on the entities
 * and saveResult LiveData before starting a load, so results reach onEntitiesLoaded and
 * onSaveResult. The row click handler changes pickedEntities, which row binding, the count label
 * and importSelected all read. If parsing yields null, the screen shows an error and closes. A
 * successful save refreshes the calendar and widgets, returns RESULT_OK and finishes, while a
 * failed save only shows a toast.
 */
package com.valtevik.lunarcalendar.ui.festival

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import util.CalendarRefresher
import util.CalendarUtils
import util.LunarCalendarFormatter
import util.MenuIconProvider
import com.valtevik.lunarcalendar.R
import com.valtevik.lunarcalendar.base.BaseActivity
import com.valtevik.lunarcalendar.model.entity.FestivalInfoEntity
import adapter.FestivalAdapter
import viewmodel.FestivalViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.valtevik.lunarcalendar.databinding.ActivityImportFestivalPreviewBinding
import com.valtevik.lunarcalendar.databinding.ItemFestivalBinding
import ext.setup
import ext.toast
import ext.viewBinding
import java.text.MessageFormat

/**
 * 导入节日预览页，支持从 URI 或文本内容导入，用户勾选后写入数据库。
 *
 * 流程：
 * 1. [FestivalViewModel.loadFromUri] 或 [FestivalViewModel.loadFromText] 解析数据，将结果发布到 `entities` LiveData
 * 2. 用户勾选需要导入的条目后点击"保存"，调用 [FestivalViewModel.saveFestivals] 持久化
 * 3. 保存结果通过 LiveData 回调 [onSaveResult]
 *
 * 启动方式：通过 [createIntentFromUri] / [createIntentFromText] 构建 Intent。
 */
class ImportFestivalPreviewActivity : BaseActivity() {
    
    private val viewModel: FestivalViewModel by viewModel()
    
    private val _binding by viewBinding(ActivityImportFestivalPreviewBinding::inflate)
    
    /**
     * Assigned in setupRecyclerView. Reading it before then throws, because it is lateinit.
     */
    private lateinit var mAdapter: FestivalAdapter<FestivalInfoEntity, ItemFestivalBinding>
    
    /** 用户已勾选、待导入的节日条目。 */
    private val pickedEntities = mutableListOf<FestivalInfoEntity>()
    
    override fun getToolbarTitle(): String {
        return getString(R.string.menu_import)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        val toolbar = _binding.layoutToolbar.toolbar
        setupToolbar(toolbar)
        
        // 设置工具栏溢出菜单图标
        _binding.layoutToolbar.toolbar.overflowIcon = ContextCompat.getDrawable(
            this,
            MenuIconProvider.getOverflowIconRes(this)
        )
        
        // Runs before anything is picked, so the label starts with a count of zero.
        updateCountText()
        // This must run before the observers are registered, because onEntitiesLoaded calls
        // mAdapter.updateItems and the lateinit adapter must already be set.
        setupRecyclerView()
        
        // 设置数据观察者
        viewModel.entities.observe(this) { entities ->
            onEntitiesLoaded(entities)
        }
        viewModel.saveResult.observe(this) { success ->
            onSaveResult(success)
        }
        
        // 优先使用 Intent 的 data，否则使用 "text" extra
        val uri = intent.data
        // A URI in the intent data takes priority over the text extra. With no URI and a null or
        // empty "text" extra, the activity finishes without loading anything.
        if (uri == null) {
            val text = intent.getStringExtra("text")
            if (!text.isNullOrEmpty()) {
                viewModel.loadFromText(text)
            } else {
                finish()
            }
        } else {
            viewModel.loadFromUri(uri)
        }
    }
    
    /**
     * 将数据加载到 RecyclerView，或在加载失败时提示并关闭界面。
     *
     * @param entities 解析后的节日数据列表，加载失败时为 `null`
     */
    private fun onEntitiesLoaded(entities: List<FestivalInfoEntity>?) {
        // A null list means the view model could not parse the source, so there is nothing to
        // preview.
        if (entities != null) {
            mAdapter.updateItems(entities)
        } else {
            toast(getString(R.string.festival_import_error))
            finish()
        }
    }
    
    /**
     * 保存成功时刷新日历、将结果返回给调用者并结束界面，
     * 否则显示错误提示。
     *
     * @param success 保存是否成功
     */
    private fun onSaveResult(success: Boolean) {
        if (success) {
            toast(getString(R.string.save_success))
            
            // Refreshes the calendar views and the date widgets so they pick up the newly saved
            // festivals.
            CalendarRefresher.refresh(this)
            CalendarRefresher.updateDateWidgets(this)
            
            // RESULT_OK tells the launching screen that festivals were written.
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            toast(getString(R.string.festival_import_error))
        }
    }
    
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_festival_edit, menu)
        menu.findItem(R.id.save).setIcon(MenuIconProvider.getSaveIcon(this))
        return true
    }
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar home button acts like the system back action.
                onBackPressed()
                return true
            }
            
            R.id.save -> {
                importSelected()
                return true
            }
            
            else -> return super.onOptionsItemSelected(item)
        }
    }
    
    /**
     * 配置 RecyclerView 适配器，并绑定点击监听器以切换条目选择状态。
     */
    private fun setupRecyclerView() {
        mAdapter = _binding.rvFestival.setup(
            emptyList<FestivalInfoEntity>().toMutableList(),
            { parent, type ->
                ItemFestivalBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            },
            { item, holder ->
                holder.binding.tvType.text = getTypeLabelText(item.type)
                holder.binding.tvDate.text = formatDateText(item)
                holder.binding.tvName.text = item.name
                holder.binding.tvName.setTextColor(ContextCompat.getColor(context, R.color.red))
                // The selected state comes from membership in pickedEntities on every bind, so a
                // recycled row never keeps the previous item's state.
                holder.binding.cbSelected.isSelected = pickedEntities.contains(item)
                
                if (item.alarm) {
                    holder.binding.tvAlarm.visibility = View.VISIBLE
                    holder.binding.tvAlarm.text = getString(R.string.alarm) + ": " + CalendarUtils.formatTime(item.alarmHour, item.alarmMinute)
                } else {
                    holder.binding.tvAlarm.visibility = View.GONE
                }
                
                // An endYear of -1 means there is no end year. In that case the row hides tvDay,
                // which otherwise shows the end year.
                if (item.endYear != -1) {
                    holder.binding.tvDay.visibility = View.VISIBLE
                    holder.binding.tvDay.text = getString(R.string.end_year) + ": " + item.endYear
                } else {
                    holder.binding.tvDay.visibility = View.GONE
                }
            },
            {
                // 切换选中状态
                if (pickedEntities.contains(this)) {
                    pickedEntities.remove(this)
                } else {
                    pickedEntities.add(this)
                }
                updateCountText()
                // Rebinds every row so the clicked row's selected state and the others are redrawn
                // from pickedEntities.
                mAdapter.notifyDataSetChanged()
            }
        )
    }
    
    /**
     * 如果至少选择了一个条目则调用 [FestivalViewModel.saveFestivals]，
     * 否则显示"未选择"提示。
     */
    private fun importSelected() {
        if (pickedEntities.isEmpty()) {
            toast(getString(R.string.festival_import_picked_tips))
        } else {
            // Passes the pickedEntities list itself, not a snapshot of it.
            viewModel.saveFestivals(pickedEntities)
        }
    }
    
    /** 显示已选条目数量。 */
    private fun updateCountText() {
        // The current picked count is filled into the localized pattern. For example, three ticked
        // rows give the pattern formatted with 3.
        _binding.tvCount.text = MessageFormat.format(
            getString(R.string.festival_import_picked_count),
            pickedEntities.size
        )
    }
    
    /**
     * 返回节日类型对应的标签字符串（1 公历、2 农历、3 按周）。
     */
    private fun getTypeLabelText(type: Int): String {
        // Types other than 1, 2 and 3 get an empty label.
        return when (type) {
            1 -> getString(R.string.festival_type_solar)
            2 -> getString(R.string.festival_type_lunar)
            3 -> getString(R.string.festival_type_week)
            else -> ""
        }
    }
    
    /**
     * 按节日类型格式化日期描述。
     */
    private fun formatDateText(item: FestivalInfoEntity): String {
        return when (item.type) {
            1 -> {
                // For a solar festival, month and day are inserted into the solar date pattern as
                // its two arguments.
                MessageFormat.format(
                    getString(R.string.festival_festival_solar_str),
                    item.month,
                    item.day
                )
            }
            
            // For a lunar festival, month and day must be non-null, or !! throws. For example,
            // month 1 and day 15 give formatMonth(1), then "月", then formatDay(15).
            2 -> {
                LunarCalendarFormatter.formatMonth(item.month!!) + "月" +
                        LunarCalendarFormatter.formatDay(item.day!!)
            }
            
            3 -> {
                // For a week-based festival, the view model formats the text. A null month, week
                // of month or day of week is passed as 0.
                viewModel.formatLunarDate(
                    this,
                    item.month ?: 0,
                    item.weekOfMonth ?: 0,
                    item.dayOfWeek ?: 0
                )
            }
            
            else -> ""
        }
    }
    
    companion object {
        /**
         * 构建以 [Uri] 为数据来源、指向本 Activity 的 Intent。
         */
        fun createIntentFromUri(activity: Activity, uri: Uri): Intent {
            // Setting data makes onCreate take the URI branch.
            return Intent(activity, ImportFestivalPreviewActivity::class.java).apply {
                data = uri
            }
        }
        
        /**
         * 构建以文本内容为数据来源、指向本 Activity 的 Intent。
         */
        fun createIntentFromText(activity: Activity, text: String): Intent {
            return Intent(activity, ImportFestivalPreviewActivity::class.java).apply {
                // The "text" key must match the key onCreate reads. An empty string here makes the
                // activity finish at once.
                putExtra("text", text)
            }
        }
    }
}
