/*
 * A full-width PopupWindow that inflates a layout by id and hands the view to a callback. A height
 * of 0 wraps the content and makes the popup focusable and dismissable by an outside touch. Any
 * other height is used as given, without those flags.
 */
package com.cytaria.clock.dawdler.ui.alarm.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.PopupWindow

class CommonPoPWindow(
    context: Context,
    popCallback: PopCallback,
    layoutId: Int,
    height: Int = 0 //0 to wrap contet , -1 to match parent
) : PopupWindow(context) {
    @JvmField
    val popCallback: PopCallback = popCallback
    @JvmField
    val mMenuView: View =
        (context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                as LayoutInflater).inflate(layoutId, null)

    init {
        // The callback gets the view before it becomes the content view, so it can bind children
        // first.
        popCallback.getPopWindowChildView(mMenuView)
        this.contentView = this.mMenuView
        this.width = LayoutParams.MATCH_PARENT
        this.height = if (height == 0) LayoutParams.WRAP_CONTENT else height
        // A MATCH_PARENT (-1) or fixed height leaves the popup unfocusable and ignores outside
        // touches.
        this.isFocusable = height == 0
        this.isOutsideTouchable = height == 0
    }

    /**
     * Receives the inflated content view of the popup window.
     */
    interface PopCallback {
        fun getPopWindowChildView(contentView: View?)
    }

}
