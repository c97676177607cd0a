/*
 * The adapter keeps its own copy of the list, so later changes to the caller's list are not seen
 * until setItems is called again. Each new holder gets its binding and listeners once, and each
 * bind looks up the item by position and hands it to convert with the payloads.
 */
package io.legado.app.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list adapter over [items], a row per item bound through its ViewBinding: the subclass makes the
 * binding, fills it in [convert] and sets its listeners once in [registerListener].
 */
abstract class RecyclerAdapter<ITEM, VB : ViewBinding>(context: Context) :
    RecyclerView.Adapter<ItemViewHolder>() {

    val inflater: LayoutInflater = LayoutInflater.from(context)

    private val itemList = ArrayList<ITEM>()

    /**
     * A read-only view of the backing list, not a copy, so it reflects later setItems calls.
     */
    val items: List<ITEM> get() = itemList

    fun setItems(items: List<ITEM>?) {
        itemList.clear()
        items?.let { itemList.addAll(it) }
        // Every row is redrawn, and a null list clears them all.
        notifyDataSetChanged()
    }

    /**
     * Returns null for a position outside the list.
     */
    fun getItem(position: Int): ITEM? = itemList.getOrNull(position)

    override fun getItemCount(): Int = itemList.size

    abstract fun getViewBinding(parent: ViewGroup): VB

    abstract fun convert(holder: ItemViewHolder, binding: VB, item: ITEM, payloads: MutableList<Any>)

    abstract fun registerListener(holder: ItemViewHolder, binding: VB)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = getViewBinding(parent)
        return ItemViewHolder(binding).also { registerListener(it, binding) }
    }

    /**
     * Binding happens in the payload overload below, which RecyclerView calls in place of this
     * one.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = Unit

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, payloads: MutableList<Any>) {
        // The cast holds because every holder is built from getViewBinding's VB; a position
        // without an item binds nothing.
        getItem(position)?.let { convert(holder, holder.binding as VB, it, payloads) }
    }
}
