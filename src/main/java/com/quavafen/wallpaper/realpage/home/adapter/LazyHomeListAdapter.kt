/*
 * Binds wallpaper records to a RecyclerView and picks one of two holders for each row from the
 * record's isAdType flag. getItemViewType turns that flag into a view type, onCreateViewHolder
 * inflates the same row layout for both kinds and wraps it in the matching holder, and
 * onBindViewHolder fills it. Ad rows only hide their views and show a loading image under a
 * rounded shadow mask. Wallpaper rows load the small image through Glide, pass clicks to the
 * listener and set an optional background. Recycled wallpaper rows have their Glide request
 * cleared and their ad container emptied.
 */
package com.quavafen.wallpaper.realpage.home.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.quavafen.wallpaper.R
import com.quavafen.wallpaper.bean.WallPaperSourceBean
import com.xm.ark.adcore.ad.view.RoundImageView

import java.util.ArrayList

/**
 * The list is kept by reference, so items is the caller's own ArrayList and any change to it shows
 * on screen only after the caller notifies the adapter.
 */
class LazyHomeListAdapter(
    val fragment: Fragment,
    private var activity: Activity,
    list: ArrayList<WallPaperSourceBean.RecordsBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read once at construction through requireContext, so the fragment must already be attached
     * when the adapter is built or this throws.
     */
    var context: Context = fragment.requireContext()
        private set
    var items = arrayListOf<WallPaperSourceBean.RecordsBean>()
        private set
    // bgResources 为此值时不设置背景
    private val noBackgroundValue = -1

    /**
     * An ad row has view type 1 and a wallpaper row has view type 2, and onCreateViewHolder builds
     * a wallpaper holder for any value other than adViewType.
     */
    private val normalViewType = 2
    private val adViewType = 1

    init {
        items = list
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The returned value is passed back to onCreateViewHolder as viewType, which is compared
     * against adViewType there. Keep these two constants in step.
     */
    override fun getItemViewType(position: Int): Int {
        if (items[position].isAdType) {
            return adViewType
        } else {
            return normalViewType
        }
    }

    /**
     * Only one listener is kept, so a new call replaces the old one, and clicks that come before
     * any listener is set are dropped by the safe call.
     */
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Branches on the holder class chosen in onCreateViewHolder, not on the view type again.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LazyPaperViewHolder -> {
                if (items[position].type == 2) {
                    holder.smallIcon?.visibility = View.GONE
                }
                // Every ad row ends with the icon, mask and image hidden and only the loading
                // image visible.
                holder.smallIcon.visibility = View.GONE
                holder.maskTop.visibility = View.GONE // 遮罩顶部
                holder.itemImage.visibility = View.GONE
                holder.loadingImage.visibility = View.VISIBLE

                // The mask gets the shadow drawable even though it was hidden above, cropped and
                // rounded with a 40 px corner radius to match the wallpaper images.
                holder.maskTop?.let {
                    // 加载遮罩阴影
                    Glide.with(fragment)
                        .load(R.drawable.bg_item_shadow)
                        .apply(
                            RequestOptions().transform(
                                CenterCrop(), RoundedCorners(40)
                            )
                        )
                        .into(it)
                }
            }
            is WallPaperViewHolder -> {
                holder.adLayout.visibility = View.GONE // 广告部分
                // Both branches set visibility because the holder may come from another row: type
                // 2 hides the icon and every other type shows it.
                if (items[position].type == 2) {
                    holder.smallIcon?.visibility = View.GONE
                } else {
                    holder.smallIcon?.visibility = View.VISIBLE
                }
                // 加载图片
                holder.itemImage?.let {
                    // The request is tied to the fragment's lifecycle, and the loading drawable
                    // fills the view while the small-size URL loads and stays there if the load
                    // fails.
                    Glide.with(fragment)
                        .load(items[position].sourceUrlSmall)
                        .apply(
                            RequestOptions().transform(
                                CenterCrop(), RoundedCorners(40)
                            )
                        )
                        .placeholder(R.drawable.icon_lazy_home_loading)
                        .error(R.drawable.icon_lazy_home_loading)
                        .into(it)
                    // The click reports the position captured when the row was bound, not the
                    // holder's current adapter position.
                    it.setOnClickListener {
                        listener?.onItemClick(position)
                    }
                }
                // A value of -1 clears any background left over from a reused row, and any other
                // value is used as a drawable resource id.
                if (items[position].bgResources == noBackgroundValue) {
                    holder.contentLayout.background = null
                } else {
                    holder.contentLayout.setBackground(
                        ContextCompat.getDrawable(context, items[position].bgResources)
                    )
                }

                holder.maskTop?.let {
                    // 加载遮罩阴影
                    Glide.with(fragment)
                        .load(R.drawable.bg_item_shadow)
                        .apply(
                            RequestOptions().transform(
                                CenterCrop(), RoundedCorners(40)
                            )
                        )
                        .into(it)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Both holder types inflate the same layout without attaching it, because RecyclerView
        // attaches the row itself.
        val from = LayoutInflater.from(context)
        val homeWallPaperInside = from.inflate(
            R.layout.adapter_lazy_home_list_item, viewGroup, false
        )
        if (viewType == adViewType) {
            return LazyPaperViewHolder(homeWallPaperInside)
        } else {
            return WallPaperViewHolder(homeWallPaperInside)
        }
    }

    /**
     * Only wallpaper holders are cleaned here. Clearing the image and its Glide request stops a
     * late load from landing in a view that is already bound to another row.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is WallPaperViewHolder -> {
                holder.itemImage?.let {
                    it.setImageDrawable(null)
                    Glide.with(context).clear(it)
                }
                holder.adContainer.removeAllViews()
            }
        }
        super.onViewRecycled(holder)
    }

    /**
     * Looks up every view in the shared row layout, but loadingImage is private, so the adapter
     * cannot reach it for wallpaper rows.
     */
    class WallPaperViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemImage: ImageView = itemView.findViewById(R.id.iv_item_img)
        val smallIcon: ImageView= itemView.findViewById(R.id.iv_small_icon)
        val maskTop: ImageView = itemView.findViewById(R.id.view_mask_top)
        private val loadingImage: RoundImageView = itemView.findViewById(R.id.loadingImg)
        val adContainer: FrameLayout = itemView.findViewById(R.id.fl_ad_container)
        val adLayout: RelativeLayout = itemView.findViewById(R.id.ll_ad_container)
        val contentLayout: RelativeLayout = itemView.findViewById(R.id.rl_content)
    }

    /**
     * Wraps the same layout for ad rows, and here loadingImage is public while the ad container
     * views are private.
     */
    class LazyPaperViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemImage: ImageView = itemView.findViewById(R.id.iv_item_img)
        val smallIcon: ImageView= itemView.findViewById(R.id.iv_small_icon)
        val maskTop: ImageView = itemView.findViewById(R.id.view_mask_top)
        val loadingImage: RoundImageView = itemView.findViewById(R.id.loadingImg)
        private val adContainer: FrameLayout = itemView.findViewById(R.id.fl_ad_container)
        private val adLayout: RelativeLayout = itemView.findViewById(R.id.ll_ad_container)
    }

}
