/*
 * Tests the network sync against a MockWebServer whose dispatcher answers each request path from
 * the answers map and returns 404 for any path left unset. Every test starts with one stale row,
 * id 99, in the hotline, category and district tables, so replaced and kept tables can be told
 * apart. The splash tests check three things: a non-empty list replaces its table, an empty list
 * or an error status keeps it, and MainActivity still opens. The last test covers MainActivity's
 * own ServiceInfo fetch into the service item table.
 */
package com.calnevia.emergencycontact

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import com.calnevia.emergencycontact.utils.ApiClient
import com.calnevia.emergencycontact.utils.DistrictEntity
import com.calnevia.emergencycontact.utils.EmergencyCategoryEntity
import com.calnevia.emergencycontact.utils.EmergencyServiceitemEntity
import com.calnevia.emergencycontact.utils.HotContactEntity
import com.example.mithun.kotlindemoproject.util.SharedPreference
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** First sync from the splash and service item sync from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class SyncTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own server to start and
     * shut down.
     */
    private val server = MockWebServer()
    private val answers = mutableMapOf<String, String>()
    private val dao get() = TestSupport.dao()

    @Before
    fun setUp() {
        TestSupport.resetDatabase()
        // Paths are matched in full, including the /api/ prefix that BASE_URL adds.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                answers[request.path]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
        }
        server.start()
        // Must be assigned before any activity is built, since the requests are made against this
        // base.
        ApiClient.BASE_URL = server.url("/api/").toString()
        // Stale rows show whether a fetched list replaced the table or left it alone.
        dao.insertHotContact(HotContactEntity(99, "", "000", "stale hotline"))
        dao.insertEmergencyCat(EmergencyCategoryEntity(99, "", "stale service"))
        dao.insertDistrictName(DistrictEntity(99, "Stale", "পুরনো"))
    }

    @After
    fun tearDown() {
        server.shutdown()
        TestSupport.resetDatabase()
    }

    private fun startSplash(): SplashScreenActivity {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        return Robolectric.buildActivity(SplashScreenActivity::class.java, launch).setup().get()
    }

    /**
     * The JSON keys must match the API models exactly as spelt here, or the fields stay unset.
     */
    private val districts = """[{"id":1,"districtName_En":"Dhaka","districtName_Bn":"ঢাকা"},
        {"id":2,"districtName_En":"Khulna","districtName_Bn":"খুলনা"}]"""
    private val services = """[{"id":1,"img_url":"","sevice_name":"পুলিশ"},
        {"id":2,"img_url":"http://127.0.0.1:1/f.png","sevice_name":"ফায়ার সার্ভিস"}]"""

    @Test
    fun splashReplacesEachTableWithTheFetchedRowsAndOpensMain() {
        TestSupport.grantLocation()
        // The null imageUrl is expected to be stored as an empty string, as the second
        // HotContactEntity shows.
        answers["/api/Hotline"] = """[{"id":1,"imageUrl":"","title":"জাতীয় জরুরি সেবা","phone":"999"},
            {"id":2,"imageUrl":null,"title":"শিশু সহায়তা","phone":"1098"}]"""
        answers["/api/Services"] = services
        answers["/api/Districts"] = districts

        val splash = startSplash()
        // Polls because the responses arrive on other threads.
        TestSupport.waitFor { splash.isFinishing }

        assertEquals(listOf(HotContactEntity(1, "", "999", "জাতীয় জরুরি সেবা"),
            HotContactEntity(2, "", "1098", "শিশু সহায়তা")), dao.getAllhotlist())
        assertEquals(listOf(EmergencyCategoryEntity(1, "", "পুলিশ"),
            EmergencyCategoryEntity(2, "http://127.0.0.1:1/f.png", "ফায়ার সার্ভিস")), dao.getEmergencyServicelist())
        assertEquals(listOf(DistrictEntity(1, "Dhaka", "ঢাকা"), DistrictEntity(2, "Khulna", "খুলনা")),
            dao.getdistrictlist())
        // takeRequest returns requests in arrival order, so the splash is expected to ask for
        // hotlines, then services, then districts.
        assertEquals(listOf("/api/Hotline", "/api/Services", "/api/Districts"),
            List(3) { server.takeRequest().path })
        // A complete sync sets the "1" flag, which switches MainActivity to the database.
        assertEquals(1, SharedPreference.getIntValue(splash, "1"))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun deniedPermissionAndEmptyHotlineListKeepCachedHotlinesAndGoOn() {
        answers["/api/Hotline"] = "[]"
        answers["/api/Services"] = services
        answers["/api/Districts"] = districts

        val splash = startSplash()
        // The denial goes straight to the callback, using the splash's own REQUEST_CODE. The fetch
        // still runs afterwards.
        splash.onRequestPermissionsResult(splash.REQUEST_CODE,
            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        TestSupport.waitFor { splash.isFinishing }

        // The empty hotline array keeps the stale row, while the two fetched districts replace the
        // stale one.
        assertEquals(listOf(HotContactEntity(99, "", "000", "stale hotline")), dao.getAllhotlist())
        assertEquals(2, dao.getdistrictlist().size)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun errorStatusesAndAnEmptyDistrictListKeepTheCacheAndOpenMain() {
        TestSupport.grantLocation()
        // Hotline and Services get 404 and Districts an empty array, so all three tables keep
        // their stale row.
        answers["/api/Districts"] = "[]"

        val splash = startSplash()
        TestSupport.waitFor { splash.isFinishing }

        assertEquals(listOf(HotContactEntity(99, "", "000", "stale hotline")), dao.getAllhotlist())
        assertEquals(listOf(EmergencyCategoryEntity(99, "", "stale service")), dao.getEmergencyServicelist())
        assertEquals(listOf(DistrictEntity(99, "Stale", "পুরনো")), dao.getdistrictlist())
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun aFailedRequestStillOpensMain() {
        TestSupport.grantLocation()
        // With the server shut down the connection fails, and the splash must still move on to
        // MainActivity.
        server.shutdown()

        val splash = startSplash()
        TestSupport.waitFor { splash.isFinishing }

        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun mainActivityReplacesTheServiceItemTable() {
        // This stale item, id 99, must be gone once the fetch completes.
        dao.insertserviceItemList(EmergencyServiceitemEntity(99, 1, "stale", "000", "Stale", "পুরনো"))
        answers["/api/ServiceInfo"] = """[
            {"id":1,"serviceID":1,"title":"জাতীয় জরুরি সেবা","phone":"999","district_EN":"Dhaka","district_BN":"ঢাকা"},
            {"id":2,"serviceID":3,"title":"স্বাস্থ্য বাতায়ন","phone":"16263","district_EN":"Khulna","district_BN":"খুলনা"}]"""

        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waits for both rows with id 1 first, so the stale table is not read before the
        // replacement lands.
        TestSupport.waitFor { dao.getallitemlist().firstOrNull()?.id == 1 && dao.getallitemlist().size == 2 }

        assertEquals(listOf(EmergencyServiceitemEntity(1, 1, "জাতীয় জরুরি সেবা", "999", "Dhaka", "ঢাকা"),
            EmergencyServiceitemEntity(2, 3, "স্বাস্থ্য বাতায়ন", "16263", "Khulna", "খুলনা")), dao.getallitemlist())
    }
}
