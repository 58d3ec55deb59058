/*
 * Shows an animated logo, asks for location permission, then refreshes three cached tables in the
 * local database before opening MainActivity. onCreate starts the animation and calls
 * LocationPermission, which either continues at once or waits for onRequestPermissionsResult; both
 * paths end in networkchecking_dataget. Online, getdataHotline, getdataEmergency and
 * getdataDistrict run as a callback chain. Each step stores its response in a field and replaces
 * the matching table, and the district step opens the next screen. Offline, the existing tables
 * are checked and the next screen is posted after a short delay, with the int under preference key
 * "1" recording whether every table holds rows.
 */
package com.calnevia.emergencycontact

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.provider.Settings
import android.util.Log
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.example.mithun.kotlindemoproject.util.SharedPreference
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import com.calnevia.emergencycontact.utils.ApiClient
import com.calnevia.emergencycontact.utils.AppDatabase
import com.calnevia.emergencycontact.utils.DistrictEntity
import com.calnevia.emergencycontact.utils.EmergencyCategoryEntity
import com.calnevia.emergencycontact.utils.HotContactEntity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SplashScreenActivity() : AppCompatActivity(), Parcelable {
    /**
     * Logo view found in onCreate; every animation in animation() runs on it, so it must be set
     * before animation() is called.
     */
    lateinit var imageView: ImageView
    /**
     * Set to this activity in onCreate and used for every database and preference call, including
     * those made later from network callbacks.
     */
    lateinit var context: Context
    /**
     * Holds the last emergency-service response; loademergserviceDB reads it, so it must be
     * assigned before that loader runs.
     */
    lateinit var emergencyNumList: ArrayList<EmergencyCategoryEntity>
    /**
     * Assigned only in the hotline onResponse and read by loadhotlineDB; reading it earlier would
     * throw because it is lateinit.
     */
    lateinit var hotnumList: List<HotContactEntity>
    /**
     * Assigned only in the district onResponse and read by loadDistrictDB.
     */
    lateinit var districtList: List<DistrictEntity>
    /**
     * Created empty in onCreate and passed to MainActivity under the "hot" extra by
     * startNextActivity.
     */
    lateinit var jsonHotLineArraylist: ArrayList<HotContactEntity>


    lateinit var homeIntent: Intent
    /**
     * Value written under preference key "1": 1 when fresh data is being fetched or all three
     * cached tables hold rows, otherwise 0.
     */
    var flags: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_screen_layout)
        imageView = findViewById(R.id.iv_logo)
        context = this@SplashScreenActivity
        jsonHotLineArraylist = ArrayList<HotContactEntity>()

        animation()

        // The Boolean result is not stored, so this call does not change which path is taken.
        hasGPSDevice(applicationContext)
        homeIntent = Intent(context, MainActivity::class.java)

        emergencyNumList = ArrayList<EmergencyCategoryEntity>()

        // Runs last, after the fields above are set, because the granted path can start network
        // requests and database reads right away.
        LocationPermission()

    }

    /**
     * Must match the code passed to requestPermissions, since onRequestPermissionsResult ignores
     * results carrying any other code.
     */
    var REQUEST_CODE=42
    private var mSettingsClient: SettingsClient? = null
    private val REQUEST_CHECK_SETTINGS = 214
    /**
     * Request code for the system location-settings screen opened by openGpsEnableSetting.
     */
    private val REQUEST_ENABLE_GPS = 516
    private var mLocationSettingsRequest: LocationSettingsRequest? = null


    fun LocationPermission(){
        // Both location permissions are checked; the request is skipped only when both are already
        // granted.
        var CoarsePermision=ActivityCompat.checkSelfPermission(this,android.Manifest.permission.ACCESS_COARSE_LOCATION)
        var FinePermision=ActivityCompat.checkSelfPermission(this,android.Manifest.permission.ACCESS_FINE_LOCATION)

        if (CoarsePermision==PackageManager.PERMISSION_GRANTED &&FinePermision==PackageManager.PERMISSION_GRANTED){

            Log.e("already permitted", "permitted")
            networkchecking_dataget()
        }else{
            ActivityCompat.requestPermissions(this@SplashScreenActivity, arrayOf(android.Manifest.permission.ACCESS_COARSE_LOCATION,android.Manifest.permission.ACCESS_FINE_LOCATION),REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == REQUEST_CODE){
            // Only the first result, coarse location, is inspected; an empty array, which can
            // happen when the request is interrupted, takes the denied branch.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){

                Log.e("permission granted", "granted")
                networkchecking_dataget()

            }else{
                // Data is loaded even without location permission
                Log.e("permission deniedd dont", "denied")
                networkchecking_dataget()

                Log.e("permission deniedd", "denied")
        }
    }

    }

    /**
     * Builds one scale animation and three rotations, each 500 ms, pivoting on the view's centre
     * because both pivots are 0.5 relative to self. Only animationSet1 is started directly; the
     * listeners below start the later sets, so the wobble 0 to -30 to 30 to 0 degrees lasts about
     * 1.5 s.
     */
    fun animation() {
        var animationSet = AnimationSet(true)
        animationSet.interpolator = DecelerateInterpolator()
        // fillAfter keeps the final angle after each set ends, so the next rotation starts from
        // where the last one stopped instead of snapping back.
        animationSet.fillAfter = true
        animationSet.isFillEnabled = true

        // Doubles the image in both axes around its centre over 500 ms.
        var animation = ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 500
        animation.fillAfter = true
        animationSet.addAnimation(animation)

        var animationSet1 = AnimationSet(true)
        animationSet1.interpolator = DecelerateInterpolator()
        animationSet1.fillAfter = true
        animationSet1.isFillEnabled = true

        var animation1 = RotateAnimation(0.0f, -30.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation1.duration = 500
        animation1.fillAfter = true
        animationSet1.addAnimation(animation1)
        imageView.startAnimation(animationSet1)

        var animationSet2 = AnimationSet(true)
        animationSet2.interpolator = DecelerateInterpolator()
        animationSet2.fillAfter = true
        animationSet2.isFillEnabled = true

        var animation2 = RotateAnimation(-30.0f, 30.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation2.duration = 500
        animation2.fillAfter = true
        animationSet2.addAnimation(animation2)

        var animationSet3 = AnimationSet(true)
        animationSet3.interpolator = DecelerateInterpolator()
        animationSet3.fillAfter = true
        animationSet3.isFillEnabled = true

        var animation3 = RotateAnimation(30.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation3.duration = 500
        animation3.fillAfter = true
        animationSet3.addAnimation(animation3)

        // Chain the rotations: 0 -> -30 -> 30 -> 0
        animation1.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {

                imageView.startAnimation(animationSet2)
            }

            override fun onAnimationStart(animation: Animation?) {


            }
        })
        animation2.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {

                imageView.startAnimation(animationSet3)
            }

            override fun onAnimationStart(animation: Animation?) {


            }
        })


        // Replaces the listener set just above on the same animation, so only this one is
        // attached; it also starts animationSet3.
        animation2.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                imageView.startAnimation(animationSet3)
            }

            override fun onAnimationStart(animation: Animation?) {


            }
        })


        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {

                startActivity(Intent(context, MainActivity::class.java))
            }

            override fun onAnimationStart(animation: Animation?) {


            }
        })


    }

    /**
     * Online, navigation happens later, when the requests end. Offline, it is posted here after a
     * short delay. Either way, the int stored under key "1" tells what the cache holds.
     */
    fun networkchecking_dataget() {
        // The flag is written just after the first request is queued, before any response arrives,
        // so it reads 1 even if a later request fails.
        if (isNetworkAvailable()) {
            Log.e("yes", "yes")

            getdataHotline()

            flags = 1
            SharedPreference.setIntValue(context, "1", flags)


        } else {
            Log.e("No", "yes")
            // Offline: flag is 1 only when all cached tables hold data
            if (!AppDatabase.getDataseClient(context).contact_Dao().getEmergencyServicelist().isEmpty()) {
                if (!AppDatabase.getDataseClient(context).contact_Dao().getAllhotlist().isEmpty()) {
                    if (!AppDatabase.getDataseClient(context).contact_Dao().getdistrictlist().isEmpty()) {
                        Handler(Looper.getMainLooper()).postDelayed(Runnable {

                            startNextActivity()
                            // Runs after startNextActivity inside the same posted Runnable; the
                            // preference is still written because finish() does not stop the
                            // current code.
                            flags = 1
                            SharedPreference.setIntValue(context, "1", flags)


                        }, (2 * 100).toLong())
                    }else {
                        Handler(Looper.getMainLooper()).postDelayed(Runnable {
                            Log.e("mukta", "mukta")
                            flags = 0
                            SharedPreference.setIntValue(context, "1", flags)

                            startNextActivity()

                        }, (3 * 100).toLong())
                    }
                } else {
                    Handler(Looper.getMainLooper()).postDelayed(Runnable {
                        Log.e("mukta", "mukta")
                        flags = 0
                        SharedPreference.setIntValue(context, "1", flags)

                        startNextActivity()

                    }, (3 * 100).toLong())
                }

            } else {
                Handler(Looper.getMainLooper()).postDelayed(Runnable {
                    Log.e("mukta", "mukta")
                    flags = 0
                    SharedPreference.setIntValue(context, "1", flags)

                    startNextActivity()

                }, (3 * 100).toLong())
            }


        }
    }

    /**
     * Returns false when there is no active network; otherwise the result is the network's own
     * connected state.
     */
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    private fun hasGPSDevice(context: Context): Boolean {
        // A missing location service or provider list returns false; otherwise the result is
        // whether the GPS provider is among all providers, enabled or not.
        val mgr = context
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager
            ?: return false
        val providers: List<String> = mgr.getAllProviders()
            ?: return false
        return providers.contains(LocationManager.GPS_PROVIDER)
    }

    /**
     * The requests run in sequence: hotline, then emergency, then district. Each next call is made
     * only from the previous onResponse, so a failure ends the chain there and opens the main
     * screen. An error status has no body and counts as an empty list.
     */
    fun getdataHotline(){
        ApiClient.getClient.getHotContacts().enqueue(object : Callback<List<HotContactEntity>> {
            override fun onResponse(call: Call<List<HotContactEntity>>, response: Response<List<HotContactEntity>>) {
                hotnumList = response.body() ?: emptyList()
                Log.e("hotnumList", hotnumList.size.toString())

                // The cached hotline table is changed only when the server sent rows, so an empty
                // or failed body leaves the old cache in place.
                if (hotnumList.size > 0) {
                    if (AppDatabase.getDataseClient(context).contact_Dao().getAllhotlist().isEmpty()) {
                        Log.e("empty", "empty")
                        loadhotlineDB()
                    } else {
                        // Existing rows are deleted before inserting, so the table ends up holding
                        // exactly the server's list rather than a mix of old and new rows.
                        AppDatabase.getDataseClient(context).contact_Dao().deleteHotlineEntity()
                        loadhotlineDB()

                    }
                }
                // Called whether or not rows were stored, so the chain moves on to emergency
                // services even after an empty hotline response.
                getdataEmergency()

            }

            override fun onFailure(call: Call<List<HotContactEntity>>, t: Throwable) {
                Log.e("failur", t.message)
                startNextActivity()

            }
        })
    }

    fun getdataEmergency(){
        ApiClient.getClient.getEmergencyService().enqueue(object : Callback<List<EmergencyCategoryEntity>> {
            override fun onResponse(
                call: Call<List<EmergencyCategoryEntity>>,
                response: Response<List<EmergencyCategoryEntity>>
            ) {
                // Copied into a new ArrayList because the field's type is ArrayList, while the
                // body is a List.
                emergencyNumList = ArrayList(response.body() ?: emptyList())

                Log.e("getemerydata", emergencyNumList.size.toString())

                // Same replace-only-when-non-empty rule as the hotline step: old rows are deleted
                // and then the new rows are inserted.
                if (emergencyNumList.size > 0) {
                    if (AppDatabase.getDataseClient(context).contact_Dao().getEmergencyServicelist().isEmpty()) {
                        loademergserviceDB()
                    } else {
                        AppDatabase.getDataseClient(context).contact_Dao().deleteEmergencyCatEntity()
                        loademergserviceDB()
                    }
                }
                // Continues to the district request regardless of the emergency result.
                getdataDistrict()
            }

            override fun onFailure(call: Call<List<EmergencyCategoryEntity>>, t: Throwable) {
                Log.e("failur", t.message)
                startNextActivity()
            }
        })
    }

    fun getdataDistrict(){
        ApiClient.getClient.getDistrictName().enqueue(object : Callback<List<DistrictEntity>> {
            override fun onResponse(
                call: Call<List<DistrictEntity>>,
                response: Response<List<DistrictEntity>>
            ) {
                districtList = response.body() ?: emptyList()

                Log.e("districcccct", districtList.size.toString())

                // If the district list is empty, loadDistrictDB is skipped and the cached rows
                // stay, so the main screen is opened here.
                if (districtList.size > 0) {
                    // Replacing the cache ends in loadDistrictDB, which opens the next screen, so
                    // both branches of this check navigate.
                    if (AppDatabase.getDataseClient(context).contact_Dao().getdistrictlist().isEmpty()) {
                        loadDistrictDB()
                    } else {
                        AppDatabase.getDataseClient(context).contact_Dao().deleteDistrictEntity()
                        loadDistrictDB()

                    }
                } else {
                    startNextActivity()
                }
            }

            override fun onFailure(call: Call<List<DistrictEntity>>, t: Throwable) {
                Log.e("failur", t.message)
                startNextActivity()
            }
        })
    }

    /**
     * Inserts each district one at a time with its server id and both names, then opens the next
     * screen; this is the normal end of the online chain.
     */
    fun loadDistrictDB() {

        for (i in 0 until districtList.size) {
            var district_name_bn = districtList[i].districtNameBN
            var district_name_en = districtList[i].districtNameEN
            var id = districtList[i].id
            // A new entity is built from the fetched row, passing the English name before the
            // Bengali name in the constructor.
            AppDatabase.getDataseClient(context).contact_Dao().insertDistrictName(
                DistrictEntity(
                    id,
                    district_name_en,
                    district_name_bn
                )
            )

        }
        startNextActivity()


    }

    /**
     * Copies each fetched category into the database one at a time. A missing image URL is stored
     * as an empty string, for example a row with img_url null is saved with imgUrl "". Unlike
     * loadDistrictDB it does not navigate; getdataEmergency continues the chain afterwards.
     */
    fun loademergserviceDB() {
        for (i in 0 until emergencyNumList.size) {
            var sevice_name = emergencyNumList[i].sevice_name
            var imgUrl: String? = ""
            if (emergencyNumList[i].img_url == null) {
                imgUrl = ""
            } else {
                imgUrl = emergencyNumList[i].img_url
            }
            Log.e("imageurl", imgUrl.toString())
            var id = emergencyNumList[i].id
            if (imgUrl == null) {
                AppDatabase.getDataseClient(context).contact_Dao().insertEmergencyCat(
                    EmergencyCategoryEntity(
                        id,
                        "",
                        sevice_name
                    )
                )
            } else {
                AppDatabase.getDataseClient(context).contact_Dao().insertEmergencyCat(
                    EmergencyCategoryEntity(
                        id,
                        imgUrl,
                        sevice_name
                    )
                )
            }


        }


    }

    /**
     * Inserts each fetched hotline with its id, image URL, phone and title, storing a missing
     * image URL as an empty string. It does not navigate; the chain continues in getdataHotline
     * once this returns.
     */
    fun loadhotlineDB() {
        for (i in 0 until hotnumList.size) {
            var title = hotnumList[i].title
            var phone = hotnumList[i].phone
            var imgUrl: String? = ""
            if (hotnumList[i].imageUrl == null) {
                imgUrl = ""
            } else {
                imgUrl = hotnumList[i].imageUrl
            }

            var id = hotnumList[i].id
            if (imgUrl == null) {
                AppDatabase.getDataseClient(context).contact_Dao().insertHotContact(
                    HotContactEntity(
                        id,
                        "",
                        phone,
                        title
                    )
                )
            } else {
                AppDatabase.getDataseClient(context).contact_Dao().insertHotContact(
                    HotContactEntity(
                        id,
                        imgUrl,
                        phone,
                        title
                    )
                )
            }

        }

    }

    private fun openGpsEnableSetting() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // The result comes back under REQUEST_ENABLE_GPS.
        startActivityForResult(intent, REQUEST_ENABLE_GPS)
    }

    override fun onResume() {
        super.onResume()



    }


    private fun startNextActivity() {
        // Assigns the activity's own intent property, then uses it to launch MainActivity.
        intent = Intent(applicationContext, MainActivity::class.java)
        intent.putParcelableArrayListExtra("hot", jsonHotLineArraylist)
        startActivity(intent)

        // Finishes the splash screen so that pressing Back in MainActivity does not return here.
        finish()
    }


    override fun describeContents(): Int {
        TODO("Not yet implemented")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes homeIntent as the only value in the parcel.
        parcel.writeParcelable(homeIntent, flags)
    }

    /**
     * Lets the class be rebuilt from a Parcel through the secondary constructor below.
     */
    companion object CREATOR : Parcelable.Creator<SplashScreenActivity> {
        override fun createFromParcel(parcel: Parcel): SplashScreenActivity {
            return SplashScreenActivity(parcel)
        }

        override fun newArray(size: Int): Array<SplashScreenActivity?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        // Reads one parcelable using the LocationSettingsRequest class loader and stores it in
        // mLocationSettingsRequest.
        mLocationSettingsRequest = parcel.readParcelable(LocationSettingsRequest::class.java.classLoader)
    }


}
