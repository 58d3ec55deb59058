package com.calnevia.emergencycontact

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.example.mithun.kotlindemoproject.util.SharedPreference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartupTest {

    @Before
    fun setUp() {
        TestSupport.resetDatabase()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After
    fun tearDown() = TestSupport.resetDatabase()

    @Test
    fun offlineStartWithEmptyCacheOpensMainWithBundledHotlines() {
        TestSupport.goOffline()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, launch).setup().get()

        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        assertEquals(0, SharedPreference.getIntValue(splash, "1"))

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        ShadowLooper.idleMainLooper()
        val list = main.findViewById<RecyclerView>(R.id.rv_supportItem)
        assertEquals(6, list.adapter!!.itemCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("জাতীয় জরুরি সেবা", first.findViewById<android.widget.TextView>(R.id.tv_RVitem_name).text)
        assertEquals("999", first.findViewById<android.widget.TextView>(R.id.tv_RVitem_phn).text)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(4, main.findViewById<android.widget.GridView>(R.id.gv_service).adapter.count)
    }
}
