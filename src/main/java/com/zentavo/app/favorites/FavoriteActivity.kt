/*
 * Lists saved favorites from FavoriteRepository in a RecyclerView and opens a tapped one in
 * MainActivity. The list is read from storage on creation and again on every resume, so changes
 * made on other screens appear on return. A tap passes the item's URL to MainActivity through
 * EXTRA_URL and closes this screen.
 */
package com.zentavo.app.favorites

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zentavo.app.MainActivity
import com.zentavo.app.R
import com.zentavo.app.databinding.ActivityFavoritesBinding

class FavoriteActivity : AppCompatActivity() {
    private lateinit var binding: ActivityFavoritesBinding
    private lateinit var repository: FavoriteRepository
    private lateinit var adapter: FavoriteAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFavoritesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        repository = FavoriteRepository(this)

        binding.toolbar.setNavigationOnClickListener { finish() }
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and delivers the
        // intent to it instead of stacking a new copy; finishing afterwards keeps Back from
        // returning to the list.
        adapter = FavoriteAdapter { item ->
            val intent = Intent(this, MainActivity::class.java).apply {
                putExtra(MainActivity.EXTRA_URL, item.url)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            startActivity(intent)
            finish()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        refreshList()
    }

    override fun onResume() {
        super.onResume()
        refreshList()
    }

    /**
     * Exactly one of the empty placeholder and the list is visible: the placeholder when there are
     * no items, the list otherwise.
     */
    private fun refreshList() {
        val items = repository.getAll()
        adapter.submit(items)
        binding.emptyView.isVisible = items.isEmpty()
        binding.recyclerView.isVisible = items.isNotEmpty()
    }

    /**
     * Holds only the last submitted list and forwards row taps to the callback supplied by the
     * activity.
     */
    private class FavoriteAdapter(
        private val onClick: (FavoriteItem) -> Unit
    ) : RecyclerView.Adapter<FavoriteAdapter.ViewHolder>() {
        private var items: List<FavoriteItem> = emptyList()

        /**
         * Replaces the whole list and redraws every row, with no per-item diffing.
         */
        fun submit(newItems: List<FavoriteItem>) {
            items = newItems
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_favorite, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(items[position], onClick)
        }

        override fun getItemCount(): Int = items.size

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val titleText: TextView = itemView.findViewById(R.id.titleText)
            private val urlText: TextView = itemView.findViewById(R.id.urlText)

            fun bind(item: FavoriteItem, onClick: (FavoriteItem) -> Unit) {
                titleText.text = item.title
                urlText.text = item.url
                // The listener is set again on each bind because recycled rows are reused for
                // different items.
                itemView.setOnClickListener { onClick(item) }
            }
        }
    }
}
