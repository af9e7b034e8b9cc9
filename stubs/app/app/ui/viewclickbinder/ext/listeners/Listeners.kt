// Stand-in for an outside view-extension library (app.ui.viewclickbinder.ext.listeners): click sets
// the view's click listener.
package app.ui.viewclickbinder.ext.listeners

import android.view.View

fun View.click(block: (View) -> Unit) = setOnClickListener { block(it) }
