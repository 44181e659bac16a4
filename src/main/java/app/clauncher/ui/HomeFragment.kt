/*
 * Runs the home screen. It wires touches, clicks and long presses on the eight slots, the clock
 * and the date. It shows the slot names and the alignment from the preferences and redraws them
 * when the view model's flows emit. It opens the app list or the widget picker over itself, with
 * itself as their target, so they can report back. A tapped or swiped saved app goes to
 * viewModel.onActionSelected with FLAG_LAUNCH, and a choice opens the app list with a flag naming
 * its purpose. Widgets are bound through AppWidgetManager and shown through an AppWidgetHost that
 * listens only between onStart and onStop.
 */
package app.clauncher.ui

import android.app.Activity
import android.app.AlertDialog
import android.app.Fragment
import android.appwidget.AppWidgetHost
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.UserManager
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.clauncher.R
import java.text.Collator
import unnamed.AppEntry
import unnamed.BaseFragment
import unnamed.FragmentHost
import unnamed.HomeGestureListener
import unnamed.ShortcutViewModel

/**
 * The home screen: the clock, the date and eight app slots, aligned as chosen. Its gestures and
 * long presses open the app list with the flag that says what the chosen app is for.
 */
class HomeFragment : BaseFragment(), View.OnClickListener {
    /**
     * Public so AppListFragment can hand a chosen app to onActionSelected; it is made in onCreate
     * and cleared in onDestroy.
     */
    lateinit var viewModel: ShortcutViewModel
    private lateinit var widgetHost: AppWidgetHost

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ShortcutViewModel(activity.application)
        widgetHost = AppWidgetHost(activity, WIDGET_HOST_ID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val detector = GestureDetector(view.context, HomeGestureListener(FragmentHost(this), view))
        // Every touch on the background goes to the detector, and its result tells the view
        // whether the touch was consumed.
        view.setOnTouchListener { _, event -> detector.onTouchEvent(event) }
        // Slot index 0..7 becomes flag 1..8, so a long press on the third slot opens the list with
        // flag 3.
        SLOTS.forEachIndexed { index, id -> listenTo(view.findViewById(id)!!, index + 1) }
        listenTo(view.findViewById(R.id.clock)!!, FLAG_CLOCK)
        listenTo(view.findViewById(R.id.date)!!, FLAG_CALENDAR)
        val slots = view.findViewById<LinearLayout>(R.id.slots)!!
        // Names are drawn once now and again on each emission; the emitted value itself is not
        // read.
        viewModel.saveStateFlow.observe { showSlotNames(view) }
        viewModel.homeAlignmentFlow.observe { slots.gravity = it as Int }
        showSlotNames(view)
        // Without a saved HOME_ALIGNMENT, the slots align to Gravity.START.
        slots.gravity = viewModel.getPrefs().prefs.getInt("HOME_ALIGNMENT", Gravity.START)
    }

    private fun listenTo(view: View, flag: Int) {
        view.setOnClickListener(this)
        // Returning true consumes the long press, so the click listener does not also fire.
        view.setOnLongClickListener {
            openAppList(flag, false)
            true
        }
    }

    private fun showSlotNames(root: View) {
        val prefs = viewModel.getPrefs().prefs
        // Slot n reads APP_NAME_n, and an unset name shows as empty text.
        SLOTS.forEachIndexed { index, id -> root.findViewById<TextView>(id)!!.text = prefs.getString("APP_NAME_${index + 1}", "") }
    }

    override fun onStart() {
        super.onStart()
        // The host takes widget updates only while the screen is started; onStop stops it again.
        widgetHost.startListening()
    }

    override fun onStop() {
        widgetHost.stopListening()
        super.onStop()
    }

    override fun onDestroy() {
        viewModel.onCleared()
        super.onDestroy()
    }

    /** A slot launches its app, the clock and the date the apps chosen for them. */
    override fun onClick(view: View) {
        // indexOf gives -1 for the clock and the date, so slot is 0 for them and 1..8 for the
        // slots.
        val slot = SLOTS.indexOf(view.id) + 1
        val app = when {
            view.id == R.id.clock -> savedApp("CLOCK_APP_PACKAGE", "CLOCK_APP_USER", "CLOCK_APP_CLASS_NAME")
            view.id == R.id.date -> savedApp("CALENDAR_APP_PACKAGE", "CALENDAR_APP_USER", "CALENDAR_APP_CLASS_NAME")
            // Slot 3, for example, reads APP_PACKAGE_3, APP_USER_3 and APP_ACTIVITY_CLASS_NAME_3.
            slot > 0 -> savedApp("APP_PACKAGE_$slot", "APP_USER_$slot", "APP_ACTIVITY_CLASS_NAME_$slot")
            else -> null
        }
        // A tap on an unset slot does nothing; only a long press chooses its app.
        if (app != null) viewModel.onActionSelected(app, FLAG_LAUNCH)
    }

    /** The app saved under the keys, for the profile it was saved with; null while none is saved. */
    private fun savedApp(packageKey: String, userKey: String, classKey: String): AppEntry? {
        val prefs = viewModel.getPrefs().prefs
        // A missing package or class name means that nothing is saved.
        val packageName = prefs.getString(packageKey, null) ?: return null
        val className = prefs.getString(classKey, null) ?: return null
        val userName = prefs.getString(userKey, null)
        val userManager = activity.getSystemService(Context.USER_SERVICE) as UserManager
        // The saved user string is compared with the toString of each current profile; if no
        // profile matches, the app counts as unset.
        val user = userManager.userProfiles.firstOrNull { it.toString() == userName } ?: return null
        // The package name fills both the shown name and the sort key, and isNew is false.
        return AppEntry(packageName, Collator.getInstance().getCollationKey(packageName), packageName, className, false, user)
    }

    /** Opens the app list; the last argument is not read. */
    fun swipeUp(flag: Int, includeHidden: Boolean, reserved: Boolean) = openAppList(flag, includeHidden)

    /** Pulls down the notification panel through the status bar service. */
    fun swipeDown() {
        try {
            val statusBar = activity.getSystemService("statusbar")
            // The panel method is looked up by name at runtime; any failure, a null service
            // included, is printed and ignored.
            statusBar!!.javaClass.getMethod("expandNotificationsPanel").invoke(statusBar)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun swipeLeft() = launchSwipeApp("SWIPE_LEFT", FLAG_SWIPE_LEFT)

    fun swipeRight() = launchSwipeApp("SWIPE_RIGHT", FLAG_SWIPE_RIGHT)

    private fun launchSwipeApp(side: String, flag: Int) {
        val app = savedApp("APP_PACKAGE_$side", "APP_USER_$side", "APP_ACTIVITY_CLASS_NAME_$side")
        // A side with no saved app opens the list with its swipe flag, so the swipe chooses an app
        // instead of launching one.
        if (app == null) openAppList(flag, false) else viewModel.onActionSelected(app, FLAG_LAUNCH)
    }

    fun openAppList(flag: Int, includeHidden: Boolean) {
        val appList = AppListFragment()
        appList.arguments = Bundle().apply {
            putInt(AppListFragment.FLAG, flag)
            putBoolean(AppListFragment.INCLUDE_HIDDEN, includeHidden)
        }
        showOver(appList)
    }

    private fun showOver(screen: Fragment) {
        // The target lets the opened screen call back by casting targetFragment; request code 0 is
        // not read.
        screen.setTargetFragment(this, 0)
        // The screen is added over the home and put on the back stack, so its popBackStack returns
        // here.
        fragmentManager.beginTransaction().add(android.R.id.content, screen).addToBackStack(null).commit()
    }

    /** The long-press options: the widget picker, and the three alignments of the home. */
    fun showLongPressOptions() {
        // Item 0 opens the widget picker; items 1, 2 and 3 map to ALIGNMENTS 0..2, so item 2 sets
        // Gravity.CENTER.
        AlertDialog.Builder(activity).setItems(R.array.home_options) { _, which ->
            if (which == 0) showOver(WidgetPickerFragment()) else viewModel.setHomeAlignment(ALIGNMENTS[which - 1])
        }.show()
    }

    /** Binds the provider to a new widget and shows it; without the right to bind, the system asks the user first. */
    fun addWidget(info: AppWidgetProviderInfo) {
        // Each call allocates a fresh widget id.
        val id = widgetHost.allocateAppWidgetId()
        // When the launcher is already allowed to bind this provider, the widget shows at once.
        if (AppWidgetManager.getInstance(activity).bindAppWidgetIdIfAllowed(id, info.provider)) {
            showWidget(id, info)
        } else {
            val bind = Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.provider)
            // Otherwise the system's bind screen asks the user, and onActivityResult shows the
            // widget once it is bound.
            startActivityForResult(bind, REQUEST_BIND_WIDGET)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A missing intent or extra gives -1, which skips showing.
        val id = data?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) ?: -1
        if (requestCode == REQUEST_BIND_WIDGET && resultCode == Activity.RESULT_OK && id != -1) {
            // Only the id comes back, so the provider info is fetched again by that id.
            showWidget(id, AppWidgetManager.getInstance(activity).getAppWidgetInfo(id))
        }
    }

    private fun showWidget(id: Int, info: AppWidgetProviderInfo) {
        val container = view!!.findViewById<FrameLayout>(R.id.widget_container)!!
        // Old widgets are removed first, so the container holds one widget at a time.
        container.removeAllViews()
        container.addView(widgetHost.createView(activity, id, info))
    }

    companion object {
        /**
         * FLAG_LAUNCH and the choice flags 11 to 14 lie outside the slot flags 1 to 8, so each
         * flag names one purpose.
         */
        const val FLAG_LAUNCH = 100
        const val FLAG_SWIPE_LEFT = 11
        const val FLAG_SWIPE_RIGHT = 12
        const val FLAG_CLOCK = 13
        const val FLAG_CALENDAR = 14
        const val WIDGET_HOST_ID = 1
        const val REQUEST_BIND_WIDGET = 1
        val SLOTS = intArrayOf(
            R.id.slot_1, R.id.slot_2, R.id.slot_3, R.id.slot_4,
            R.id.slot_5, R.id.slot_6, R.id.slot_7, R.id.slot_8
        )
        /**
         * Ordered to match the dialog's items 1 to 3.
         */
        val ALIGNMENTS = intArrayOf(Gravity.START, Gravity.CENTER, Gravity.END)
    }
}
