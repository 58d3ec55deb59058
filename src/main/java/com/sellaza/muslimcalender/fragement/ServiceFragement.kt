/*
 * Shows emergency service categories in a grid and opens ServiceItemActivity for the tapped one.
 * When the view is created, db_emergserviceList is filled from the local database or from a
 * bundled raw JSON resource, and datasettoAdapter then binds it to a ServiceAdapter. The adapter
 * and the click listener both read db_emergserviceList, so it has to be assigned before either one
 * uses it. On every resume the title text is replaced and the grid is bound again.
 */
package com.sellaza.muslimcalender.fragement

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.mithun.kotlindemoproject.util.SharedPreference
import com.calnevia.emergencycontact.R
import com.calnevia.emergencycontact.ServiceItemActivity
import com.calnevia.emergencycontact.adapter.ServiceAdapter
import com.calnevia.emergencycontact.utils.AppDatabase
import com.calnevia.emergencycontact.utils.EmergencyCategoryEntity
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import org.json.JSONArray

class ServiceFragement : Fragment() {
    lateinit var inputStream: InputStream
    lateinit var db_emergserviceList: List<EmergencyCategoryEntity>
    lateinit var serviceArraylist: ArrayList<EmergencyCategoryEntity>
    lateinit var gv_service: GridView
    lateinit var tv_services_title: TextView
    var adapter: ServiceAdapter? =null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var rootview= inflater.inflate(R.layout.fragement_service,container,false)
        gv_service=rootview.findViewById(R.id.gv_service)
        tv_services_title=rootview.findViewById(R.id.tv_servic_title)
        tv_services_title.text=getString(R.string.emergency_bn)
        serviceArraylist= ArrayList<EmergencyCategoryEntity>()
        retainInstance = false
        // A stored int of 1 under key "1" selects the database. Any other value makes the list
        // come from the raw JSON file.
        if(SharedPreference.getIntValue(context as Activity, "1")==1)
        {
            db_emergserviceList=AppDatabase.getDataseClient(context!!).contact_Dao().getEmergencyServicelist()
        }else{

            readEmergencyserviceJSON()
        }

        datasettoAdapter()

        gv_service.onItemClickListener= object :AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                var intent = Intent(context, ServiceItemActivity::class.java)
                intent.putExtra("service_item_name", db_emergserviceList.get(position).sevice_name)

                // The "position" extra holds the entity id as a string, not the grid index.
                intent.putExtra("position", db_emergserviceList.get(position).id.toString())
                intent.putExtra("img", db_emergserviceList.get(position).img_url)
                startActivity(intent)
                Log.e("clickkkk", db_emergserviceList.get(position).id.toString())
            }
        }
        return rootview
    }

    fun readEmergencyserviceJSON()
    {
        inputStream = resources.openRawResource(R.raw.service)

        var byteArrayOutputStream = ByteArrayOutputStream()
        try {

            // The stream is copied one byte at a time until read() returns -1 at the end of the
            // stream.
            var ctr: Int = inputStream.read()
            while (ctr != -1) {
                byteArrayOutputStream.write(ctr)
                ctr = inputStream.read()
            }
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // ByteArrayOutputStream.toString() decodes the bytes with the platform default charset.
        var jsonArray = JSONArray(byteArrayOutputStream.toString())

        try {
            var len: Int = jsonArray.length()
            for (i in 0..len - 1) {
                // Each element must be an object with an int "id" and string "img_url" and
                // "sevice_name". getInt or getString throws if one is missing, and the catch below
                // logs it.
                var jsonObject = jsonArray.getJSONObject(i)
                var id = jsonObject.getInt("id")
                var img_url = jsonObject.getString("img_url")
                var sevice_name = jsonObject.getString("sevice_name")

                serviceArraylist.add(EmergencyCategoryEntity(id, img_url, sevice_name))
            }


            db_emergserviceList = serviceArraylist

        } catch (e: Exception) {
            Log.e("jO00bjecterror", e.message.toString())
            e.printStackTrace()
        }

    }


    override fun onResume() {
        Log.e("DEBUG", "onResume of LoginFragment")
        super.onResume()
        // onResume runs after onCreateView, so this string replaces the title set at creation.
        tv_services_title.text=getString(R.string.services_bn)
        datasettoAdapter()
    }
    fun datasettoAdapter()
    {
        // The existing adapter is notified, but a new ServiceAdapter is then always created and
        // attached. If context is null, the grid's adapter is set to null.
        if(adapter!=null)
        {
            adapter!!.notifyDataSetChanged()
        }
        adapter= context?.let {  ServiceAdapter(it,db_emergserviceList) }
        gv_service.adapter=adapter
    }

}
