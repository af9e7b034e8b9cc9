/*
 * Opens the system settings screen and closes itself at once.
 */
package com.cytaria.clock.dawdler.ui.home

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity

class EmptyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = Intent(Settings.ACTION_SETTINGS)
        startActivity(intent)
        // Finishing straight away keeps this activity off the back stack.
        finish()
    }
}
