/*
 * Hosts the settings screen by putting a SettingsFragment into the container during onCreate. It
 * exposes public methods that the settings screen can call to recreate the activity or to apply
 * modes, colors and refreshes through CalendarRefresher. The finishOnBack flag decides how back
 * works.
 */
package com.valtevik.lunarcalendar.ui.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.valtevik.lunarcalendar.R
import com.valtevik.lunarcalendar.base.BaseActivity
import com.valtevik.lunarcalendar.databinding.ActivitySettingsBinding
import ext.viewBinding
import fragment.SettingsFragment
import util.CalendarRefresher

class SettingsActivity : BaseActivity() {
    private val _binding: ActivitySettingsBinding by viewBinding(ActivitySettingsBinding::inflate)
    /**
     * When true, pressing back applies the default and color modes right away and finishes,
     * instead of the normal back handling.
     */
    var finishOnBack = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(_binding.layoutToolbar.toolbar)

        supportFragmentManager.beginTransaction()
            .replace(_binding.container.id, SettingsFragment())
            .commit()
    }

    /**
     * Waits 100 ms by posting to the container view; the color-mode and refresh methods below use
     * the same delay.
     */
    fun recreateDelayed() {
        _binding.container.postDelayed({ recreate() }, 100L)
    }

    fun applyDefaultMode() {
        CalendarRefresher.applyDefaultMode(this)
    }

    fun applyColorModeDelayed() {
        _binding.container.postDelayed({ CalendarRefresher.applyColorMode(this) }, 100L)
    }

    fun refreshDelayed() {
        _binding.container.postDelayed({ CalendarRefresher.refresh(this) }, 100L)
    }

    override fun onBackPressed() {
        if (finishOnBack) {
            CalendarRefresher.applyDefaultMode(this)
            CalendarRefresher.applyColorMode(this)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Sends the toolbar up button through onBackPressed, so finishOnBack applies there
            // too.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getToolbarTitle(): String =
        getString(R.string.menu_settings)

    companion object {
        // Starts this activity with an explicit intent that carries no extras.
        fun start(activity: Activity){
            activity.startActivity(Intent(activity, SettingsActivity::class.java))
        }
    }
}
