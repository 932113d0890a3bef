/*
 * Base activity that attaches a wrapped context before creation and rebuilds any configuration
 * override from that context's resources, so subclasses inherit both without extra code.
 */
package com.valtevik.localemodule

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import locale.LocaleWrapper

/**
 * 支持多语言的 Activity 基类
 *
 * 子类无需额外处理语言，直接继承使用即可。
 */
open class LocaleActivity : AppCompatActivity() {

    public override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase))
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        if (overrideConfiguration != null) {
            // The override is replaced by the base context's configuration and only its uiMode
            // (the night-mode bits) is restored, so the override cannot undo what the wrapped
            // context set.
            val uiMode = overrideConfiguration.uiMode
            overrideConfiguration.setTo(baseContext.resources.configuration)
            overrideConfiguration.uiMode = uiMode
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }
}
