/*
 * Fills RecyclerView rows from a list of EmergencyServiceitemEntity records, showing each title
 * and phone number beside one image shared by all rows, taken from the img string passed in.
 * RecyclerView inflates custom_list_item through onCreateViewHolder and caches its views in
 * myViewHolder. It fills them per position in onBindViewHolder, and getItemCount follows
 * itemfilteredList. Each row offers two actions on the number it shows: copying it to the system
 * clipboard, or opening it in the dialer.
 */
package com.calnevia.emergencycontact.adapter

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.calnevia.emergencycontact.R
import com.calnevia.emergencycontact.utils.EmergencyServiceitemEntity

class recycleViewAdapter(private val context: Activity, private val itemfilteredList: List<EmergencyServiceitemEntity>, private val img: String) :
    RecyclerView.Adapter<recycleViewAdapter.myViewHolder>() {

    var pos = 0
    lateinit var name: String
    lateinit var time: String
    lateinit var myClipboard: ClipboardManager
    lateinit var myClip: ClipData

    inner class myViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_RVitem_name: TextView
        var tv_RVitem_phn: TextView
        var tv_RVitem_copy: TextView
        var iv_dialer: ImageView
        var iv_RVitem_logo: ImageView
        var li_first: LinearLayout

        init {
            tv_RVitem_name = itemView.findViewById(R.id.tv_RVitem_name)
            tv_RVitem_phn = itemView.findViewById(R.id.tv_RVitem_phn)
            tv_RVitem_copy = itemView.findViewById(R.id.tv_RVitem_copy)
            iv_dialer = itemView.findViewById(R.id.iv_dialer)
            iv_RVitem_logo = itemView.findViewById(R.id.iv_RVitem_logo)
            // In this layout li_first is bound to the liServiceItem view, which is the view whose
            // background the bind tints.
            li_first = itemView.findViewById(R.id.liServiceItem)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): myViewHolder {
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.custom_list_item, parent, false)
        return myViewHolder(v)
    }

    override fun onBindViewHolder(holder: myViewHolder, position: Int) {
        holder.tv_RVitem_name.text = itemfilteredList[position].title
        holder.tv_RVitem_phn.text = itemfilteredList[position].phone


        // Every row loads the same img. override(64,64) makes Glide decode it at 64 by 64 pixels
        // whatever its source size, and the placeholder shows until the load finishes.
        Glide.with(context)
            .load(img)
            .fitCenter()
            .placeholder(R.drawable.default_hotline_image)
            .centerCrop()
            .override(64,64)
            .into(holder.iv_RVitem_logo)



        // On each tap this fetches the clipboard service and stores it in myClipboard. It then
        // wraps the row's current phone text as a plain-text clip labelled "text", makes that the
        // primary clip and confirms with a short Toast.
        holder.tv_RVitem_copy.setOnClickListener(View.OnClickListener {
            myClipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val text = holder.tv_RVitem_phn.text.toString()
            myClip = ClipData.newPlainText("text", text)
            myClipboard.setPrimaryClip(myClip)
            Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show()
        })

        if (position ==0){
            holder.li_first.setBackgroundColor(Color.parseColor("#FFE6E6"))
        }
       else if (position ==1){
            holder.li_first.setBackgroundColor(Color.parseColor("#FFE6F9"))
        }
        else if (position ==2){
            holder.li_first.setBackgroundColor(Color.parseColor("#FFE6F9"))
        }

            // The tint repeats every twelve rows. For example, position 14 gives 14 % 12 = 2 and
            // the third colour. Because this block runs after the checks above, it decides the
            // final colour of every row, positions 0 to 2 included.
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

        // This is set again on every bind so a recycled row dials the number it now shows.
        // ACTION_DIAL only fills in the dialer and places no call.
        holder.iv_dialer.setOnClickListener(View.OnClickListener {
            val phoneNumber: String = holder.tv_RVitem_phn.text.toString()
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$phoneNumber")
            context.startActivity(intent)
        })
    }

    /**
     * The row count follows the list passed to the constructor, so an empty list shows no rows.
     */
    override fun getItemCount(): Int {
        return itemfilteredList.size
    }
}
