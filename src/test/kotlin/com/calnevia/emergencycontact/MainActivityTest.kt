/*
 * Robolectric tests of MainActivity. Each test starts with the AppDatabase singleton closed and no
 * active network, so the screen shows bundled data unless the "1" preference is set to 1, which
 * makes it read the DAO rows. startMain builds the activity and idles the looper once so posted
 * work lands before views are read. Tab tests compare drawables by the resource id a shadow
 * recorded. Location tests send activity results, then feed a simulated location through the
 * shadow LocationManager and a canned address through the shadow of the activity's geocoder.
 */
package com.calnevia.emergencycontact

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.calnevia.emergencycontact.utils.EmergencyCategoryEntity
import com.calnevia.emergencycontact.utils.HotContactEntity
import com.example.mithun.kotlindemoproject.util.SharedPreference
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** Tabs, current district, hotline list and dial, service grid. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * A getter, so each access returns the current test's application instead of one captured at
     * construction.
     */
    private val context get() = TestSupport.context

    @Before
    fun setUp() {
        TestSupport.resetDatabase()
        // Clearing the active network keeps these tests from depending on any server.
        TestSupport.goOffline()
    }

    @After
    fun tearDown() = TestSupport.resetDatabase()

    private fun startMain(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { TestSupport.waitFor { true } }

    private fun useDatabase() {
        // Key "1" at 1 is the switch that makes the activity read the DAO. StartupTest shows the
        // splash setting it only when all three cached tables hold rows.
        SharedPreference.setIntValue(context, "1", 1)
    }

    /**
     * Robolectric records the resource id a drawable was loaded from, so icons are compared by id
     * rather than by pixels.
     */
    private fun drawableId(view: ImageView) = shadowOf(view.drawable).createdFromResId

    @Test
    fun tabsSwapBackgroundsIconsAndColoursAndBackClosesTheApp() {
        val main = startMain()
        val tabs = main.findViewById<TabLayout>(R.id.tabs)
        val hotline = tabs.getTabAt(0)!!.customView!!
        val service = tabs.getTabAt(1)!!.customView!!
        assertEquals("হটলাইন", hotline.findViewById<TextView>(R.id.text).text)
        assertEquals("জরুরী সার্ভিস", service.findViewById<TextView>(R.id.text).text)

        // Selecting a tab moves the pager and restyles both tabs: the selected one gets the active
        // background, icon and text colour, the other the inactive set.
        tabs.getTabAt(1)!!.select()
        assertEquals(1, main.findViewById<ViewPager>(R.id.view_pager).currentItem)
        assertTabLook(service, R.drawable.recycleritemstyle, R.drawable.icon_active_services, R.color.select_text)
        assertTabLook(hotline, R.drawable.recycleritemstyle_inactive, R.drawable.icon_inactive_support, R.color.unselect_text)

        tabs.getTabAt(0)!!.select()
        assertEquals(0, main.findViewById<ViewPager>(R.id.view_pager).currentItem)
        assertTabLook(hotline, R.drawable.recycleritemstyle, R.drawable.icon_active_support, R.color.select_text)
        assertTabLook(service, R.drawable.recycleritemstyle_inactive, R.drawable.icon_inactive_services, R.color.unselect_text)

        // Back on the main screen finishes this activity.
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    private fun assertTabLook(tab: android.view.View, background: Int, icon: Int, textColour: Int) {
        // The background is checked on the inner li_mother layout, not on the tab's root view.
        assertEquals(background, shadowOf(tab.findViewById<LinearLayout>(R.id.li_mother).background).createdFromResId)
        assertEquals(icon, drawableId(tab.findViewById(R.id.icon)))
        assertEquals(context.getColor(textColour), tab.findViewById<TextView>(R.id.text).currentTextColor)
    }

    @Test
    fun acceptedLocationSettingsSaveTheFirstWordOfTheDistrictAndDeclinedSaveNothing() {
        // Granted before start, so the simulated locations below reach a registered listener.
        TestSupport.grantLocation()
        val main = startMain()
        val locationManager = shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        val fix = Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 23.81; longitude = 90.41 }

        // A cancelled settings result means the following location must leave the district unset.
        shadowOf(main).callOnActivityResult(214, Activity.RESULT_CANCELED, null)
        locationManager.simulateLocation(fix)
        TestSupport.waitFor { true }
        assertNull(SharedPreference.getStringValue(context, "district"))

        shadowOf(main).callOnActivityResult(214, Activity.RESULT_OK, null)
        // Only the text before the first space is kept: "Dhaka District" is saved as "Dhaka".
        val address = Address(Locale.ENGLISH).apply { subAdminArea = "Dhaka District" }
        // The canned answer goes on the activity's own Geocoder instance, which the test reads as
        // main.geocoder.
        shadowOf(main.geocoder).setFromLocation(listOf(address))
        locationManager.simulateLocation(fix)
        // Polls for up to ten seconds instead of one looper pass, since the save may arrive later
        // than a single pass.
        TestSupport.waitFor { SharedPreference.getStringValue(context, "district") != null }
        assertEquals("Dhaka", SharedPreference.getStringValue(context, "district"))
    }

    @Test
    fun anAddressWithoutDistrictKeepsTheSavedOneAndClosingStopsTheUpdates() {
        TestSupport.grantLocation()
        SharedPreference.setStringValue(context, "district", "Khulna")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        val locationManager = shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

        shadowOf(main).callOnActivityResult(214, Activity.RESULT_OK, null)
        // An Address with no subAdminArea must not overwrite the stored "Khulna".
        shadowOf(main.geocoder).setFromLocation(listOf(Address(Locale.ENGLISH)))
        // A default Location at 0,0 is enough, because only the geocoder's reply decides the
        // outcome.
        locationManager.simulateLocation(Location(LocationManager.NETWORK_PROVIDER))
        TestSupport.waitFor { true }
        assertEquals("Khulna", SharedPreference.getStringValue(context, "district"))

        // Taking the activity through pause, stop and destroy must remove it from the shadow's
        // list of location listeners.
        controller.pause().stop().destroy()
        assertTrue(main !in locationManager.locationUpdateListeners)
    }

    @Test
    fun hotlineTabListsTheDatabaseRowsAndDialsTheTappedNumber() {
        useDatabase()
        // Rows go in before startMain so the first load sees them. The assertions expect insertion
        // order, so position 1 is the "109" row.
        TestSupport.dao().insertHotContact(HotContactEntity(1, "", "999", "জাতীয় জরুরি সেবা"),
            HotContactEntity(2, "", "109", "নারী ও শিশু নির্যাতন প্রতিরোধ"))
        val main = startMain()
        val list = main.findViewById<RecyclerView>(R.id.rv_supportItem)
        assertEquals(2, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("নারী ও শিশু নির্যাতন প্রতিরোধ", row.findViewById<TextView>(R.id.tv_RVitem_name).text)
        // The row at position 1 gets this background colour, and an empty image URL falls back to
        // the default hotline drawable.
        assertEquals(0xFFFFE6F9.toInt(), (row.findViewById<LinearLayout>(R.id.li_first).background as ColorDrawable).color)
        assertEquals(R.drawable.default_hotline_image, drawableId(row.findViewById(R.id.iv_RVitem_logo)))

        // The dialer icon starts ACTION_DIAL with the row's own number as a tel: URI. ACTION_DIAL
        // only fills in the dialer and does not place the call.
        row.findViewById<ImageView>(R.id.iv_dialer).performClick()
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse("tel:109"), dial.data)
    }

    @Test
    fun serviceGridOpensTheTappedServiceWithItsIdNameAndImage() {
        useDatabase()
        TestSupport.dao().insertEmergencyCat(EmergencyCategoryEntity(7, "", "পুলিশ"),
            EmergencyCategoryEntity(9, "http://127.0.0.1:1/fire.png", "ফায়ার সার্ভিস"))
        val main = startMain()
        // The grid sits on the second pager page, so the tab is selected and the looper idled once
        // before it is read.
        main.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        TestSupport.waitFor { true }
        val grid = main.findViewById<GridView>(R.id.gv_service)
        assertEquals(2, grid.adapter.count)
        val cell = grid.adapter.getView(1, null, grid)
        assertEquals("ফায়ার সার্ভিস", cell.findViewById<TextView>(R.id.tv_serviceName).text)

        // Clicks position 1 with id 1. The started intent carries the entity's id 9 as a string in
        // "position", not the grid position.
        grid.performItemClick(cell, 1, 1)
        val open = shadowOf(main).nextStartedActivity
        assertEquals(ServiceItemActivity::class.java.name, open.component!!.className)
        assertEquals("ফায়ার সার্ভিস", open.getStringExtra("service_item_name"))
        assertEquals("9", open.getStringExtra("position"))
        assertEquals("http://127.0.0.1:1/fire.png", open.getStringExtra("img"))
    }
}
