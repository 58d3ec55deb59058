/*
 * Robolectric tests of the splash's offline start. With no network it waits a fixed delay, then
 * starts MainActivity and finishes: 300 ms while the cache is incomplete, 200 ms once hotlines,
 * categories and districts all hold rows. Only in the second case does it set the "1" preference
 * to 1. The helper pauses the Choreographer and advances the main looper by hand, so the delay is
 * checked exactly: nothing is started at delay - 1 ms, and MainActivity is started at the delay.
 */
package com.calnevia.emergencycontact

import android.content.Intent
import android.view.View
import android.widget.GridView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.emergencycontact.utils.DistrictEntity
import com.calnevia.emergencycontact.utils.EmergencyCategoryEntity
import com.calnevia.emergencycontact.utils.HotContactEntity
import com.example.mithun.kotlindemoproject.util.SharedPreference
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartupTest {

    @Before
    fun setUp() {
        TestSupport.resetDatabase()
        // Granted in every case, so the splash does not sit waiting for a permission result.
        TestSupport.grantLocation()
    }

    @After
    fun tearDown() = TestSupport.resetDatabase()

    /** Starts the splash offline and checks that it opens MainActivity delayMs later, not before. */
    private fun offlineSplashOpensMainAfter(delayMs: Long): Intent {
        TestSupport.goOffline()
        // The logo's animation frames would move the clock on by themselves.
        ShadowChoreographer.setPaused(true)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, launch).create().get()
        // One millisecond short of the delay, nothing may have been started yet.
        ShadowLooper.idleMainLooper(delayMs - 1, TimeUnit.MILLISECONDS)
        assertNull(shadowOf(splash).nextStartedActivity)
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        // Resumed so that frames run normally in whatever follows in the same test.
        ShadowChoreographer.setPaused(false)
        return next
    }

    @Test
    fun offlineStartWithEmptyCacheOpensMainWithBundledHotlines() {
        // With an empty cache: 300 ms, the flag stays 0, and MainActivity shows bundled data with
        // six hotlines, 999 first, and four services.
        val next = offlineSplashOpensMainAfter(300)
        assertEquals(0, SharedPreference.getIntValue(TestSupport.context, "1"))

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // 100 ms of looper time lets the hotline list bind its rows before they are read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        val list = main.findViewById<RecyclerView>(R.id.rv_supportItem)
        assertEquals(6, list.adapter!!.itemCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("জাতীয় জরুরি সেবা", first.findViewById<TextView>(R.id.tv_RVitem_name).text)
        assertEquals("999", first.findViewById<TextView>(R.id.tv_RVitem_phn).text)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(4, main.findViewById<GridView>(R.id.gv_service).adapter.count)
    }

    @Test
    fun offlineStartUsesTheCacheOnlyWhenAllThreeTablesHoldRows() {
        val dao = TestSupport.dao()
        dao.insertHotContact(HotContactEntity(1, "", "999", "জাতীয় জরুরি সেবা"))
        dao.insertEmergencyCat(EmergencyCategoryEntity(1, "", "পুলিশ"))
        // Two of the three tables filled is not enough: still 300 ms, and the flag stays 0.
        offlineSplashOpensMainAfter(300)
        assertEquals(0, SharedPreference.getIntValue(TestSupport.context, "1"))

        dao.insertDistrictName(DistrictEntity(1, "Dhaka", "ঢাকা"))
        // With districts added, all three tables hold rows, so the splash leaves after 200 ms and
        // sets the flag to 1.
        offlineSplashOpensMainAfter(200)
        assertEquals(1, SharedPreference.getIntValue(TestSupport.context, "1"))
    }
}
