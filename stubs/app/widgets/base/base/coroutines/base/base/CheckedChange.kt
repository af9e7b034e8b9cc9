// Stand-in for an outside view-extension library (widgets.base.base.coroutines.base.base):
// onCheckedChange sets the button's checked-change listener.
package widgets.base.base.coroutines.base.base

import android.widget.CompoundButton

fun CompoundButton.onCheckedChange(block: (CompoundButton, Boolean) -> Unit) =
    setOnCheckedChangeListener { button, isChecked -> block(button, isChecked) }
