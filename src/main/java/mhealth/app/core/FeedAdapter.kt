package mhealth.app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.welvalia.mhealth.R
import com.welvalia.mhealth.data.model.Entry
import kotlinx.android.synthetic.main.item_feed.view.*

/**
 * The feed's rows: each entry's title, date and, when it has one, its thumbnail.
 */
class FeedAdapter : RecyclerView.Adapter<FeedAdapter.Row>() {

    /** Told of what happens to the rows; the home screen needs nothing from it yet. */
    interface Listener

    var items: List<Entry> = emptyList()
    var listener: Listener? = null

    fun currentEntries() = items

    class Row(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(parent.context).inflate(R.layout.item_feed, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Row, position: Int) {
        val entry = items[position]
        holder.itemView.tvTitle.text = entry.title.value
        holder.itemView.tvDate.text = entry.updated.value
        entry.thumbnail?.url?.let { Picasso.get().load(it).into(holder.itemView.ivThumb) }
    }
}
