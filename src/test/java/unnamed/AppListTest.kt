/*
 * Tests loadAppList, AppListViewModel and ShortcutViewModel against launcher entries seeded in
 * apps: Mail, notes, Maps and the test app itself for user 0, plus a Mail copy in work profile 10.
 * The store's preferences rename com.maps to "Atlas", give com.notes a blank name and list
 * com.notes in HIDDEN_APPS without a user. The expected lists show that the app's own package is
 * never listed, the work copy is labelled "Mail (Clone)", and the blank name is ignored.
 */
package unnamed

import android.os.Looper
import android.os.UserHandle
import android.os.UserManager
import java.text.Collator
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.TestLauncherApps.Companion.addApp

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TestLauncherApps::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppListTest {
    private val app = RuntimeEnvironment.getApplication()
    private val work = UserHandle.of(10)
    private lateinit var store: HiddenAppsStore

    @Before
    fun apps() {
        TestLauncherApps.started.clear()
        // Registers user 10 as a profile of user 0, so the work entry counts as the same person's
        // second profile.
        shadowOf(app.getSystemService(UserManager::class.java)).addProfile(0, 10, "work", 0)
        listOf("com.mail" to "Mail", "com.notes" to "notes", "com.maps" to "Maps", app.packageName to "Self").forEach { addApp(it.first, it.second) }
        addApp("com.mail", "Mail", work)
        store = HiddenAppsStore(app)
        // commit writes at once, so the first load sees these values.
        store.prefs.edit().putString("com.maps", "Atlas").putString("com.notes", " ").putStringSet("HIDDEN_APPS", setOf("com.notes")).commit()
    }

    private fun names(apps: Any?) = (apps as List<*>).map { (it as AppEntry).appName }

    private fun entry(packageName: String, user: UserHandle) =
        AppEntry(packageName, Collator.getInstance().getCollationKey(packageName), packageName, "$packageName.Main", false, user)

    @Test
    fun loadAppListSortsAliasesAndHidesByProfile() {
        // The flags give visible apps only; the order follows the package names, com.mail before
        // com.maps, not the shown names.
        assertEquals(listOf("Mail", "Mail (Clone)", "Atlas"), names(loadAppList(app, store, false, true)))
        // The bare package in HIDDEN_APPS was rewritten to a package|user key for user 0, and the
        // updated flag was set.
        assertEquals(setOf("com.notes|UserHandle{0}"), store.hiddenApps())
        assertTrue(store.prefs.getBoolean("HIDDEN_APPS_UPDATED", false))
        assertEquals(listOf("notes"), names(loadAppList(app, store, true, false)))
        assertEquals(listOf("Mail", "Mail (Clone)", "Atlas", "notes"), names(loadAppList(app, store, true, true)))
        // With HIDDEN_APPS_UPDATED already true, a bare name is kept as written, matches no
        // package|user key, and so hides nothing: all four entries show.
        store.prefs.edit().putStringSet("HIDDEN_APPS", setOf("com.maps")).commit()
        assertEquals(4, loadAppList(app, store, false, true).size)
        assertEquals(setOf("com.maps"), store.hiddenApps())
    }

    @Test
    fun reloadAppsPublishesTheList() = runBlocking {
        val viewModel = AppListViewModel(app)
        viewModel.reloadApps(false)
        assertEquals(listOf("Mail", "Mail (Clone)", "Atlas"), names(viewModel.appList.value))
        viewModel.reloadApps(true)
        assertEquals(4, (viewModel.appList.value as List<*>).size)
    }

    @Test
    fun onActionSelectedLaunchesAndReportsFailures() {
        val viewModel = ShortcutViewModel(app)
        // The work and user 0 launches succeed; com.gone has no registered activity, so the shadow
        // throws SecurityException, which ends up in errorFlow once the main looper has run the
        // posted work.
        viewModel.onActionSelected(entry("com.mail", work), 100)
        viewModel.onActionSelected(entry("com.mail", UserHandle.of(0)), 101)
        viewModel.onActionSelected(entry("com.gone", work), 100)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("com.mail.Main|UserHandle{10}", "com.mail.Main|UserHandle{0}"), TestLauncherApps.started)
        assertTrue(viewModel.errorFlow.value is SecurityException)
    }

    @Test
    fun refreshFillsTheFlowsAndReportsFailures() {
        val viewModel = ShortcutViewModel(app)
        val loading = ArrayList<Any?>()
        viewModel.loadingFlow.observe { loading += it }
        viewModel.refresh(false)
        assertEquals(listOf(true, false), loading)
        assertEquals(listOf("Mail", "Mail (Clone)", "Atlas"), names(viewModel.appSelectFlow.value))
        assertEquals(listOf("notes"), names(viewModel.hiddenApps.value))
        // A null context makes refresh fail; the error reaches errorFlow and loading still ends
        // false.
        val broken = ShortcutViewModel(null)
        broken.refresh(true)
        assertTrue(broken.errorFlow.value is Exception)
        assertEquals(false, broken.loadingFlow.value)
    }

    @Test
    fun onClearedStopsTheTasks() {
        val viewModel = ShortcutViewModel(app)
        // After onCleared the scope is inactive, so refresh and onActionSelected start nothing:
        // loadingFlow stays null and no launch is recorded.
        viewModel.onCleared()
        assertFalse(ContextUtils.getScope(viewModel).isActive)
        viewModel.refresh(false)
        viewModel.onActionSelected(entry("com.mail", work), 100)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(viewModel.loadingFlow.value)
        assertTrue(TestLauncherApps.started.isEmpty())
    }
}
