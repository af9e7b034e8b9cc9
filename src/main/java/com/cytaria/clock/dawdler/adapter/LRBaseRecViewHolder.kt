/*
 * Open base holder; a null view fails at the !! unwrap.
 */
package com.cytaria.clock.dawdler.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class LRBaseRecViewHolder(item: View?) : RecyclerView.ViewHolder(item!!)
