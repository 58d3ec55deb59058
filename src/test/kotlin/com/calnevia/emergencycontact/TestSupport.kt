package com.calnevia.emergencycontact

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import org.robolectric.RuntimeEnvironment
import com.calnevia.emergencycontact.utils.AppDatabase
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Shared set-up for the Robolectric tests: a fresh database, location permission, network state,
 * waiting.
 */
object TestSupport {

    val context: Context get() = RuntimeEnvironment.getApplication()

    /** AppDatabase keeps its instance in a static field, which outlives each test's files. */
    fun resetDatabase() {
        val field = AppDatabase::class.java.getDeclaredField("instance")
        field.isAccessible = true
        (field.get(null) as AppDatabase?)?.close()
        field.set(null, null)
    }

    fun dao() = AppDatabase.getDataseClient(context).contact_Dao()

    fun grantLocation() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    fun goOffline() {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
    }

    /** Runs the main looper until the condition holds (network callbacks come on other threads). */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }
}
