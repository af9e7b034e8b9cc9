/*
 * Switches the city list between browsing and search. One flag records the mode, and the
 * fast-scroll index is turned on or off to match it.
 */
package com.cytaria.clock.dawdler.ui.alarm.worldtime.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * The city list: a ListView whose fast-scroll index (the sections of its SectionIndexer adapter)
 * is shown while browsing and hidden in search mode, where the rows are search results and carry
 * no section headers.
 */
class ContactListViewImpl @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.listViewStyle
) : ListView(context, attrs, defStyleAttr) {

    private var searchMode = false

    fun setInSearchMode(inSearchMode: Boolean) {
        searchMode = inSearchMode
        // Both fast-scroll flags follow the mode, so in search mode the index neither works nor
        // stays visible.
        isFastScrollEnabled = !inSearchMode
        isFastScrollAlwaysVisible = !inSearchMode
    }

    /**
     * Returns the stored flag, not the fast-scroll state.
     */
    fun isInSearchMode(): Boolean = searchMode
}
