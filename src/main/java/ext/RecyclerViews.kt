package ext

import adapter.FestivalAdapter
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Shows [items] as a vertical list through a [FestivalAdapter], and returns the adapter. */
fun <T, B : ViewBinding> RecyclerView.setup(
    items: MutableList<T>,
    inflate: (parent: ViewGroup, viewType: Int) -> B,
    bind: View.(item: T, holder: FestivalAdapter.ViewHolder<B>) -> Unit,
    click: T.() -> Unit
): FestivalAdapter<T, B> {
    layoutManager = LinearLayoutManager(context)
    return FestivalAdapter(items, inflate, bind, click).also { adapter = it }
}
