/*
 * Robolectric tests that start MainActivity as the launcher home and drive its HomeFragment with
 * synthetic touches, clicks and long presses. Before each test the TestLauncherApps shadow is
 * cleared and given one app, Mail, so every app list that opens has exactly one row. chooseMail
 * waits for the AppListFragment a gesture opened, picks Mail and returns the flag the list was
 * opened with, which ties each gesture or press to its flag.
 */
package app.clauncher

import android.app.AlertDialog
import android.app.StatusBarManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import app.clauncher.ui.AppListFragment
import app.clauncher.ui.HomeFragment
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatusBarManager
import unnamed.TestLauncherApps

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TestLauncherApps::class, HomeScreenTest.StatusBar::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeScreenTest {
    /**
     * Replaces StatusBarManager.expandNotificationsPanel with a counter, so the downward swipe can
     * be checked without a system status bar.
     */
    @Implements(StatusBarManager::class)
    class StatusBar : ShadowStatusBarManager() {
        @Implementation
        protected fun expandNotificationsPanel() {
            expanded++
        }

        companion object {
            /**
             * A companion field, so one count is shared by every test in the run; start does not
             * reset it.
             */
            var expanded = 0
        }
    }

    private lateinit var activity: MainActivity
    private lateinit var home: HomeFragment
    private val main = shadowOf(Looper.getMainLooper())

    @Before
    fun start() {
        // started is static, so launches from an earlier test would otherwise count here.
        TestLauncherApps.started.clear()
        TestLauncherApps.addApp("com.mail", "Mail")
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.fragmentManager.executePendingTransactions()
        home = activity.fragmentManager.findFragmentById(android.R.id.content) as HomeFragment
    }

    private fun <T : View> find(id: Int): T = activity.findViewById<T>(id)!!

    /**
     * Polls done and advances the main looper's clock by one long-press timeout per pass, for at
     * most ten seconds of real time; the last assertTrue fails the test if done never turned true.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) main.idleFor(ViewConfiguration.getLongPressTimeout().toLong(), TimeUnit.MILLISECONDS)
        assertTrue(done())
    }

    /**
     * after shifts only the event time, so the move and up of a fling arrive 10 and 20 ms after
     * the down. For fling(310f, 400f, 310f, 100f) that is down at (310, 400), move at (310, 250)
     * and up at (310, 100), an upward swipe of 300 px.
     */
    private fun touch(action: Int, x: Float, y: Float, after: Long = 0) {
        val time = SystemClock.uptimeMillis()
        home.view!!.dispatchTouchEvent(MotionEvent.obtain(time, time + after, action, x, y, 0))
    }

    private fun fling(x: Float, y: Float, toX: Float, toY: Float) {
        touch(MotionEvent.ACTION_DOWN, x, y)
        touch(MotionEvent.ACTION_MOVE, (x + toX) / 2, (y + toY) / 2, 10)
        touch(MotionEvent.ACTION_UP, toX, toY, 20)
    }

    /** Waits for the open app list, chooses Mail and gives the flag that the list was opened with. */
    private fun chooseMail(): Int {
        activity.fragmentManager.executePendingTransactions()
        val appList = activity.fragmentManager.findFragmentById(android.R.id.content) as AppListFragment
        val list = find<ListView>(R.id.app_list)
        // The list fills asynchronously, so its adapter may still be empty at this point.
        until { list.adapter?.count == 1 }
        list.performItemClick(null, 0, 0)
        activity.fragmentManager.executePendingTransactions()
        assertTrue(activity.fragmentManager.findFragmentById(android.R.id.content) is HomeFragment)
        // Read from the fragment captured before the click, because HomeFragment has already
        // replaced it.
        return appList.arguments.getInt(AppListFragment.FLAG)
    }

    @Test
    fun startShowsTheHome() {
        // MainActivity must be the one activity resolved for ACTION_MAIN with CATEGORY_HOME.
        val homeApps = activity.packageManager.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0)
        assertEquals(MainActivity::class.java.name, homeApps.single().activityInfo.name)
        val texts = ArrayList<String>()
        fun collect(view: View) {
            if (view is TextView) texts += view.text.ifEmpty { view.hint }.toString()
            if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(home.view!!)
        println("The home screen shows: $texts")
        assertEquals(10, texts.size)
        val screen = activity.window.decorView
        // NATIVE graphics mode makes the draw render real pixels; the PNG in target is only
        // written, not compared.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun flingsAndTapsReachTheHome() {
        fling(310f, 400f, 310f, 100f)
        assertEquals(100, chooseMail())
        assertEquals(listOf("com.mail.Main|UserHandle{0}"), TestLauncherApps.started)
        fling(310f, 100f, 310f, 400f)
        assertEquals(1, StatusBar.expanded)
        // A leftward swipe opens the list with flag 11 and a rightward one with flag 12; the
        // repeat of both below runs without chooseMail.
        fling(300f, 200f, 20f, 200f)
        assertEquals(11, chooseMail())
        fling(20f, 200f, 300f, 200f)
        assertEquals(12, chooseMail())
        fling(300f, 200f, 20f, 200f)
        fling(20f, 200f, 300f, 200f)
        assertEquals(3, TestLauncherApps.started.size)
        touch(MotionEvent.ACTION_DOWN, 310f, 300f)
        touch(MotionEvent.ACTION_UP, 310f, 300f)
        activity.fragmentManager.executePendingTransactions()
        assertTrue(activity.fragmentManager.findFragmentById(android.R.id.content) is HomeFragment)
    }

    @Test
    fun longPressesChooseTheAppsAndTheAlignment() {
        // Each pair is a view and the flag its long press must open the list with: slot 3 gives 3,
        // the clock 13, the date 14.
        for ((id, flag) in listOf(R.id.slot_3 to 3, R.id.clock to 13, R.id.date to 14)) {
            find<View>(id).performLongClick()
            assertEquals(flag, chooseMail())
            find<View>(id).performClick()
        }
        assertEquals("Mail", find<TextView>(R.id.slot_3).text.toString())
        assertEquals(3, TestLauncherApps.started.size)
        // A down with no up, so until keeps advancing by long-press timeouts until the options
        // dialog appears; item 2 of its four rows must center the slots.
        touch(MotionEvent.ACTION_DOWN, 310f, 300f)
        until { ShadowDialog.getLatestDialog() != null }
        val options = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(4, options.listView.adapter.count)
        shadowOf(options).clickOnItem(2)
        assertEquals(Gravity.CENTER, find<LinearLayout>(R.id.slots).gravity)
    }
}
