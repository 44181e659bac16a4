/*
 * Lists the launchable activities of every user profile as AppEntry objects. reloadApps reads the
 * context and store on the caller, runs loadAppList on the IO dispatcher with includeAll set, and
 * publishes the list. loadAppList runs migrateHiddenApps while a preference flag is unset, then
 * keeps or drops each entry by the hidden set and the two flags, and sorts the result.
 */
package unnamed

import android.content.Context
import android.content.pm.LauncherApps
import android.os.Process
import android.os.UserManager
import android.text.format.DateUtils
import java.text.Collator
import java.util.ArrayList
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AppListViewModel.reloadApps(includeHidden: Boolean) {
        val context = appContext.value
        val store = hiddenAppsStore()
        appList.publish(withContext(Dispatchers.IO) { loadAppList(context, store, includeHidden, true) })
    }

/**
 * Lists the launchable apps of all user profiles; hidden apps are added only when [includeHidden],
 * the other apps only when [includeAll].
 */
fun loadAppList(context: Context, store: HiddenAppsStore, includeHidden: Boolean, includeAll: Boolean): List<AppEntry> {
        val result = ArrayList<AppEntry>()
        try {
            // A missing flag counts as false, so the migration runs on every load until the flag
            // reads true.
            if (!HiddenAppsStore(context).prefs.getBoolean("HIDDEN_APPS_UPDATED", false)) {
                migrateHiddenApps(HiddenAppsStore(context))
            }
            val hiddenApps = HiddenAppsStore(context).hiddenApps()

            val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
            val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
            val collator = Collator.getInstance() // default locale comparator

            for (profile in userManager.userProfiles) {
                val apps = launcherApps.getActivityList(null, profile)
                for (info in apps) {
                    val packageName = info.applicationInfo.packageName
                    // An alias saved in the store under the package name replaces the label; a
                    // missing alias reads as blank.
                    var alias = store.prefs.getString(packageName, "").toString()
                    if (alias.isBlank()) {
                        // For example, label "Maps" on a profile other than the caller's becomes
                        // "Maps (Clone)".
                        alias = info.label.toString() + if (profile != Process.myUserHandle()) " (Clone)" else ""
                    }
                    // The key comes from the label, not the alias.
                    val sortKey = collator.getCollationKey(info.label.toString())
                    val activityName = info.componentName.className
                    val appEntry = AppEntry(
                        alias, sortKey, packageName, activityName,
                        (System.currentTimeMillis() - info.firstInstallTime) < DateUtils.HOUR_IN_MILLIS,
                        profile
                    )
                    if (info.applicationInfo.packageName != context.packageName) {
                        // The key joins package and profile, so an app can be hidden in one
                        // profile only.
                        if (hiddenApps.contains(info.applicationInfo.packageName + "|" + profile)) {
                            if (includeHidden) result.add(appEntry)
                        } else if (includeAll) {
                            result.add(appEntry)
                        }
                    }
                }
            }
            if (result.size > 1) {
                Collections.sort(result, AppComparator(9.toByte()))
            }
        } catch (e: Exception) {
            // Any failure returns the entries gathered so far, possibly unsorted.
            e.printStackTrace()
        }
        return result
    }
