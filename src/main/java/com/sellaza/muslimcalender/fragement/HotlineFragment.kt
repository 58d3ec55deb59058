/*
 * Shows hotline contacts in a vertical RecyclerView. onCreateView picks the data source from a
 * stored preference: an integer 1 under key "1" loads contacts from the Room database, and any
 * other value makes readHotlineJSON parse a bundled raw JSON array into HotContactEntity objects.
 * Either branch must assign the lateinit db_hotContactList before the adapter is built, because
 * that list is passed straight to SupportRecycleViewAdapter.
 */
package com.sellaza.muslimcalender.fragement

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.mithun.kotlindemoproject.util.SharedPreference
import com.calnevia.emergencycontact.R
import com.calnevia.emergencycontact.adapter.SupportRecycleViewAdapter
import com.calnevia.emergencycontact.utils.AppDatabase
import com.calnevia.emergencycontact.utils.HotContactEntity
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import org.json.JSONArray

class HotlineFragment : Fragment() {
    lateinit var tv_support_title: TextView
    lateinit var btn_BnEn: Button
    lateinit var rv_supportItem: RecyclerView
    lateinit var hotlineArraylist: ArrayList<HotContactEntity>
    var myListAdapter: SupportRecycleViewAdapter? = null
    lateinit var inputStream: InputStream
    lateinit var db_hotContactList: List<HotContactEntity>
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_support, container, false)

        tv_support_title = root.findViewById(R.id.tv_support_title)
        rv_supportItem = root.findViewById(R.id.rv_supportItem)


        // Recreated on every view creation, so readHotlineJSON always appends to an empty list.
        hotlineArraylist = ArrayList()
        tv_support_title.setText(getString(R.string.support_bn))


        // Only the value 1 selects the database; any other stored value falls through to the JSON
        // file.
        if (SharedPreference.getIntValue(context as Activity, "1") == 1) {
            db_hotContactList =
                context?.let { AppDatabase.getDataseClient(it).contact_Dao().getAllhotlist() }!!
            // Logs the row count through a second database query rather than reusing the list just
            // loaded.
            Log.e(
                "dbnotnull", AppDatabase.getDataseClient(requireContext()).contact_Dao()
                    .getAllhotlist().size.toString()
            )
        } else {
            readHotlineJSON()
        }



        // This local declaration shadows the nullable myListAdapter property, which this method
        // never assigns.
        var myListAdapter = SupportRecycleViewAdapter(context as Activity, db_hotContactList)


        var layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
        // Set the LayoutManager that
        // this RecyclerView will use.
        rv_supportItem.layoutManager = layoutManager

        // Initialize Adapter
        rv_supportItem.adapter =myListAdapter


        return root
    }


    /**
     * Reads the hotline contacts from raw/hotline.json (a JSON array)
     * into db_hotContactList.
     */
    fun readHotlineJSON() {
        inputStream = resources.openRawResource(R.raw.hotline);
        var byteArrayOutputStream = ByteArrayOutputStream();
        var ctr: Int;
        try {
            // Copies the stream one byte at a time until read returns -1 at end of stream.
            ctr = inputStream.read();
            while (ctr != -1) {
                byteArrayOutputStream.write(ctr);
                ctr = inputStream.read();
            }
            inputStream.close();
        } catch (e: IOException) {
            e.printStackTrace();
        }
        // Use only JSONObject for single value in JSON
        // Use only JSONarray for Multiple value in JSON
        var mJsonArray: JSONArray = JSONArray(byteArrayOutputStream.toString())

        try {
            // Runs over indices 0 to length minus 1, so an empty array leaves the list empty.
            for (i in 0..mJsonArray.length() - 1) {

                var mJsonObject = mJsonArray.getJSONObject(i);


                // A missing key makes getInt or getString throw; the catch below then skips the
                // assignment to db_hotContactList.
                var id = mJsonObject.getInt("id")
                var imageUrl = mJsonObject.getString("imageUrl")
                var title = mJsonObject.getString("title")
                var phone = mJsonObject.getString("phone")
                Log.e("phon response", phone)

                // Constructor order is id, imageUrl, phone, title, unlike the order the fields are
                // read.
                hotlineArraylist.add(HotContactEntity(id, imageUrl, phone, title))
            }
            // The list is shared by reference with hotlineArraylist, not copied.
            db_hotContactList = hotlineArraylist
        } catch (e: Exception) {

            Log.e("jObjecterror", e.message.toString())
            e.printStackTrace();
        }

    }
}
