/*
 * A subclass supplies the layout, the init step, the width share and the optional animators.
 * onCreate sets the content, sizes the window, then calls init. onStart runs the entrance animator
 * on the decor view each time the dialog shows. dismiss runs the exit animator first and really
 * dismisses when it ends, or at once if there is none.
 */
package com.cytaria.clock.dawdler.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import com.cytaria.clock.dawdler.R

/**
 * A dialog whose subclass gives its layout, sets up its views in init, and may animate its
 * entrance and exit; it is setWidthScale() of the screen wide.
 */
abstract class LRBaseDialog(context: Context) : Dialog(context, R.style.DialogTheme) {
    abstract fun getContentViewId(): Int
    abstract fun init()
    abstract fun setEnterAnim(): AnimatorSet?
    abstract fun setExitAnim(): AnimatorSet?
    abstract fun setWidthScale(): Float

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentViewId())
        window?.setLayout(
            (context.resources.displayMetrics.widthPixels * setWidthScale()).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        // init runs after setContentView, so the subclass's views can already be found.
        init()
    }

    override fun onStart() {
        super.onStart()
        setEnterAnim()?.apply {
            setTarget(window?.decorView)
            start()
        }
    }

    override fun dismiss() {
        // With no exit animator the dialog closes straight away.
        val exit = setExitAnim() ?: return super.dismiss()
        exit.setTarget(window?.decorView)
        exit.addListener(object : AnimatorListenerAdapter() {
            // This calls Dialog's own dismiss, not the override above, which would start the exit
            // animation again.
            override fun onAnimationEnd(animation: Animator) = super@LRBaseDialog.dismiss()
        })
        exit.start()
    }
}
