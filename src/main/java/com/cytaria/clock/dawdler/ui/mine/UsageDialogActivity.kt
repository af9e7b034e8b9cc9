/*
 * Shows a full-width window anchored to the bottom edge. Its image plays a frame animation from
 * creation and stops it on destroy.
 */
package com.cytaria.clock.dawdler.ui.mine

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.cytaria.clock.dawdler.R

class UsageDialogActivity : AppCompatActivity() {
    private var drawable: AnimationDrawable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_usage_dialog)
        // With MATCH_PARENT width and WRAP_CONTENT height below, the window spans the screen width
        // at the bottom and is only as tall as its content.
        window.setGravity(Gravity.BOTTOM)
        val params: WindowManager.LayoutParams = window.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
        val iv_usage_anim = findViewById<ImageView>(R.id.iv_usage_anim)
        // The layout must give iv_usage_anim an AnimationDrawable, or this cast throws a
        // ClassCastException.
        drawable =
            iv_usage_anim.drawable as AnimationDrawable
        // 开始动画
        drawable?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The animation is stopped only if it is still running.
        if (drawable?.isRunning == true) {
            // 停止动画
            drawable?.stop()
        }
    }
}
