/*
 * An ArrayAdapter over CityItem that also serves as the list's SectionIndexer. The constructor
 * sorts the given list by upper-cased fullName if it is out of order, then walks it once to record
 * each first letter and the position where it begins. getView shows that letter above a row only
 * at those start positions, and not while the ContactListViewImpl parent is in search mode.
 */
package com.cytaria.clock.dawdler.ui.alarm.worldtime.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.SectionIndexer
import android.widget.TextView
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.ui.alarm.worldtime.model.CityItem
import com.cytaria.clock.dawdler.ui.alarm.worldtime.widget.ContactListViewImpl
import java.util.Collections
import java.util.Locale

/**
 * Rows of the city list, sorted by pinyin, with the first letter of the pinyin as the section
 * index for fast scrolling. The list given is sorted in place (only when it is not sorted yet), so
 * the caller's positions keep pointing at the rows shown.
 */
class CityAdapter(context: Context, private val resource: Int, objects: List<CityItem>?) :
    ArrayAdapter<CityItem>(context, resource, objects ?: ArrayList()), SectionIndexer {

    /**
     * sections[i] is a letter and sectionStarts[i] is the first position with it. Both are built
     * once, so they match the list only as it stood at construction.
     */
    private val sections = ArrayList<String>()
    private val sectionStarts = ArrayList<Int>()

    init {
        if (objects != null && objects.zipWithNext().any { (a, b) -> ORDER.compare(a, b) > 0 }) {
            Collections.sort(objects, ORDER)
        }
        objects?.forEachIndexed { position, item ->
            val section = sectionOf(item)
            // Sections are found where the letter changes: the sorted names "Aba", "Ann", "Bei"
            // give A starting at 0 and B starting at 2.
            if (sections.lastOrNull() != section) {
                sections.add(section)
                sectionStarts.add(position)
            }
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        val item = getItem(position)!!
        val section = view.findViewById<TextView>(R.id.tv_section)
        val inSearch = (parent as? ContactListViewImpl)?.isInSearchMode() == true
        if (!inSearch && sectionStarts.contains(position)) {
            section.text = sectionOf(item)
            section.visibility = View.VISIBLE
        } else {
            section.visibility = View.GONE
        }
        view.findViewById<TextView>(R.id.tv_city_name).text = item.nickName
        view.findViewById<TextView>(R.id.tv_city_zone).text = item.zoneName
        return view
    }

    override fun getSections(): Array<Any> = sections.toTypedArray()

    /**
     * An out-of-range index is clamped: with starts [0, 5, 9], index 7 returns 9 and index −1
     * returns 0.
     */
    override fun getPositionForSection(sectionIndex: Int): Int =
        if (sectionStarts.isEmpty()) 0 else sectionStarts[sectionIndex.coerceIn(0, sectionStarts.size - 1)]

    override fun getSectionForPosition(position: Int): Int {
        // Returns the last section starting at or before the position: with starts [0, 5, 9],
        // position 6 gives 1 and position 9 gives 2.
        val index = sectionStarts.indexOfLast { it <= position }
        return if (index < 0) 0 else index
    }

    companion object {
        /**
         * Upper-casing with Locale.ROOT makes the order ignore case and not depend on the device
         * locale. Characters compare by UTF-16 code, so digits sort before letters.
         */
        private val ORDER = Comparator<CityItem> { a, b ->
            a.fullName.uppercase(Locale.ROOT).compareTo(b.fullName.uppercase(Locale.ROOT))
        }

        /** "A".."Z" from the pinyin's first letter, "#" for anything else. */
        fun sectionOf(item: CityItem): String {
            // An empty fullName gives '#'. A lower-case Latin letter maps to its capital's
            // section, and any other character falls to '#'.
            val first = item.fullName.firstOrNull()?.uppercaseChar() ?: '#'
            return if (first in 'A'..'Z') first.toString() else "#"
        }
    }
}
