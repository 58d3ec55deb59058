/*
 * Robolectric tests of ServiceItemActivity. Each test starts the activity with the three extras
 * the service grid sends, then reads its item list, its not-found layout and the bottom-sheet
 * district chooser. With the "1" preference at 1 the rows from useDatabase are shown; otherwise
 * the activity's bundled items are. Helpers find district rows by their Bengali name and read
 * titles from bound view holders. They idle the looper around each tap, so adapter updates land
 * before any assertion.
 */
package com.calnevia.emergencycontact

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.emergencycontact.utils.DistrictEntity
import com.calnevia.emergencycontact.utils.EmergencyServiceitemEntity
import com.example.mithun.kotlindemoproject.util.SharedPreference
import com.flipboard.bottomsheet.BottomSheetLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Service items, district chooser, district search, copy and dial. */
@RunWith(RobolectricTestRunner::class)
class ServiceItemActivityTest {

    private val context get() = TestSupport.context

    @Before
    fun setUp() = TestSupport.resetDatabase()

    @After
    fun tearDown() = TestSupport.resetDatabase()

    /** Started as ServiceFragement starts it. */
    private fun open(serviceId: Int, name: String = "পুলিশ"): ServiceItemActivity {
        // "position" carries the service id as a string, the same form MainActivity sends from its
        // grid click; "img" is left empty.
        val intent = Intent(context, ServiceItemActivity::class.java)
            .putExtra("service_item_name", name)
            .putExtra("position", serviceId.toString() + "")
            .putExtra("img", "")
        return Robolectric.buildActivity(ServiceItemActivity::class.java, intent).setup().get()
            .also { TestSupport.waitFor { true } }
    }

    private fun useDatabase() {
        // The rows below cover two services and three districts, and one district, রাজশাহী, has no
        // item at all.
        SharedPreference.setIntValue(context, "1", 1)
        TestSupport.dao().insertDistrictName(DistrictEntity(1, "Dhaka", "ঢাকা"),
            DistrictEntity(2, "Khulna", "খুলনা"), DistrictEntity(3, "Rajshahi", "রাজশাহী"))
        // Arguments as used here are id, service id, title, phone, English district and Bengali
        // district. Service 1 has a Dhaka and a Khulna item, and service 2 has one Dhaka item.
        TestSupport.dao().insertserviceItemList(
            EmergencyServiceitemEntity(1, 1, "থানা ঢাকা", "999", "Dhaka", "ঢাকা"),
            EmergencyServiceitemEntity(2, 1, "থানা খুলনা", "100", "Khulna", "খুলনা"),
            EmergencyServiceitemEntity(3, 2, "ফায়ার ঢাকা", "101", "Dhaka", "ঢাকা"))
    }

    private fun shownTitles(activity: ServiceItemActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.rv_filtered_serviceItem)
        TestSupport.waitFor { true }
        // A hidden list counts as showing nothing, so not-found cases compare equal to an empty
        // list.
        if (list.visibility != View.VISIBLE) return emptyList()
        // Every position needs a bound holder, so this reads only lists short enough to fit the
        // window.
        return List(list.adapter!!.itemCount) {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_RVitem_name).text.toString()
        }
    }

    private fun notFoundShown(activity: ServiceItemActivity) =
        activity.findViewById<LinearLayout>(R.id.li_notfound).visibility == View.VISIBLE

    private fun sheet(activity: ServiceItemActivity) = activity.findViewById<BottomSheetLayout>(R.id.bottomSheetLayout)

    /**
     * Returns the district list that tapping the district row brings up.
     */
    private fun openChooser(activity: ServiceItemActivity): RecyclerView {
        tapDistrictRow(activity)
        return activity.findViewById(R.id.rv_districtList)
    }

    private fun tapDistrictRow(activity: ServiceItemActivity) {
        activity.findViewById<View>(R.id.li_search_district).performClick()
        TestSupport.waitFor { true }
    }

    private fun rowNames(districts: RecyclerView): List<String> {
        TestSupport.waitFor { true }
        return List(districts.adapter!!.itemCount) {
            districts.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_RVitem_name).text.toString()
        }
    }

    private fun tapDistrict(districts: RecyclerView, name: String) {
        TestSupport.waitFor { true }
        // A name that is not shown gives -1, and the holder lookup below then throws.
        val index = rowNames(districts).indexOf(name)
        // The click target is li_district inside the row, not the row's root view.
        districts.findViewHolderForAdapterPosition(index)!!.itemView.findViewById<LinearLayout>(R.id.li_district).performClick()
        TestSupport.waitFor { true }
    }

    @Test
    fun databaseListsAllTheServicesItemsOrTheNotFoundViewAndTheBackRowCloses() {
        useDatabase()
        // Service 4 has no rows, so the not-found layout shows and the list is GONE.
        val none = open(4, "ব্লাড ব্যাংক")
        assertTrue(notFoundShown(none))
        assertEquals(View.GONE, none.findViewById<RecyclerView>(R.id.rv_filtered_serviceItem).visibility)

        val activity = open(1)
        // With no district saved, every item of service 1 is listed whatever its district.
        assertEquals(listOf("থানা ঢাকা", "থানা খুলনা"), shownTitles(activity))
        assertEquals("পুলিশ", activity.findViewById<TextView>(R.id.tv_services_title).text)
        assertFalse(notFoundShown(activity))

        activity.findViewById<LinearLayout>(R.id.liBack).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun databaseListsOnlyTheSavedDistrictsItemsByItsBengaliName() {
        useDatabase()
        // The saved English name selects the district. The label shows its Bengali name, and the
        // list keeps only that district's item.
        SharedPreference.setStringValue(context, "district", "Dhaka")
        val activity = open(1)
        assertEquals(listOf("থানা ঢাকা"), shownTitles(activity))
        assertEquals("ঢাকা", activity.findViewById<TextView>(R.id.tv_choose_district).text)
    }

    @Test
    fun bundledJsonListsAllTheServicesItems() {
        // Without the flag the bundled items are used, and service 1 there has two entries with
        // the same title.
        assertEquals(listOf("জাতীয় জরুরি সেবা (পুলিশ)", "জাতীয় জরুরি সেবা (পুলিশ)"), shownTitles(open(1)))
    }

    @Test
    fun chooserQueriesTheDatabaseForTheTappedDistrict() {
        useDatabase()
        val activity = open(1)
        val districts = openChooser(activity)
        assertEquals(listOf("ঢাকা", "খুলনা", "রাজশাহী"), rowNames(districts))

        // Choosing খুলনা closes the sheet, relabels the district row and shows only that
        // district's item.
        tapDistrict(districts, "খুলনা")
        assertEquals("খুলনা", activity.findViewById<TextView>(R.id.tv_choose_district).text)
        assertFalse(sheet(activity).isSheetShowing)
        assertEquals(listOf("থানা খুলনা"), shownTitles(activity))

        // রাজশাহী exists as a district but has no item for service 1, so not-found shows.
        tapDistrict(openChooser(activity), "রাজশাহী")
        assertTrue(notFoundShown(activity))
    }

    @Test
    fun chooserFiltersTheBundledItemsAndClosesByButtonOrSecondTap() {
        val activity = open(1)
        // In the bundled data, one item of service 1 matches চট্টগ্রাম, and none matches খুলনা
        // below.
        tapDistrict(openChooser(activity), "চট্টগ্রাম")
        assertEquals(1, shownTitles(activity).size)
        assertFalse(notFoundShown(activity))

        tapDistrict(openChooser(activity), "খুলনা")
        assertTrue(notFoundShown(activity))

        // The sheet closes either through its close button or by tapping the district row a second
        // time while it is open.
        openChooser(activity)
        assertTrue(sheet(activity).isSheetShowing)
        activity.findViewById<ImageView>(R.id.btn_close).performClick()
        assertFalse(sheet(activity).isSheetShowing)

        tapDistrictRow(activity)
        tapDistrictRow(activity)
        assertFalse(sheet(activity).isSheetShowing)
    }

    @Test
    fun searchNarrowsByEnglishNameFromTwoLettersAndTheNarrowedRowFilters() {
        useDatabase()
        val activity = open(1)
        val districts = openChooser(activity)
        val search = activity.findViewById<EditText>(R.id.et_choose_district)

        // Matching ignores case and starts at two letters. "HA" keeps ঢাকা and রাজশাহী, one letter
        // "h" leaves all three, and "dHa" keeps only ঢাকা.
        search.setText("HA")
        assertEquals(listOf("ঢাকা", "রাজশাহী"), rowNames(districts))
        search.setText("h")
        assertEquals(3, rowNames(districts).size)
        search.setText("dHa")
        assertEquals(listOf("ঢাকা"), rowNames(districts))

        // A row picked from the narrowed list filters the items just as one picked from the full
        // list does.
        tapDistrict(districts, "ঢাকা")
        assertEquals("ঢাকা", activity.findViewById<TextView>(R.id.tv_choose_district).text)
        assertEquals(listOf("থানা ঢাকা"), shownTitles(activity))
    }

    private fun firstItem(activity: ServiceItemActivity): View =
        activity.findViewById<RecyclerView>(R.id.rv_filtered_serviceItem).findViewHolderForAdapterPosition(0)!!.itemView

    @Test
    fun copyLabelPutsTheNumberOnTheClipboard() {
        // In the bundled data, the first item of service 2 carries 999.
        val activity = open(2, "ফায়ার সার্ভিস")
        firstItem(activity).findViewById<TextView>(R.id.tv_RVitem_copy).performClick()
        val clip = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("999", clip.getItemAt(0).text)
        assertTrue(clip.description.hasMimeType("text/plain"))
        // Copying also posts this toast.
        assertEquals("Copied", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun dialButtonDialsTheItemsNumber() {
        // In the bundled data, the first item of service 3 carries 16263.
        val activity = open(3, "স্বাস্থ্য সেবা")
        firstItem(activity).findViewById<ImageView>(R.id.iv_dialer).performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse("tel:16263"), dial.data)
    }
}
