/*
 * Clips the view to a rounded rectangle whose radius is read from current each time the outline is
 * computed. setRadius only stores a new value and invalidates the outline so it is computed again,
 * and resetRadius goes back to the layout's value. circle and ratio are only read from the
 * attributes and exposed for the owning view to act on.
 */
package app.shared.common.core.view.round

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import com.cytaria.clock.dawdler.R

/**
 * Rounds the corners of the view it serves by clipping it to a rounded outline. The layout
 * attributes give the corner radius (round_radius), whether the ends are fully round
 * (round_circle, the radius then follows the height) and whether the sides are kept equal
 * (round_ratio).
 */
class RoundDelegate(private val view: View, context: Context, attrs: AttributeSet?) {
    private val radius: Int
    private val circle: Boolean
    private val ratio: Boolean
    /**
     * Starts at the layout radius. It is the only value the outline uses.
     */
    private var current = 0

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundLayout)
        radius = a.getDimensionPixelSize(R.styleable.RoundLayout_round_radius, 0)
        circle = a.getBoolean(R.styleable.RoundLayout_round_circle, false)
        ratio = a.getBoolean(R.styleable.RoundLayout_round_ratio, false)
        // All three values are read before recycle, because the TypedArray must not be used after
        // it.
        a.recycle()
        current = radius
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) =
                outline.setRoundRect(0, 0, v.width, v.height, current.toFloat())
        }
        view.clipToOutline = true
    }

    fun isCircle() = circle

    fun isRatioEnabled() = ratio

    fun setRadius(radius: Int) {
        // Setting the same radius again returns early, so no needless outline pass happens.
        if (current == radius) return
        current = radius
        view.invalidateOutline()
    }

    /** Back to the radius the layout gave. */
    fun resetRadius() = setRadius(radius)
}
