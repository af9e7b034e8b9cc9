/*
 * Collects text into one builder and puts it on the given TextView.
 */
package com.cytaria.clock.dawdler.util

import android.text.SpannableStringBuilder
import android.widget.TextView

/** Builds a text piece by piece and sets it on the view. */
class LRSpanUtils private constructor(private val view: TextView) {
    private val builder = SpannableStringBuilder()

    fun append(text: CharSequence): LRSpanUtils {
        builder.append(text)
        return this
    }

    fun create(): SpannableStringBuilder {
        // The same builder object is set on the view and returned, so later changes to it affect
        // both.
        view.text = builder
        return builder
    }

    companion object {
        fun with(view: TextView) = LRSpanUtils(view)
    }
}
