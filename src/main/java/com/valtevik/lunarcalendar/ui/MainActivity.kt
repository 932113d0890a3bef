/*
 * Inflates the home layout and connects its floating "today" button to HomeViewModel in both
 * directions. A click puts Unit into todayChanged, and todayState sets whether the button shows.
 * The button is looked up only after setContentView, because the layout must be inflated before
 * the view exists.
 */
package com.valtevik.lunarcalendar.ui

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.valtevik.lunarcalendar.R
import com.valtevik.lunarcalendar.base.BaseActivity
import viewmodel.HomeViewModel

/** Hosts ui.home.HomeFragment and its view model; the "today" button shows while another month is shown. */
class MainActivity : BaseActivity() {

    /**
     * The model is created on first access and kept across configuration changes while this
     * activity lives.
     */
    val viewModel: HomeViewModel by viewModels()

    override fun getToolbarTitle(): String {
        return getString(R.string.app_name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        val today = findViewById<View>(R.id.fab_today)
        today.setOnClickListener { viewModel.todayChanged.value = Unit }
        // The observer is bound to this activity's lifecycle, so visibility only follows
        // todayState while the activity is started.
        viewModel.todayState.observe(this) { today.isVisible = it }
    }
}
