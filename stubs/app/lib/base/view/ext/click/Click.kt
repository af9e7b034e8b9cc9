// Stand-in for an outside view-extension library (lib.base.view.ext.click): onClick sets the
// view's click listener.
package lib.base.view.ext.click

import android.view.View

fun View.onClick(block: (View) -> Unit) = setOnClickListener { block(it) }
