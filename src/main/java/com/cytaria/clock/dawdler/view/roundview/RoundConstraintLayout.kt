/*
 * A ConstraintLayout that passes its attributes to a RoundDelegate and keeps the delegate's radius
 * and shape in step with its own size. After each layout, circle mode sets the radius from the
 * height; otherwise the radius is reset. Measuring can force a square size.
 */
package com.cytaria.clock.dawdler.view.roundview

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.shared.common.core.view.round.RoundDelegate
import kotlin.math.max

class RoundConstraintLayout @JvmOverloads constructor(
   context: Context,
   attrs: AttributeSet? = null,
   defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

   val delegate = RoundDelegate(this, context, attrs)

   override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
      super.onLayout(changed, left, top, right, bottom)
      // Half the height, so a height of 120 gives a radius of 60.
      if (delegate.isCircle()) delegate.setRadius((height / 2)) else delegate.resetRadius()
   }

   override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
      // width and height come from the previous layout, so the first measure pass always uses the
      // given specs.
      if (delegate.isRatioEnabled() && width > 0 && height > 0) {
         // A 200x150 view is measured exactly as 200x200.
         val size = max(width, height)
         val measureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
         super.onMeasure(measureSpec, measureSpec)
      } else super.onMeasure(widthMeasureSpec, heightMeasureSpec)
   }

}
