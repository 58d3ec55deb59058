/*
 * Runs the full app flow under Robolectric against a real server instead of MockWebServer. The
 * order matters: ApiClient.BASE_URL and the location grant must be in place before the launcher
 * activity is built, because the splash starts its requests on creation. MainActivity is then
 * built from the intent the splash started, not from a fresh one. The printing reads only views
 * that exist, and the PNG depends on native graphics mode and the fixed screen qualifiers to give
 * the decor view real pixels and size.
 */
package com.calnevia.emergencycontact

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.GridView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.emergencycontact.utils.ApiClient
import com.google.android.material.tabs.TabLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start (README, "Run"), not a test: launches the manifest's launcher activity with the
 * API at -Dapi.url, follows the splash into MainActivity, prints what the main screen shows and
 * saves it as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class AppStart {

    @Test
    fun run() {
        // A missing property fails at once rather than letting the splash call an unset base URL.
        ApiClient.BASE_URL = System.getProperty("api.url") ?: error("-Dapi.url is not set")
        val app = RuntimeEnvironment.getApplication()
        TestSupport.grantLocation()
        // The class comes from the manifest, so whichever activity is the launcher is started, not
        // a hard-coded one.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val splash = Robolectric.buildActivity(launcher, launch).setup().get()
        // Once the splash is finishing, its started intent can be read back from its shadow.
        TestSupport.waitFor { splash.isFinishing }

        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity)
            .setup().visible().get()
        // An always-true condition skips the loop but still idles the main looper once, flushing
        // posted adapter work.
        TestSupport.waitFor { true }
        val tabs = main.findViewById<TabLayout>(R.id.tabs)
        for (i in 0 until tabs.tabCount) {
            println("Tab: " + tabs.getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.text).text)
        }
        val hotlines = main.findViewById<RecyclerView>(R.id.rv_supportItem)
        for (i in 0 until hotlines.adapter!!.itemCount) {
            // Rows outside the 360x640 dp window have no view holder, so they are skipped instead
            // of failing.
            val row = hotlines.findViewHolderForAdapterPosition(i)?.itemView ?: continue
            println("Hotline: " + row.findViewById<TextView>(R.id.tv_RVitem_name).text +
                " " + row.findViewById<TextView>(R.id.tv_RVitem_phn).text)
        }
        val services = main.findViewById<GridView>(R.id.gv_service)
        for (i in 0 until services.adapter.count) {
            // Grid cells are built fresh from the adapter, so every service prints even if not
            // laid out.
            val cell = services.adapter.getView(i, null, services)
            println("Service: " + cell.findViewById<TextView>(R.id.tv_serviceName).text)
        }

        val root = main.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target folder must already exist
        // or opening the stream throws.
        File("target/main-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/main-screen.png")
    }
}
