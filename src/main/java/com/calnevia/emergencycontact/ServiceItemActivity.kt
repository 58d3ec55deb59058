/*
 * Shows the contact items of one emergency service, picked by the "position" extra, and lets the
 * user narrow them to one district chosen from a bottom sheet. onCreate reads the SharedPreference
 * int stored under key "1". When that value is 1, districts and items come from the AppDatabase
 * DAO; otherwise both are parsed from the raw district and serviceitem JSON resources. Either way
 * the result lands in districtList and db_emergItemList, the shared state every later step reads.
 * showbottomsheet lists districtList, filterdata narrows it by typed text, and a district click
 * either queries the DAO again or filters db_emergItemList in memory before swapping a new
 * recycleViewAdapter into the main list.
 */
package com.calnevia.emergencycontact

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.mithun.kotlindemoproject.util.SharedPreference
import com.flipboard.bottomsheet.BottomSheetLayout
import com.calnevia.emergencycontact.adapter.DistrictAdapter
import com.calnevia.emergencycontact.adapter.recycleViewAdapter
import com.calnevia.emergencycontact.model.PoliceStation
import com.calnevia.emergencycontact.utils.AppDatabase
import com.calnevia.emergencycontact.utils.DistrictEntity
import com.calnevia.emergencycontact.utils.EmergencyServiceitemEntity

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

import org.json.JSONArray

class ServiceItemActivity : AppCompatActivity() {

    /**
     * Filled from the intent extras in onCreate. position is the service ID used by both the DAO
     * queries and the JSON filter, title is shown in the header and handed to each
     * DistrictAdapter, and img goes to every recycleViewAdapter.
     */
    lateinit var title: String
    lateinit var position: String
    lateinit var img: String

    lateinit var filterServiceItemRV: RecyclerView

    lateinit var policeStationList: ArrayList<PoliceStation>
    lateinit var myListAdapter: recycleViewAdapter
    lateinit var iv_back: ImageView
    lateinit var tv_title: TextView
    lateinit var iv_notfound: ImageView
    lateinit var tv_notfound: TextView
    lateinit var tv_notfound_details: TextView
    lateinit var li_notfound: LinearLayout


    //popup
    var bottomSheetLayout: BottomSheetLayout? = null
    /**
     * The saved district name, replaced in onCreate by its Bengali form when it matches an English
     * name in districtList.
     */
    lateinit var districtname: String
    lateinit var li_bottomsheet:LinearLayout
    //search district
    lateinit var  et_choose_district:EditText
    lateinit var  tv_choose_district:TextView
    lateinit var  rv_districtlist:RecyclerView
    lateinit var  districtListAdapter:DistrictAdapter
    lateinit var  li_search_district: RelativeLayout
    /**
     * Source list for the district picker, set from the DAO when flag is 1 and from
     * readdistrictJSON otherwise. It must be assigned before showbottomsheet or filterdata read
     * it.
     */
    lateinit var districtList: List<DistrictEntity>


    lateinit var mContext : Context
    /**
     * Items of the current service. On the JSON path it holds every district's items and is
     * filtered in memory on each selection; on the database path each district query replaces it.
     */
    lateinit var db_emergItemList: List<EmergencyServiceitemEntity>

    lateinit var serviceItemlist:ArrayList<EmergencyServiceitemEntity>
    /**
     * Rebuilt from scratch on every JSON-path selection, so it only ever holds the items of the
     * last chosen district.
     */
    lateinit var serviceItemfilterlist:ArrayList<EmergencyServiceitemEntity>
    lateinit var districtArraylist: ArrayList<DistrictEntity>
    lateinit var inputStream: InputStream
    lateinit var inputStream1: InputStream
    /**
     * Data-source switch: 1 means the local database, and any other value means the raw JSON
     * files. The district click listeners branch on it again.
     */
    var flag = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_item)

        mContext=this
        // These lists must exist before readdistrictJSON and readserviceItemJSON append to them.
        districtArraylist= ArrayList<DistrictEntity>()
        serviceItemlist=ArrayList<EmergencyServiceitemEntity>()
        serviceItemfilterlist=ArrayList<EmergencyServiceitemEntity>()

        //findViewById
        filterServiceItemRV=findViewById(R.id.rv_filtered_serviceItem)
        tv_title=findViewById(R.id.tv_services_title)
        iv_notfound=findViewById(R.id.iv_notfound)
        li_notfound=findViewById(R.id.li_notfound)
        tv_notfound=findViewById(R.id.tv_notfound)
        tv_notfound_details=findViewById(R.id.tv_notfound_details)
        tv_choose_district=findViewById(R.id.tv_choose_district)
        //popup
        bottomSheetLayout = findViewById(R.id.bottomSheetLayout)

        iv_back=findViewById(R.id.iv_back)
        li_search_district=findViewById(R.id.li_search_district)

        // getting intent value
        title= intent.getStringExtra("service_item_name")
        // On the JSON path this string must parse as an Int, because readserviceItemJSON compares
        // it with each serviceID through toInt.
        position= intent.getStringExtra("position")
        img=intent.getStringExtra("img")
        Log.e("positionnn",position)
        tv_title.text=title


        // Read once here; the listeners later branch on this stored value rather than on the
        // preference.
        flag=SharedPreference.getIntValue(mContext,"1")
        // flag 1: read from the local database

        if(flag==1) {
            districtList= AppDatabase.getDataseClient(mContext).contact_Dao().getdistrictlist()

            // A null value means no district was saved, so every item of the service is loaded
            // without a district filter.
            if (SharedPreference.getStringValue(mContext, "district") == null) {
                Log.e("currentdistrict_null", "0")
                db_emergItemList =
                    AppDatabase.getDataseClient(mContext).contact_Dao().getallserviceitemlist(
                        position)
            } else {
                Log.e("currentdistrict_have", "1")
                districtname =
                    SharedPreference.getStringValue(mContext, "district").toString()
                // The district is saved in English; the items are queried by their Bengali name.
                districtname = districtList.firstOrNull { it.districtNameEN == districtname }?.districtNameBN ?: districtname

                Log.e("d1", districtname)
                db_emergItemList =
                    AppDatabase.getDataseClient(mContext).contact_Dao().getitemlistbyDistrict(
                        position, districtname)
                Log.e("db_emergItemList_2", db_emergItemList.size.toString())
                tv_choose_district.text = districtname
            }

            // An empty result shows the not-found panel in place of the list; the district
            // listeners repeat this check after each selection.
            if(db_emergItemList.size==0){
                li_notfound.visibility=View.VISIBLE
                filterServiceItemRV.visibility=View.GONE
            }else{
                li_notfound.visibility=View.GONE
                filterServiceItemRV.visibility=View.VISIBLE
            }

        }
        // otherwise read from the raw JSON resources
        else{
            // Districts are read before items, and both methods assign the lateinit fields that
            // the adapter below and the picker depend on.
            readdistrictJSON()
            readserviceItemJSON()
        }


        policeStationList = ArrayList()

        findViewById<LinearLayout>(R.id.liBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
              finish()
            }
        })

        // Built from whichever list the branch above assigned; on the JSON path this is the
        // unfiltered list for the service.
        val adapter = recycleViewAdapter(mContext as Activity,db_emergItemList,img)

//------------------ popup

        li_search_district.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    showbottomsheet()
                }
            }
        )


        // A vertical, non-reversed list; a district selection later replaces both the layout
        // manager and the adapter.
        val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        filterServiceItemRV.layoutManager = layoutManager
        filterServiceItemRV.adapter = adapter

    }
    // ---------Json data represent
    fun readdistrictJSON() {
        // Reads the whole resource one byte at a time into memory before parsing; inputStream1 is
        // opened on the same resource and only closed.
        inputStream = resources.openRawResource(R.raw.district)
        inputStream1 = resources.openRawResource(R.raw.district)


        val byteArrayOutputStream = ByteArrayOutputStream()
        try {
            var i: Int = inputStream.read()
            while (i != -1) {
                byteArrayOutputStream.write(i)
                i = inputStream.read()
            }
            inputStream.close()
            inputStream1.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // ByteArrayOutputStream.toString decodes with the platform default charset. Because the
        // parse sits outside the try, a malformed file throws out of this method instead of being
        // logged.
        val jsonArray = JSONArray(byteArrayOutputStream.toString())


        try {
            for (i in 0 until jsonArray.length()) {

                val jsonObject = jsonArray.getJSONObject(i)

                // getInt and getString throw on a missing key. The catch below then skips the
                // assignment to districtList, keeping only the rows added so far in
                // districtArraylist.
                val id: Int = jsonObject.getInt("id")
                val districtEn: String = jsonObject.getString("districtName_En")
                val districtBn: String = jsonObject.getString("districtName_Bn")

                districtArraylist.add(
                    DistrictEntity(id, districtEn, districtBn)
                )

            }

            // districtList refers to the same ArrayList, not a copy.
            districtList = districtArraylist



        } catch (e: Exception) {
            Log.e("jO00bjecterror", e.message.toString())

            e.printStackTrace()
        }
    }

    fun readserviceItemJSON() {
        // Same byte-by-byte read as readdistrictJSON, but only one stream is opened.
        inputStream = resources.openRawResource(R.raw.serviceitem)


        val byteArrayOutputStream = ByteArrayOutputStream()
        try {
            var i: Int = inputStream.read()
            while (i != -1) {
                byteArrayOutputStream.write(i)
                i = inputStream.read()
            }
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val jsonArray = JSONArray(byteArrayOutputStream.toString())
        Log.e("jsonietmsize", jsonArray.length().toString())


        try {
            for (i in 0 until jsonArray.length()) {

                val jsonObject = jsonArray.getJSONObject(i)

                val serviceID: Int = jsonObject.getInt("serviceID")
                // Keeps only the rows of the current service; for example, position "3" keeps rows
                // whose serviceID is 3 and drops all others.
                if (serviceID == position.toInt()) {
                    val id: Int = jsonObject.getInt("id")
                    val district_EN: String = jsonObject.getString("district_EN")
                    val district_BN: String = jsonObject.getString("district_BN")
                    val title: String = jsonObject.getString("title")
                    val phone: String = jsonObject.getString("phone")

                    // Both the English and Bengali district names are stored, so a later selection
                    // can be matched against district_BN without reading the file again.
                    serviceItemlist.add(
                        EmergencyServiceitemEntity(id, serviceID, title, phone, district_EN, district_BN)
                    )
                }
            }

            // Assigned only after the whole loop succeeds; an exception in any row leaves this
            // assignment undone.
            db_emergItemList = serviceItemlist



        } catch (e: Exception) {
            Log.e("jO00bjecterror", e.message.toString())

            e.printStackTrace()
        }
    }

    /**
     * Inflates a fresh sheet view on each call, so et_choose_district and rv_districtlist point at
     * the newest sheet's views.
     */
    fun showbottomsheet() {
        val sheetView: View = View.inflate(this, R.layout.popup_recyclerview, null)
        val btn_close = sheetView.findViewById(R.id.btn_close) as ImageView
        val title = sheetView.findViewById(R.id.tv_pop_title) as TextView
        et_choose_district = sheetView.findViewById(R.id.et_choose_district)
        rv_districtlist = sheetView.findViewById(R.id.rv_districtList)
        title.text = getString(R.string.district_name_bn)


        // this.title is needed because the local TextView named title shadows the activity's
        // String field.
        districtListAdapter = DistrictAdapter(mContext as Activity,districtList,et_choose_district,this.title,position)

        val layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        rv_districtlist.layoutManager = layoutManager
        rv_districtlist.adapter = districtListAdapter


        // return value from adapter to get the value
        districtListAdapter.setListener(object : DistrictAdapter.districtNameListener {
            // The district name reported by the adapter drives both the header text and the new
            // item list.
            override fun onItemClick(name: String) {
                Log.e("name", name)
                tv_choose_district.text = name
                // The database path queries by service ID and district name. The JSON path instead
                // filters the full service list already in memory.
                if(flag==1) {
                    db_emergItemList =
                        AppDatabase.getDataseClient(mContext).contact_Dao().getitemlistbyDistrict(
                            position, name)
                    Log.e("db_emergItemList", db_emergItemList.size.toString())
                    //adapter value replace with selected filter name

                    myListAdapter = recycleViewAdapter(mContext as Activity, db_emergItemList,img)
                }else{
                    serviceItemfilterlist= ArrayList()

                    Log.e("dbdb",db_emergItemList.size.toString())

                    for(i in 0 until db_emergItemList.size){
                        // Exact match on the Bengali name. For example, if three of ten loaded
                        // items have district_BN equal to name, the filtered list holds those
                        // three.
                        if(db_emergItemList.get(i).district_BN.equals(name)){
                            serviceItemfilterlist.add(db_emergItemList.get(i))

                        }
                    }
                    Log.e("serviceItemfilterlist",serviceItemfilterlist.size.toString())
                    //adapter value replace with selected filter name

                    myListAdapter = recycleViewAdapter(mContext as Activity,serviceItemfilterlist,img)
                }

                // A new adapter and layout manager replace the previous ones, so
                // notifyDataSetChanged on the fresh adapter only forces a first bind.
                val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
                filterServiceItemRV.layoutManager = layoutManager
                filterServiceItemRV.adapter = myListAdapter
                myListAdapter.notifyDataSetChanged()
                Log.e("db_emergItemList1", db_emergItemList.size.toString())

                bottomSheetLayout!!.dismissSheet()

                // The empty check follows the same split as the selection above: the DAO result on
                // the database path, the filtered list on the JSON path.
                if(flag==1){
                    if(db_emergItemList.size==0){
                        li_notfound.visibility=View.VISIBLE
                        filterServiceItemRV.visibility=View.GONE

                    }
                    else{
                        li_notfound.visibility=View.GONE
                        filterServiceItemRV.visibility=View.VISIBLE
                    }
                }else{
                    if(serviceItemfilterlist.size==0){
                        li_notfound.visibility=View.VISIBLE
                        filterServiceItemRV.visibility=View.GONE

                    }
                    else{
                        li_notfound.visibility=View.GONE
                        filterServiceItemRV.visibility=View.VISIBLE
                    }
                }

            }

        })

        // A TextWatcher is attached to each newly inflated EditText, so each sheet instance gets
        // its own search listener.
        filterdata()
        // Acts as a toggle: if a sheet is already showing, this call only dismisses it and the new
        // view is dropped.
        if (bottomSheetLayout!!.isSheetShowing)
        {
            Log.e("bottomsheet","dismisssheet")
            bottomSheetLayout!!.dismissSheet()
        }
        else {
            Log.e("bottomsheet","showsheet")
            bottomSheetLayout!!.showWithSheetView(sheetView)
        }

        btn_close.setOnClickListener({
            bottomSheetLayout!!.dismissSheet()
        })
    }

    /**
     * Rebuilds the district list as the user types, using districtList as the source each time, so
     * deleting characters can widen the list again.
     */
    fun filterdata() {
        et_choose_district.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                // Fewer than two characters restores the full list. For example, "a" shows every
                // district, while "ab" shows only names containing "ab" in any letter case.
                if (et_choose_district.text.toString().length >= 2) {
                    val filter: String = et_choose_district.getText().toString()
                   val  filteredList = ArrayList<DistrictEntity>()
                    // The adapter is rebuilt after each match, so it ends up showing all matches.
                    // If nothing matches, this empty list is shown.
                    rv_districtlist.adapter = DistrictAdapter(mContext as Activity,filteredList,et_choose_district,title,position)
                    for (row in districtList) {
                        Log.e("row",row.districtNameEN.toLowerCase())

                        Log.e("row1",filter.toLowerCase())


                        // Typed text is matched against the English name, while the JSON-path
                        // selection below compares the clicked name with district_BN.
                        if (row.districtNameEN
                                .toLowerCase()
                                .contains(filter.toLowerCase())
                        ) {
                            filteredList.add(row)
                            Log.e("filteredlist123", filteredList.size.toString())




                            // The adapters built here also get the selection listener, because the
                            // one set in showbottomsheet belongs only to the adapter this
                            // replaces.
                            districtListAdapter = DistrictAdapter(mContext as Activity,filteredList,et_choose_district,title,position)

                            val layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
                            rv_districtlist.layoutManager = layoutManager
                            rv_districtlist.adapter = districtListAdapter


                            // return value from adapter to get the value
                            districtListAdapter.setListener(object : DistrictAdapter.districtNameListener {
                                // Repeats the selection handling of showbottomsheet's listener,
                                // apart from some logging, so a change to one copy needs the same
                                // change in the other.
                                override fun onItemClick(name: String) {
                                    Log.e("name", name)
                                    tv_choose_district.text = name
                                    if(flag==1){
                                        db_emergItemList =
                                            AppDatabase.getDataseClient(mContext).contact_Dao().getitemlistbyDistrict(
                                                position, name)
                                        //adapter value replace with selected filter name

                                        myListAdapter = recycleViewAdapter(mContext as Activity, db_emergItemList,img)
                                    }else{
                                        serviceItemfilterlist= ArrayList()

                                        Log.e("dbdb",db_emergItemList.size.toString())

                                        for(i in 0 until db_emergItemList.size){
                                            if(db_emergItemList.get(i).district_BN.equals(name)){
                                                serviceItemfilterlist.add(db_emergItemList.get(i))

                                            }
                                        }
                                        Log.e("serviceItemfilterlist",serviceItemfilterlist.size.toString())
                                        //adapter value replace with selected filter name

                                        myListAdapter = recycleViewAdapter(mContext as Activity,serviceItemfilterlist,img)
                                    }

                                    val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
                                    filterServiceItemRV.layoutManager = layoutManager
                                    filterServiceItemRV.adapter = myListAdapter
                                    // As in showbottomsheet, the sheet is dismissed only after the
                                    // main list is swapped.
                                    myListAdapter.notifyDataSetChanged()

                                    bottomSheetLayout!!.dismissSheet()

                                    if(flag==1){
                                        if(db_emergItemList.size==0){
                                            li_notfound.visibility=View.VISIBLE
                                            filterServiceItemRV.visibility=View.GONE

                                        }
                                        else{
                                            li_notfound.visibility=View.GONE
                                            filterServiceItemRV.visibility=View.VISIBLE
                                        }
                                    }else{
                                        if(serviceItemfilterlist.size==0){
                                            li_notfound.visibility=View.VISIBLE
                                            filterServiceItemRV.visibility=View.GONE

                                        }
                                        else{
                                            li_notfound.visibility=View.GONE
                                            filterServiceItemRV.visibility=View.VISIBLE
                                        }
                                    }

                                }

                            })
                        }
                    }
                }
                else {
                    // This adapter gets no selection listener, unlike the ones built in
                    // showbottomsheet and for typed matches.
                    districtListAdapter = DistrictAdapter(mContext as Activity,districtList,et_choose_district,title,position)

                    val layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
                    rv_districtlist.layoutManager = layoutManager
                    rv_districtlist.adapter = districtListAdapter

                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
    }


    //This override function used to finish current activity when press back button from mobile
    override fun onBackPressed() {
        // Closes only this activity, returning to whichever screen started it.
        finish()
    }



}
