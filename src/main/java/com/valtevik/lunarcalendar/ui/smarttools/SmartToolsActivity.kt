/*
 * Hub screen that launches two tools: one button opens the days calculator and the other opens the
 * festival list. Each tool is opened through its own start helper, which fires an Intent from this
 * activity. The toolbar title comes from getToolbarTitle, and the home button acts as back.
 * Launcher.start opens this hub from another activity.
 */
package com.valtevik.lunarcalendar.ui.smarttools

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.valtevik.lunarcalendar.R
import com.valtevik.lunarcalendar.base.BaseActivity
import com.valtevik.lunarcalendar.ui.festival.FestivalListActivity
import com.valtevik.lunarcalendar.databinding.ActivitySmartToolsBinding
import ext.viewBinding

class SmartToolsActivity : BaseActivity() {
    private val binding by viewBinding(ActivitySmartToolsBinding::inflate)
    override fun getToolbarTitle(): String {
        return getString(R.string.menu_smart_tools)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(binding.layoutToolbar.toolbar)
        binding.btnDaysCalculator.setOnClickListener {
            DaysCalculatorActivity.Launcher.start(this)

        }
        binding.btnFestivalList.setOnClickListener {
            FestivalListActivity.start(this)
        }
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
    companion object Launcher {
        fun start(activity: Activity) {
            val intent = Intent(activity, SmartToolsActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
