package io.legado.app.base.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The holder of one row of a [RecyclerAdapter], with the row's binding. */
class ItemViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
