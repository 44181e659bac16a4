package unnamed

import android.content.Context
import android.content.pm.LauncherApps
import android.os.Process
import android.os.UserManager
import java.text.Collator
import java.util.ArrayList
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Hidden apps are included only when includeHidden is true; every other app is always included.
 */
suspend fun AppListViewModel.reloadApps(includeHidden: Boolean) {
        val target = appList
        val context = appContext.value
        val store = hiddenAppsStore()
        target.g(withContext(Dispatchers.IO) { loadAppList(context, store, includeHidden, true) })
    }

/**
 * Lists the launchable apps of all user profiles; hidden apps are added only when [started],
 * the other apps only when [includeAll].
 */
fun loadAppList(context: Context, store: HiddenAppsStore, started: Boolean, includeAll: Boolean): List<AppEntry> {
        val result = ArrayList<AppEntry>()
        try {
            // Migration runs on each load while the HIDDEN_APPS_UPDATED flag is false or absent.
            if (!HiddenAppsStore(context).prefs.getBoolean("HIDDEN_APPS_UPDATED", false)) {
                migrateHiddenApps(HiddenAppsStore(context))
            }
            val hiddenAppStrs = HiddenAppsStore(context).hiddenApps()

            val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
            val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
            val collator = Collator.getInstance() // default locale comparator

            for (profile in userManager.userProfiles) {
                val apps = launcherApps.getActivityList(null, profile)
                for (info in apps) {
                    val packageName = info.applicationInfo.packageName
                    var alias = store.prefs.getString(packageName, "").toString()
                    if (alias.isBlank()) {
                        // A blank stored alias falls back to the system label, with " (Clone)"
                        // added for profiles other than the current user's.
                        alias = info.label.toString() + if (profile != Process.myUserHandle()) " (Clone)" else ""
                    }
                    // The sort key comes from the system label, not the alias.
                    val label = collator.getCollationKey(info.label.toString())
                    val activityName = info.componentName.className
                    val appEntry = AppEntry(
                        alias, label, packageName, activityName,
                        (System.currentTimeMillis() - info.firstInstallTime) < (1000L * 3600L),
                        profile
                    )
                    if (info.applicationInfo.packageName != context.packageName) {
                        // Hidden entries are matched by package name and profile joined with "|".
                        if (hiddenAppStrs.contains(info.applicationInfo.packageName + "|" + profile)) {
                            if (started) result.add(appEntry)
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
            e.printStackTrace()
        }
        return result
    }
