/*
 * Checks with Robolectric that EmptyActivity, once set up, starts the system settings screen and
 * finishes itself.
 */
package com.cytaria.clock.dawdler.ui.home

import android.provider.Settings
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EmptyActivityTest {
    @Test
    fun opensSystemSettingsAndCloses() {
        val a = Robolectric.buildActivity(EmptyActivity::class.java).setup().get()
        // nextStartedActivity takes the earliest intent the activity started, so settings must be
        // the first one launched.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(a).nextStartedActivity.action)
        assertTrue(a.isFinishing)
    }
}
