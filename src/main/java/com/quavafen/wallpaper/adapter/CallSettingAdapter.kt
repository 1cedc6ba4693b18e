package com.quavafen.wallpaper.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.quavafen.wallpaper.R

class CallSettingAdapter(private val mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<CallItem>()
    private var itemClickListener: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        itemClickListener = listener
    }

    override fun getItemCount(): Int = items.size

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(newItems: List<CallItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CallViewHolder).bind(items[position], itemClickListener)
        val changeLayout = holder.itemView.findViewById<TextView>(R.id.tv_charge)
        if (items[position].mIsSelected) {
            changeLayout.background = androidx.core.content.ContextCompat.getDrawable(
                mContext,
                R.drawable.bg_239eff_cnr_15
            )
        } else {
            changeLayout.background = androidx.core.content.ContextCompat.getDrawable(
                mContext,
                R.drawable.bg_f8f8fa_cnr_15
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createCallViewHolder(parent, viewType)
    }

    fun createCallViewHolder(parent: ViewGroup, viewType: Int): CallViewHolder {
        return CallViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_call_layout, parent, false)
        )
    }

    class CallViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.tv_charge)

        fun bind(item: CallItem, clickListener: ((Int) -> Unit)?) {
            titleView.text = item.title

            itemView.setOnClickListener {
                clickListener?.invoke(item.id)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectItem(id: Int) {
        items.forEach {
            it.mIsSelected = false
            if (id == it.id) {
                it.mIsSelected = true
            }
        }
        notifyDataSetChanged()
    }

    data class CallItem(
        val id: Int,
        val title: String,
        var mIsSelected: Boolean
    )
}
