/*
 * Shows a scrolling list of district names, one row per DistrictEntity, using the entity's
 * districtNameBN field as the row text. A caller registers a districtNameListener through
 * setListener. Tapping a row then hands that district's name to the listener, hides the soft
 * keyboard and redraws the whole list. Row views are inflated from district_list_item and their
 * views are looked up once in myViewHolder.
 */
package com.calnevia.emergencycontact.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.emergencycontact.R
import com.calnevia.emergencycontact.utils.DistrictEntity

class DistrictAdapter(
    var context: Activity,
    var districtList: List<DistrictEntity>,
    var et_choosedistrict: EditText,
    var title: String,
    var posi: String,
) : RecyclerView.Adapter<DistrictAdapter.myViewHolder>() {
    private var selectedItem = 0
    lateinit var districtname: String
    private val lastSelected = 0
    /**
     * Stays null until setListener is called; with no listener, a tap still hides the keyboard and
     * refreshes the list but reports no name.
     */
    var mOnItemClickListener: districtNameListener? = null

    @SuppressLint("SuspiciousIndentation")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): myViewHolder {

        val view = LayoutInflater.from(context)
            .inflate(R.layout.district_list_item, parent, false)
        return myViewHolder(view)
    }

    fun setListener(listener: districtNameListener) {

        mOnItemClickListener = listener
    }
    lateinit var name: String
    lateinit var time: String
    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: myViewHolder, position: Int) {

        Log.e("districtListm", districtList.toString())
        holder.tv_RVitem_name.text = districtList.get(position).districtNameBN
        // Overwritten on every bind, so it holds the name of the most recently bound row, not the
        // tapped one.
        districtname =   districtList.get(position).districtNameBN


        // The position captured here is read again from districtList only when the tap happens.
        holder.li_district.setOnClickListener {
            Log.e("filteredlist","list")
            if (mOnItemClickListener != null) {
                Log.e("filteredlist2","list")
                mOnItemClickListener!!.onItemClick(districtList.get(position).districtNameBN)

            }
            hideKeyboard(context, it)
            // Rebinds every visible row, which also reassigns districtname and the click handlers.
            notifyDataSetChanged()
        }

    }
    /**
     * Uses the window token of the tapped view; flag 0 requests no special hide behaviour.
     */
    fun hideKeyboard(context: Context, view: View) {
        val inputMethodManager = context.getSystemService(
            Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken,
            0)
    }

    /**
     * Receives the tapped district's districtNameBN string.
     */
    interface districtNameListener {
        fun onItemClick(name:String)
    }


    override fun getItemCount(): Int {
        return districtList.size
    }

    /**
     * Looks up the two child views once when the holder is created, so that binding only sets text
     * and the click handler.
     */
    inner class myViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_RVitem_name: TextView
        var li_district: LinearLayout

        init {
            tv_RVitem_name = itemView.findViewById(R.id.tv_RVitem_name)
            li_district = itemView.findViewById(R.id.li_district)

        }
    }


}
