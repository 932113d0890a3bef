package adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list of [items], each shown by a view binding: [inflate] makes a row, [bind] fills it (called on the
 * row's view), [click] runs on the item of a tapped row.
 */
class FestivalAdapter<T, B : ViewBinding>(
    val items: MutableList<T>,
    private val inflate: (parent: ViewGroup, viewType: Int) -> B,
    private val bind: View.(item: T, holder: ViewHolder<B>) -> Unit,
    private val click: T.() -> Unit
) : RecyclerView.Adapter<FestivalAdapter.ViewHolder<B>>() {

    class ViewHolder<B : ViewBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<B> =
        ViewHolder(inflate(parent, viewType))

    override fun onBindViewHolder(holder: ViewHolder<B>, position: Int) {
        val item = items[position]
        holder.itemView.bind(item, holder)
        holder.itemView.setOnClickListener { item.click() }
    }

    /** Shows [newItems] in place of the items shown. */
    fun updateItems(newItems: List<T>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
