/*
 * Shows one drawable resource in a fullscreen black dialog with no title. The image fills the
 * screen with center crop, so its edges are cut when the aspect ratios differ, and tapping the
 * image dismisses the dialog.
 */
package com.cytaria.clock.dawdler.util

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

/**
 * dialog.dismiss()  关闭图片查看
 */
public class LRShowBigPhoto (private val context: Context, private val resource: Int) {

    public fun showDetailPhoto() {
        var dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        var imageView: ImageView = getView()
        dialog.setContentView(imageView)
        dialog.show()
        imageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dialog.dismiss()

            }
        })
    }

    /**
     * Each call builds a new ImageView from the constructor's context, so every dialog shown gets
     * its own view.
     */
    private fun getView(): ImageView {
        var iv: ImageView = ImageView(context)
        iv.setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP)
        iv.setImageResource(resource)
        return iv;
    }
}
