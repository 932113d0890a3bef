/*
 * Shows the about screen: Navigator.start launches it, onCreate sets up the toolbar from the bound
 * layout and fills in a fixed version label, and the toolbar title comes from the menu_about
 * string.
 */
package com.valtevik.lunarcalendar.ui.about

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.valtevik.lunarcalendar.R
import com.valtevik.lunarcalendar.base.BaseActivity
import com.valtevik.lunarcalendar.databinding.ActivityAboutBinding
import ext.viewBinding

class AboutActivity : BaseActivity() {

    companion object Navigator {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, AboutActivity::class.java))
        }
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.menu_about)
    }

    val binding: ActivityAboutBinding by viewBinding(ActivityAboutBinding::inflate)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = binding.layoutToolbar.toolbar
        setupToolbar(toolbar)
        binding.tvVersion.text = "V 4.8.0"
    }

    /**
     * The home (up) item acts like the back action and returns true as handled. All other items
     * are passed on to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }
}
