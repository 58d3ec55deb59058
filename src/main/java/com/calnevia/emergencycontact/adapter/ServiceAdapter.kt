/*
 * Feeds a grid with one cell per EmergencyCategoryEntity, showing the service name and an image
 * loaded by Glide from img_url. The cell's background colour is chosen from position % 12, so the
 * colours repeat every twelve items. getItem returns the entity and getItemId returns the position
 * itself. Every getView call inflates a new item_grid_services view and fills it.
 */
package com.calnevia.emergencycontact.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.calnevia.emergencycontact.R
import com.calnevia.emergencycontact.utils.EmergencyCategoryEntity
import com.calnevia.emergencycontact.utils.SemiBoldTextview

class ServiceAdapter(
    context: Context,

    var serviceList: List<EmergencyCategoryEntity>,

    ) :
    BaseAdapter() {

    /**
     * Kept nullable; getView dereferences it with !!.
     */
    var context: Context? = context

    override fun getCount(): Int {
        return serviceList.size
    }

    override fun getItem(position: Int): Any {
        return serviceList.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The contentView argument is not read, so no cell is recycled between calls.
     */
    override fun getView(position: Int, contentView: View?, parent: ViewGroup?): View {
        val serviceentity = serviceList.get(position)
        val inflater =
            context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With a null parent, the inflated root gets no layout parameters from the grid, and its
        // layout_ attributes from XML are not applied.
        val gridView = inflater.inflate(R.layout.item_grid_services, null)
        // Background colour cycles through 12 shades by position
        val x = position % 12

        // Example: position 25 gives 25 % 12 = 1, so that cell gets #FFE6F9. For non-negative
        // positions x is always in 0–11, so exactly one branch runs.
        if (x == 0) {
            gridView.findViewById<LinearLayout>(R.id.liService)
                .setBackgroundColor(Color.parseColor("#FFE6E6"))
        } else if (x == 1) {
            gridView.findViewById<LinearLayout>(R.id.liService)
                .setBackgroundColor(Color.parseColor("#FFE6F9"))
        } else if (x == 2) {
            gridView.findViewById<LinearLayout>(R.id.liService)
                .setBackgroundColor(Color.parseColor("#FFEFE6"))
        } else if (x == 3) {
            gridView.findViewById<LinearLayout>(R.id.liService)
                .setBackgroundColor(Color.parseColor("#FCFBCF"))
        } else if (x == 4) {
            gridView.findViewById<LinearLayout>(R.id.liService)
                .setBackgroundColor(Color.parseColor("#F0FFD1"))
        } else if (x == 5) {
            gridView.findViewById<LinearLayout>(R.id.liService)
                .setBackgroundColor(Color.parseColor("#E0FFFA"))
        } else if (x == 6) {
            gridView.findViewById<LinearLayout>(R.id.liService)
                .setBackgroundColor(Color.parseColor("#DBFFCC"))
        } else if (x == 7) {
            gridView.findViewById<LinearLayout>(R.id.liService)
                .setBackgroundColor(Color.parseColor("#E6F0FF"))
        } else if (x == 8) {
            gridView.findViewById<LinearLayout>(R.id.liService)
                .setBackgroundColor(Color.parseColor("#F2F3F7"))
        } else if (x == 9) {
            gridView.findViewById<LinearLayout>(R.id.liService)
                .setBackgroundColor(Color.parseColor("#F9E6FF"))
        } else if (x == 10) {
            gridView.findViewById<LinearLayout>(R.id.liService)
                .setBackgroundColor(Color.parseColor("#E6E7FF"))
        } else if (x == 11) {
            gridView.findViewById<LinearLayout>(R.id.liService)
                .setBackgroundColor(Color.parseColor("#E0FFE3"))
        }

        val tv_serviceName =
            gridView.findViewById<SemiBoldTextview>(R.id.tv_serviceName)
        // Throws NullPointerException if the entity has no sevice_name.
        tv_serviceName.setText(serviceentity.sevice_name!!)
        // The placeholder drawable shows until the image loads, and also stays if loading fails
        // without an error drawable. override(80, 80) asks Glide to size the loaded image to 80×80
        // pixels.
        Glide.with(context!!).load(serviceentity.img_url).placeholder(R.drawable.default_hotline_image)
            .override(80, 80).into(gridView.findViewById<ImageView>(R.id.iv_serviceItem))

        return gridView
    }


}
