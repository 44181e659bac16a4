/*
 * Drives the widget picker through MainActivity under Robolectric. The setup installs two apps and
 * five widget providers. openPicker opens the picker from the home fragment's long-press dialog
 * and waits for the list to be filled. The tests check how rows are grouped and ordered, that the
 * clicked widget is bound into the home screen, that the list is empty when listing fails, and how
 * WidgetAdapter labels rows and rejects rows it does not know.
 */
package unnamed

import android.app.Activity
import android.appwidget.AppWidgetHostView
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import app.clauncher.MainActivity
import app.clauncher.R
import app.clauncher.ui.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class WidgetPickerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Shadow of the app's widget manager: the setup registers providers on it, and the first test
     * lets it bind widgets.
     */
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))
    private lateinit var activity: Activity
    private lateinit var home: HomeFragment

    /**
     * Builds a provider whose class is the package plus the label, with the given minimum width
     * and a fixed minimum height of 20. For example, info("com.b", "Clock", 30) gives com.b.Clock,
     * which the first test expects to read Clock 30x20dp.
     */
    private fun info(pkg: String, label: String, width: Int) = AppWidgetProviderInfo().apply {
        provider = ComponentName(pkg, "$pkg.$label"); minWidth = width; minHeight = 20
        providerInfo = ActivityInfo().apply { packageName = pkg; nonLocalizedLabel = label; applicationInfo = ApplicationInfo().apply { packageName = pkg } }
    }

    @Before
    fun providers() {
        // Only com.a and com.b are installed, labelled Zed and Alpha Tools. com.gone gets a
        // provider but no package, and the first test expects its Ghost widget to be missing from
        // the list.
        mapOf("com.a" to "Zed", "com.b" to "Alpha Tools").forEach { (pkg, label) ->
            shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label } })
        }
        // Providers are added out of label order, so the first test checks the picker's sorting
        // rather than the order of registration.
        listOf(info("com.a", "Notes", 10), info("com.b", "Clock", 30), info("com.gone", "Ghost", 1), info("com.b", "Agenda", 40), info("com.b", "Battery", 50))
            .forEach(widgets::addInstalledProvider)
    }

    /**
     * The adapter is set some time after the click. The loop idles the main looper until an
     * adapter appears, gives up after five seconds and returns the list either way.
     */
    private fun openPicker(): ListView {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs pending fragment transactions so the HomeFragment is attached at
        // android.R.id.content before the lookup.
        activity.fragmentManager.executePendingTransactions()
        home = activity.fragmentManager.findFragmentById(android.R.id.content) as HomeFragment
        home.showLongPressOptions()
        // Item 0 of the long-press dialog opens the picker. The following
        // executePendingTransactions puts its fragment, and with it widget_list, in place.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        activity.fragmentManager.executePendingTransactions()
        val list = activity.findViewById<ListView>(R.id.widget_list)!!
        val end = System.currentTimeMillis() + 5000
        while (list.adapter == null && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle()
        return list
    }

    /**
     * Joins whichever of text1 and text2 the row has, so a header row reads as its app label alone
     * and a widget row as its label and size.
     */
    private fun text(row: View) = listOf(android.R.id.text1, android.R.id.text2).mapNotNull { row.findViewById<TextView>(it)?.text }.joinToString(" ")

    @Test
    fun pickerListsWidgetsByAppAndBindsTheChosenOne() {
        // Lets the shadow manager grant binds, so choosing a widget binds it without a permission
        // request.
        widgets.setAllowedToBindAppWidgets(true)
        val list = openPicker()
        val rows = (0 until list.childCount).map(list::getChildAt)
        // Apps come in label order, Alpha Tools before Zed, and each is followed by its widgets in
        // label order. com.gone's Ghost does not appear.
        assertEquals(listOf("Alpha Tools", "Agenda 40x20dp", "Battery 50x20dp", "Clock 30x20dp", "Zed", "Notes 10x20dp"), rows.map(::text))
        // Row 2 is Battery, since row 0 is the Alpha Tools header and row 1 is Agenda.
        rows[2].performClick()
        activity.fragmentManager.executePendingTransactions()
        val container = activity.findViewById<FrameLayout>(R.id.widget_container)!!
        assertEquals(ComponentName("com.b", "com.b.Battery"), (container.getChildAt(0) as AppWidgetHostView).appWidgetInfo.provider)
        // The picker must close back to the same HomeFragment instance, not a new one.
        assertSame(home, activity.fragmentManager.findFragmentById(android.R.id.content))
    }

    @Test
    fun listingFailureShowsNoRows() {
        // A provider with no component makes the listing fail, and the picker then shows no rows
        // at all, not even those of the valid providers.
        widgets.addInstalledProvider(AppWidgetProviderInfo())
        assertEquals(0, openPicker().adapter.count)
    }

    @Test
    fun adapterFallsBackToClassNameAndRejectsOtherRows() {
        // At xhdpi one dp is two pixels, so minWidth 220 and minHeight 80 read as 110x40dp.
        RuntimeEnvironment.setQualifiers("xhdpi")
        val bare = AppWidgetProviderInfo().apply { provider = ComponentName("p", "p.Cls"); minWidth = 220; minHeight = 80 }
        // The anonymous ListItem is a row kind the adapter does not draw, so getView at position 1
        // must throw.
        val adapter = WidgetAdapter(arrayListOf(WidgetItem(bare), object : ListItem {}), WidgetSelectListener { })
        // With no providerInfo there is no label, so the row shows the provider's class name
        // instead.
        assertEquals("p.Cls 110x40dp", text(adapter.getView(0, null, FrameLayout(app))))
        assertThrows(IllegalItemException::class.java) { adapter.getView(1, null, FrameLayout(app)) }
    }
}
