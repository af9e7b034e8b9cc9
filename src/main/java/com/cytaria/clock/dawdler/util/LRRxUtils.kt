/*
 * Wraps a view's clicks with RxBinding so onEventClick runs at most once per two-second window:
 * the first click passes and later clicks within two seconds of it are dropped.
 */
package com.cytaria.clock.dawdler.util

import android.view.View

import com.jakewharton.rxbinding.view.RxView

import java.util.concurrent.TimeUnit

import rx.functions.Action1

/**
 *  防止双击
 */
object LRRxUtils {

    interface OnEvent {
        fun onEventClick()
    }

    private var onevent: OnEvent? = null

    /**
     * 防止快速点击
     * @param view
     * @param onEvent
     */
    fun doubleClick(view: View, onEvent: OnEvent) {
        RxView.clicks(view)
            .throttleFirst(2, TimeUnit.SECONDS)    //两秒钟只能点击一次
            .subscribe(object : Action1<Void> {
                override fun call(v: Void?) {
                    onEvent.onEventClick()
                }
            })
    }

}
