/*
 * Binds a list of HotContactEntity records into RecyclerView rows that show a title, a phone
 * number, a logo loaded by Glide and a background tint. RecyclerView calls onCreateViewHolder to
 * inflate custom_supportlist_item and cache its views in myViewHolder. It then calls
 * onBindViewHolder to fill a holder for a position, and getItemCount sets the number of rows.
 * Tapping a row's dialer icon hands that row's number to the system dialer.
 */
package com.calnevia.emergencycontact.adapter

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.calnevia.emergencycontact.R
import com.calnevia.emergencycontact.utils.HotContactEntity

class SupportRecycleViewAdapter(
    private val context: Activity,
    private val supportList: List<HotContactEntity>
) : RecyclerView.Adapter<SupportRecycleViewAdapter.myViewHolder>() {

    var pos = 0
    lateinit var name: String
    lateinit var time: String
    lateinit var myClipboard: ClipboardManager
    lateinit var myClip: ClipData

    /**
     * Looks up the row's views once, when the holder is created, so each later bind reuses them
     * instead of searching the layout again.
     */
    inner class myViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_RVitem_name: TextView
        var tv_RVitem_phn: TextView
        var iv_dialer: ImageView
        var iv_RVitem_logo: ImageView
        var li_first: LinearLayout

        init {
            tv_RVitem_name = itemView.findViewById(R.id.tv_RVitem_name)
            tv_RVitem_phn = itemView.findViewById(R.id.tv_RVitem_phn)
            iv_dialer = itemView.findViewById(R.id.iv_dialer)
            iv_RVitem_logo = itemView.findViewById(R.id.iv_RVitem_logo)
            li_first = itemView.findViewById(R.id.li_first)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): myViewHolder {

        val inflater = LayoutInflater.from(context)
        // attachToRoot is false because RecyclerView adds the row itself, but passing parent still
        // lets the layout's own params apply.
        val v = inflater.inflate(R.layout.custom_supportlist_item, parent, false)
        return myViewHolder(v)
    }

    override fun onBindViewHolder(holder: myViewHolder, position: Int) {
        holder.tv_RVitem_name.text = supportList[position].title
        holder.tv_RVitem_phn.text = supportList[position].phone
        Log.e("img", supportList[position].imageUrl)

            // Glide loads the record's image URL in the background and shows default_hotline_image
            // until it arrives, tying the request to the activity's lifecycle.
            Glide.with(context)
                .load(supportList[position].imageUrl)
                .placeholder(R.drawable.default_hotline_image)
                .fitCenter()
                .centerCrop()
                .into(holder.iv_RVitem_logo)

            // Cycles through twelve tints by position. For example, position 13 gives 13 % 12 = 1
            // and the second colour. Every non-negative position hits a branch, so a recycled row
            // never keeps an old tint.
            when(position % 12){
                0 ->holder.li_first.setBackgroundColor(Color.parseColor("#FFE6E6"))
                1 -> holder.li_first.setBackgroundColor(Color.parseColor("#FFE6F9"))
                2 -> holder.li_first.setBackgroundColor(Color.parseColor("#FFEFE6"))
                3 -> holder.li_first.setBackgroundColor(Color.parseColor("#FCFBCF"))
                4 -> holder.li_first.setBackgroundColor(Color.parseColor("#F0FFD1"))
                5 -> holder.li_first.setBackgroundColor(Color.parseColor("#E0FFFA"))
                6 -> holder.li_first.setBackgroundColor(Color.parseColor("#DBFFCC"))
                7 -> holder.li_first.setBackgroundColor(Color.parseColor("#E6F0FF"))
                8 -> holder.li_first.setBackgroundColor(Color.parseColor("#F2F3F7"))
                9 -> holder.li_first.setBackgroundColor(Color.parseColor("#F9E6FF"))
                10 -> holder.li_first.setBackgroundColor(Color.parseColor("#E6E7FF"))
                11 -> holder.li_first.setBackgroundColor(Color.parseColor("#E0FFE3"))
            }

        // The listener is replaced on every bind and reads the number from the TextView when
        // tapped, so it dials whatever the row shows at that moment.
        holder.iv_dialer.setOnClickListener(View.OnClickListener {
            val phoneNumber: String = holder.tv_RVitem_phn.text.toString()
            // ACTION_DIAL only opens the dialer with the number filled in and places no call.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$phoneNumber")
            context.startActivity(intent)
        })
    }

    override fun getItemCount(): Int {
        return supportList.size
    }
}
