/*
 * Builds and removes a dimmed guide overlay. Calls to addView, listenter and dismiss(listener)
 * collect the targets and options, and show attaches the overlay to the activity's content view.
 * While attached, the overlay redraws its holes from the current window positions of the target
 * views. dismiss removes the overlay and then runs the callback. Options must be set before show,
 * because show reads them once.
 */
package com.cytaria.clock.dawdler.ui.jkguide

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.cytaria.clock.dawdler.R

/**
 * A first-use overlay over the activity's content: it dims the screen and leaves a hole over each
 * view given to addView (a circle for shape 0, a rounded rectangle otherwise), with a hint in the
 * middle. After listenter(), a tap anywhere closes it and runs the dismiss callback.
 */
class LRGuideViewHelper(private val activity: Activity) {

    /**
     * Pairs of (view id, shape), drawn in the order they were added.
     */
    private val targets = arrayListOf<Pair<Int, Int>>()
    /**
     * Read only in show, so calling listenter after show does not change the overlay already
     * shown.
     */
    private var dismissOnTap = false
    private var onDismiss: (() -> Unit)? = null
    /**
     * Non-null while the overlay is attached. show returns early while it is set, so a second show
     * adds no second overlay.
     */
    private var guideView: View? = null

    fun addView(viewId: Int, shape: Int): LRGuideViewHelper {
        targets.add(viewId to shape)
        return this
    }

    fun listenter(): LRGuideViewHelper {
        dismissOnTap = true
        return this
    }

    fun dismiss(listener: () -> Unit): LRGuideViewHelper {
        onDismiss = listener
        return this
    }

    fun show() {
        if (guideView != null) return
        val view = GuideView(activity)
        view.id = R.id.lr_guide_view
        if (dismissOnTap) view.setOnClickListener { dismiss() }
        activity.findViewById<ViewGroup>(android.R.id.content).addView(
            view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        guideView = view
    }

    fun dismiss() {
        // When no overlay is shown this does nothing, so the callback runs at most once for each
        // show.
        val view = guideView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        guideView = null
        onDismiss?.invoke()
    }

    /**
     * An inner class so that onDraw can read targets and activity directly.
     */
    private inner class GuideView(context: Context) : FrameLayout(context) {
        private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        init {
            // FrameLayout skips onDraw unless this is turned off, and then no dimming or holes
            // would be drawn.
            setWillNotDraw(false)
            // CLEAR punches through only on an own layer
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            // Clickable even without listenter, so taps never reach the views underneath.
            isClickable = true
            val hint = TextView(context)
            hint.text = "点击这里添加闹钟\n轻触任意处关闭"
            hint.gravity = Gravity.CENTER
            hint.setTextColor(Color.WHITE)
            hint.textSize = 16f
            addView(hint, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }

        override fun onDraw(canvas: Canvas) {
            // An alpha of 0xB3, which is 179 of 255, dims the screen to about 70% black.
            canvas.drawColor(0xB3000000.toInt())
            val own = IntArray(2)
            // Target positions are taken relative to the overlay's own window position, so the
            // holes line up wherever the overlay sits.
            getLocationInWindow(own)
            // 8dp of margin around each target, which is 24px at density 3.
            val pad = 8 * resources.displayMetrics.density
            for ((id, shape) in targets) {
                // Ids not found in the activity are skipped and get no hole.
                val target = activity.findViewById<View>(id) ?: continue
                val loc = IntArray(2)
                target.getLocationInWindow(loc)
                val left = (loc[0] - own[0]).toFloat()
                val top = (loc[1] - own[1]).toFloat()
                // Example with pad 24: a 60x40 target at (100,200) gives the rect
                // (76,176)-(184,264), which is 108x88.
                val rect = RectF(left - pad, top - pad, left + target.width + pad, top + target.height + pad)
                if (shape == 0) {
                    // The radius is half the larger side, 54 in that example, so the circle spans
                    // the wider side of the rect.
                    canvas.drawCircle(rect.centerX(), rect.centerY(), maxOf(rect.width(), rect.height()) / 2, clearPaint)
                } else {
                    // The corner radius equals the margin.
                    canvas.drawRoundRect(rect, pad, pad, clearPaint)
                }
            }
        }
    }
}
