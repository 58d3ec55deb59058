/*
 * Shows two tab pages in a pager that cannot be swiped, downloads the emergency service list into
 * the local database, and saves a district name taken from the device location. onCreate sets up
 * the pager and tabs, starts the download when a network is connected, then asks the location
 * settings client whether high-accuracy location is on. If it is, or if the user later accepts the
 * settings dialog (reported through onActivityResult), getLocation registers for updates and the
 * English geocoder is created. Every fix that reaches onLocationChanged is reverse-geocoded with
 * that geocoder, so the geocoder must be assigned by then. onDestroy removes the listener that
 * getLocation registered.
 */
package com.calnevia.emergencycontact

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.example.mithun.kotlindemoproject.util.SharedPreference
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.tabs.TabLayout
import com.calnevia.emergencycontact.utils.ApiClient
import com.calnevia.emergencycontact.utils.AppDatabase
import com.calnevia.emergencycontact.utils.EmergencyServiceitemEntity
import com.calnevia.emergencycontact.utils.HotContactEntity
import com.calnevia.emergencycontact.utils.InterfaceLatitudeLongitude
import com.calnevia.emergencycontact.utils.NonSwipeableViewPager
import com.sellaza.muslimcalender.adapter.PageAdapter
import com.sellaza.muslimcalender.fragement.HotlineFragment
import com.sellaza.muslimcalender.fragement.ServiceFragement

import java.io.IOException
import java.util.ArrayList
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the LocationListener that getLocation registers, and stores coordinates passed in
 * through InterfaceLatitudeLongitude.data.
 */
class MainActivity : AppCompatActivity(), InterfaceLatitudeLongitude, LocationListener {

    lateinit var view_pager: NonSwipeableViewPager
    lateinit var tab_layout: TabLayout
    lateinit var mContext: Context

    /**
     * Request code given to startResolutionForResult; onActivityResult matches it to get the
     * user's answer to the location settings dialog.
     */
    private val REQUEST_CHECK_SETTINGS: Int = 214
    /**
     * Request code of the system location settings screen; when that screen returns,
     * onActivityResult opens it again while the GPS provider is still off.
     */
    private val REQUEST_ENABLE_GPS: Int = 516
    private var mSettingsClient: SettingsClient? = null
    private var mLocationSettingsRequest: LocationSettingsRequest? = null
    var REQUEST_CODE = 42

    /**
     * Holds the list from the last download; onResponse assigns it before loadtoDB reads it.
     */
    lateinit var emerItemListList: List<EmergencyServiceitemEntity>

    lateinit var serviceText: TextView
    lateinit var supportText: TextView

    /**
     * Set only by data(), and kept apart from latitude_current and longitude_current, which
     * onLocationChanged fills.
     */
    var latitute: Double? = null
    var longitude: Double? = null
    lateinit var hotlineArraylist: ArrayList<HotContactEntity>

    /**
     * Assigned only after location settings are satisfied, right after getLocation;
     * onLocationChanged depends on it.
     */
    lateinit var geocoder: Geocoder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        mContext = this
        hotlineArraylist = ArrayList<HotContactEntity>()


        view_pager = findViewById(R.id.view_pager)
        tab_layout = findViewById(R.id.tabs)


        // The adapter must be in place before setupWithViewPager, because the tabs are built from
        // the adapter's pages.
        setAdapter(view_pager)
        tab_layout.setupWithViewPager(view_pager)

        // setupTabIcons uses getColor(int), which needs API 23, so the custom tab views and the
        // supportText and serviceText fields exist only from that level on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            setupTabIcons()
        }


        // The download runs only if a network is connected at creation; otherwise the database
        // keeps its earlier rows.
        if (isNetworkAvailable()) {

            getAllItemlist()
        }

        val builder: LocationSettingsRequest.Builder = LocationSettingsRequest.Builder()

        // One high-accuracy request is checked, and setAlwaysShow asks for the settings dialog to
        // be shown whenever a resolution is needed.
        builder.addLocationRequest(LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY))
        builder.setAlwaysShow(true)

        mLocationSettingsRequest = builder.build()


        mSettingsClient = LocationServices.getSettingsClient(this)
        mSettingsClient
            ?.checkLocationSettings(mLocationSettingsRequest)
            ?.addOnSuccessListener(object : OnSuccessListener<LocationSettingsResponse?> {
                override fun onSuccess(response: LocationSettingsResponse?) {
                    Log.e("builder_success", "success")
                    Log.e("already permitted", "permitted")
                    //Success Perform Task Here
                    getLocation()
                    geocoder = Geocoder(mContext, Locale.ENGLISH)
                }
            })
            ?.addOnFailureListener(object : OnFailureListener {
                override fun onFailure(e: Exception) {
                    Log.e("builder_failure", "failure")
                    var statusCode: Int = (e as ApiException).statusCode
                    when (statusCode) {
                        // A resolvable failure opens the system dialog; the answer arrives in
                        // onActivityResult under REQUEST_CHECK_SETTINGS, not here.
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                            // Show the dialog by calling startResolutionForResult(), and check the result
                            // in onActivityResult().
                            val rae = e as ResolvableApiException
                            rae.startResolutionForResult(this@MainActivity, REQUEST_CHECK_SETTINGS)

                        } catch (sie: IntentSender.SendIntentException) {
                            Log.e("GPS1", "Unable to execute request.")

                        }
                        // Here, and for any other status code, the failure is only logged and
                        // location updates are never requested.
                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                            Log.e(
                                "GPS2",
                                "Location settings are inadequate, and cannot be fixed here. Fix in Settings."
                            )

                        }
                    }
                }
            })
            ?.addOnCanceledListener(object : OnCanceledListener {
                override fun onCanceled() {
                    Log.e(
                        "GPS",
                        "checkLocationSettings -> onCanceled"
                    )

                }
            })

    }


    /**
     * Returns true only when there is an active network and it reports connected; with no active
     * network, for example in airplane mode, the result is false.
     */
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            when (resultCode) {
                // Follows the same order as the success path in onCreate: start the updates, then
                // create the geocoder.
                Activity.RESULT_OK -> {
                    Log.e("success sjpw", "siccesss");
                    getLocation()
                    geocoder = Geocoder(mContext, Locale.ENGLISH)
                }
                // Declining only logs, so no updates are registered and the stored district stays
                // as it was.
                Activity.RESULT_CANCELED -> {
                    Log.e("GPS", "User denied to access location");
                }
            }
        } else if (requestCode == REQUEST_ENABLE_GPS) {
            // Only the GPS provider is checked here, while getLocation listens on the network
            // provider.
            var locationManager: LocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

            var isEnabled: Boolean = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

            if (!isEnabled) {

                openGpsEnableSetting()
            }

            Log.e("GPS", isEnabled.toString())
        }

    }

    /*Opens the system location settings screen*/

    private fun openGpsEnableSetting() {
        val intent = Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        startActivityForResult(intent, REQUEST_ENABLE_GPS)
    }

    var locationManager: LocationManager? = null
    /**
     * Registers this activity with the network provider for fixes at most every 500 ms or 5 m
     * apart. If location permission is missing, the SecurityException is caught and logged and no
     * updates arrive. The manager is kept in a field so that onDestroy can unregister.
     */
    fun getLocation() {
        try {
            locationManager = mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            (locationManager as LocationManager).requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER,
                500, // 500 ms minimum interval
                5f, // 5 meters minimum distance
                this
            )


        } catch (e: SecurityException) {
            Log.e("failure1", e.message)
            e.printStackTrace()
        }


    }

    /**
     * Page 0 is the hotline page and page 1 the service page; setupTabIcons and its listener style
     * the tabs by these two positions.
     */
    private fun setAdapter(viewPager: NonSwipeableViewPager) {
        val adapter = PageAdapter(supportFragmentManager)
        adapter.add(HotlineFragment(), "Hotline number")
        adapter.add(ServiceFragement(), "Service")
        viewPager.adapter = adapter
    }


    /**
     * Inflates one custom view per tab. Tab 0 starts with the active background, icon and colour;
     * tab 1 starts with the inactive icon and colour and the layout's own background.
     */
    private fun setupTabIcons() {

        val tabOne = LayoutInflater.from(this).inflate(R.layout.custom_tab_icon_view, null)
        val itemLayoutSupport = tabOne.findViewById(R.id.li_mother) as LinearLayout
        itemLayoutSupport.setBackgroundDrawable(mContext.resources.getDrawable(R.drawable.recycleritemstyle))
        val ivSupport = tabOne.findViewById(R.id.icon) as ImageView
        ivSupport.setImageResource(R.drawable.icon_active_support)
        supportText = tabOne.findViewById(R.id.text)

        supportText.setTextColor(getColor(R.color.select_text))
        supportText.setText("হটলাইন");
        tab_layout.getTabAt(0)?.customView = tabOne


        val tabTwo = LayoutInflater.from(this).inflate(R.layout.custom_tab_icon_view, null)
        val itemLayoutService = tabTwo.findViewById(R.id.li_mother) as LinearLayout
        val ivService = tabTwo.findViewById(R.id.icon) as ImageView
        ivService.setImageResource(R.drawable.icon_inactive_services)
        serviceText = tabTwo.findViewById(R.id.text)
        serviceText.setText("জরুরী সার্ভিস");
        serviceText.setTextColor(getColor(R.color.unselect_text))
        tab_layout.getTabAt(1)?.customView = tabTwo

        // Each selection restyles both tabs at once, based on selectedTabPosition, so the unselect
        // and reselect callbacks can stay empty. A position other than 0 or 1 changes nothing.
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {

                if (tab_layout.selectedTabPosition == 0) {
                    itemLayoutSupport.setBackgroundDrawable(
                        mContext.resources.getDrawable(R.drawable.recycleritemstyle))
                    itemLayoutService.setBackgroundDrawable(
                        mContext.resources.getDrawable(R.drawable.recycleritemstyle_inactive))
                    ivSupport.setImageResource(R.drawable.icon_active_support)
                    ivService.setImageResource(R.drawable.icon_inactive_services)
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

                        supportText.setTextColor(getColor(R.color.select_text))
                        serviceText.setTextColor(getColor(R.color.unselect_text))
                    }

                } else if (tab_layout.selectedTabPosition == 1) {
                    itemLayoutService.setBackgroundDrawable(
                        mContext.resources.getDrawable(R.drawable.recycleritemstyle))
                    itemLayoutSupport.setBackgroundDrawable(
                        mContext.resources.getDrawable(R.drawable.recycleritemstyle_inactive))
                    ivSupport.setImageResource(R.drawable.icon_inactive_support)
                    ivService.setImageResource(R.drawable.icon_active_services)
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

                        supportText.setTextColor(getColor(R.color.unselect_text))
                        serviceText.setTextColor(getColor(R.color.select_text))
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Each return to the foreground writes both tab labels again, using the same text
     * setupTabIcons gave them.
     */
    override fun onResume() {
        super.onResume()
        // The tab texts exist only where onCreate set up the tab views.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            supportText.setText("হটলাইন");
            serviceText.setText("জরুরী সার্ভিস");
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // getLocation registered this activity for location updates.
        locationManager?.removeUpdates(this)
    }

    /**
     * finishAffinity also closes the activities below this one in the task that share its
     * affinity, so Back leaves the whole stack.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finishAffinity()
    }

    /**
     * The property name latitute differs from the parameter, so it needs no this., while longitude
     * shadows the property and does.
     */
    override fun data(latitude: Double, longitude: Double) {
        latitute = latitude
        this.longitude = longitude
        Log.e("latitutetttt", latitude.toString())


    }

    /**
     * These hold the latest fix; both stay 0.0 until the first onLocationChanged.
     */
    var latitude_current: Double = 0.0
    var longitude_current: Double = 0.0

    /**
     * Keeps the fix, then reverse-geocodes it to at most one address. An IOException from the
     * geocoder is logged and leaves the stored district unchanged.
     */
    override fun onLocationChanged(location: Location) {
        latitude_current = location.latitude
        longitude_current = location.longitude
        Log.e("main lat", latitude_current.toString())

        try {
            var returnAddress: List<Address> = geocoder.getFromLocation(
                latitude_current,
                longitude_current,
                1
            ); // Here 1 represent max location result to returned, by documents it recommended 1 to 5

            Log.e("returnAddress",returnAddress.toString())

            if (returnAddress.size > 0 && returnAddress.get(0).subAdminArea != null) {
                // Only the first space-separated word of subAdminArea is stored under "district".
                // For example, "Dhaka District" is saved as "Dhaka". An address without one keeps
                // the stored value.
                var subAdminArea: String = returnAddress.get(0).subAdminArea

                // only the first word of the area name is stored
                for( word in subAdminArea.split(" ")){

                    Log.e("dd",word)
                    // split always returns at least one element, and the break stops after the
                    // first one, so each fix that passes the check writes exactly one value.
                    SharedPreference.setStringValue(mContext,"district",word)
                    break

                }
            }


        } catch (ex: IOException) {

            Log.e("failure2", ex.message)
        }
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        // status changes are not used
    }

    /**
     * Provider enable and disable events are only logged and do not restart or stop updates.
     */
    override fun onProviderEnabled(provider: String) {
        Log.e("1", "1")
    }

    override fun onProviderDisabled(provider: String) {
        Log.e("2", "1")
    }

    /**
     * Starts an asynchronous Retrofit call. A failure is only logged and leaves the database
     * untouched, while a successful response goes on to replace the stored service rows.
     */
    fun getAllItemlist() {
        ApiClient.getClient.getserviceItemlist().enqueue(object :
            Callback<List<EmergencyServiceitemEntity>> {
            override fun onFailure(call: Call<List<EmergencyServiceitemEntity>>, t: Throwable) {

                Log.e("failur", t.message)

            }

            override fun onResponse(
                call: Call<List<EmergencyServiceitemEntity>>,
                response: Response<List<EmergencyServiceitemEntity>>
            ) {

                Log.e("response", response.message())

                // An error status has no body, which counts as an empty list.
                emerItemListList = response.body() ?: emptyList()
                // An empty list, whether from an error or an empty body, keeps the rows already
                // stored.
                if (emerItemListList.size > 0) {
                    // Both branches end in loadtoDB; the delete runs only when rows already exist,
                    // so old rows are cleared before the new ones go in.
                    if (AppDatabase.getDataseClient(mContext).contact_Dao().getallitemlist().isEmpty()) {

                        loadtoDB()

                    } else {
                        AppDatabase.getDataseClient(mContext).contact_Dao()
                            .deleteEmergencyServiceitemEntity()

                        loadtoDB()
                    }
                }
            }
        })
    }

    /**
     * Inserts one new entity per downloaded item, copying id, serviceID, title, phone and both
     * district names; three downloaded items give three insert calls. emerItemListList must
     * already be set by onResponse.
     */
    fun loadtoDB() {
        for (i: Int in 0 until emerItemListList.size) {

            AppDatabase.getDataseClient(mContext).contact_Dao().insertserviceItemList(
                EmergencyServiceitemEntity(
                    emerItemListList.get(i).id,
                    emerItemListList.get(i).serviceID,
                    emerItemListList.get(i).title,
                    emerItemListList.get(i).phone,
                    emerItemListList.get(i).district_EN,
                    emerItemListList.get(i).district_BN
                )
            )
        }
    }


}
