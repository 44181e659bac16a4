package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Process

/** The launcher's preferences: hidden apps as "package|userHandle", the home slots and the chosen apps. */
class HiddenAppsStore(context: Context) {
    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun hiddenApps(): Set<String> = prefs.getStringSet(HIDDEN_APPS, null) ?: emptySet()

    fun setAppName1(name: String) = setAppName(1, name)
    fun setAppName2(name: String) = setAppName(2, name)
    fun setAppName3(name: String) = setAppName(3, name)
    fun setAppName4(name: String) = setAppName(4, name)
    fun setAppName5(name: String) = setAppName(5, name)
    fun setAppName6(name: String) = setAppName(6, name)
    fun setAppName7(name: String) = setAppName(7, name)
    fun setAppName8(name: String) = setAppName(8, name)

    private fun setAppName(slot: Int, name: String) = prefs.edit().putString("APP_NAME_$slot", name).apply()

    companion object {
        const val PREFS_NAME = "app.clauncher"
        const val HIDDEN_APPS = "HIDDEN_APPS"
    }
}

/** Turns hidden entries saved as a bare package into "package|userHandle" of the current user, then marks the migration done. */
fun migrateHiddenApps(store: HiddenAppsStore) {
    val user = Process.myUserHandle().toString()
    val migrated = store.hiddenApps().mapTo(HashSet()) { if ('|' in it) it else "$it|$user" }
    store.prefs.edit().putStringSet(HiddenAppsStore.HIDDEN_APPS, migrated).putBoolean("HIDDEN_APPS_UPDATED", true).apply()
}
