/*
 * Binds a CityItem row with its nickname, a two-part date from TimeUtils.getFormattedDate and the
 * zone's HH:mm time, which is also set as a CirclePicker angle. Both strings come from the item's
 * zoneName.
 */
package com.cytaria.clock.dawdler.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.lralarmclock.widget.CirclePicker
import com.cytaria.clock.dawdler.ui.alarm.util.TimeUtils
import com.cytaria.clock.dawdler.ui.alarm.worldtime.model.CityItem

class LRTimeZonesAdapter : BaseQuickAdapter<CityItem, BaseViewHolder>(R.layout.item_time_zones) {
    override fun convert(holder: BaseViewHolder, item: CityItem) {
        val name = item.nickName
        // Only the first separator is turned into a line break: the text becomes the first two
        // parts with a newline after the separator, and any parts after the second are dropped.
        if (name.contains("/")) {
            val names = name.split("/")
            holder.setText(R.id.tv_time_name, names[0] + "/\n" + names[1])
        } else if (name.contains("、")) {
            val names = name.split("、")
            holder.setText(R.id.tv_time_name, names[0] + "、\n" + names[1])
        } else {
            holder.setText(R.id.tv_time_name, item.nickName)
        }
        val timeZone = item.zoneName
        val dateTimes = TimeUtils.getFormattedDate(timeZone).split("-")
        // The date views are written only when the string splits into exactly two parts; otherwise
        // they keep whatever the recycled row last showed.
        if (dateTimes.size == 2) {
            holder.setText(R.id.tv_date, dateTimes[0])
            holder.setText(R.id.tv_data, dateTimes[1])
        }
        val zonesTime = TimeUtils.getZonesTime(timeZone)
        holder.setText(R.id.tv_time, zonesTime)
        val times = zonesTime.split(":")
        // For example, "08:45" gives hours 8 and minutes 45 for the angle, and the picker is left
        // unchanged unless the split yields exactly two parts.
        if (times.size == 2) {
            holder.getView<CirclePicker>(R.id.circlePicker).setInitialTime(
                TimeUtils.getFloatAngle(
                    times[0].toInt(),
                    times[1].toInt()
                )
            )
        }
    }
}
