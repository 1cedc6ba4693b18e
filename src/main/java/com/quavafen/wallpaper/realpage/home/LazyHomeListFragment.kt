/*
 * Shows catalogue records in a two-column grid and fills it page by page from a WallpaperViewModel
 * made in onCreateView. The model sets each page on wallpaperList, and the observer appends it to
 * records, the list the adapter was built on. Reaching the bottom asks for the next page until an
 * empty page sets noMore. A click on any item starts the preview activity without passing the
 * position.
 */
package com.quavafen.wallpaper.realpage.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavafen.wallpaper.bean.WallPaperSourceBean
import com.quavafen.wallpaper.realpage.details.vm.WallpaperViewModel
import com.quavafen.wallpaper.realpage.home.adapter.LazyHomeListAdapter
import com.quavafen.wallpaper.wxshow.activity.LazyWxShowPreviewActivity

/**
 * A home page: the wallpaper catalogue in a grid, a page more each time the end is reached; a
 * click opens the preview.
 */
class LazyHomeListFragment : Fragment() {

    /**
     * The adapter reads this list directly, and its size is also the offset of the next page to
     * load.
     */
    private val records = arrayListOf<WallPaperSourceBean.RecordsBean>()
    /**
     * Set once an empty page arrives; from then on, reaching the bottom loads nothing more.
     */
    private var noMore = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recyclerView = RecyclerView(requireContext())
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        val adapter = LazyHomeListAdapter(this, requireActivity(), records)
        adapter.setOnItemClickListener(object : LazyHomeListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                startActivity(Intent(requireContext(), LazyWxShowPreviewActivity::class.java))
            }
        })
        recyclerView.adapter = adapter

        val viewModel = WallpaperViewModel(requireContext(), -1)
        viewModel.wallpaperList.observe(viewLifecycleOwner) { page ->
            if (page.isEmpty()) {
                noMore = true
            } else {
                val start = records.size
                records.addAll(page)
                // Only the new range is notified, so rows already shown stay in place: 20 records
                // plus a page of 20 inserts positions 20 to 39.
                adapter.notifyItemRangeInserted(start, page.size)
            }
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                if (!noMore && !view.canScrollVertically(1)) {
                    // records.size is passed as the count of matching records to skip, and an
                    // empty keyword with type -1 matches every record: with 40 loaded, records 40
                    // to 59 come next.
                    viewModel.loadMore("", records.size, records.size, -1, viewModel.page + 1, 2, WallpaperViewModel.PAGE_SIZE)
                }
            }
        })
        // With id -1 no record is looked up, so position 0 is set and the first 20 records are
        // posted.
        viewModel.requestPosition(0)
        return recyclerView
    }
}
