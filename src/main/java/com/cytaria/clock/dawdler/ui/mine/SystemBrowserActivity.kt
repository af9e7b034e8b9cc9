/*
 * Launches a fixed browser package by name and finishes itself without showing any layout.
 */
package com.cytaria.clock.dawdler.ui.mine

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class SystemBrowserActivity : AppCompatActivity() {

    /**
     * 启动系统浏览器后关闭自身
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returns null when that package is not installed or has no launcher activity, and the
        // screen then simply closes.
        val intent: Intent? = packageManager.getLaunchIntentForPackage("com.heytap.browser")
        if (intent != null) {
            startActivity(intent)
        }
        finish()
    }
}
