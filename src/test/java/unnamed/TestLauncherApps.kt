/*
 * Robolectric shadow of LauncherApps plus a helper that registers fake launcher activities. addApp
 * builds a LauncherActivityInfo named package.Main with the given label and user and adds it
 * through the stock shadow; startMainActivity checks the component against that list and appends
 * "className|user" to started, which tests clear in their setup.
 */
package unnamed

import android.content.ComponentName
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherActivityInfoInternal
import android.content.pm.LauncherApps
import android.graphics.Rect
import android.os.Bundle
import android.os.Process
import android.os.UserHandle
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLauncherApps
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from

/** LauncherApps that starts only its own apps, as the system refuses the others, and records the starts. */
@Implements(LauncherApps::class)
class TestLauncherApps : ShadowLauncherApps() {
    @Implementation
    protected fun startMainActivity(component: ComponentName, user: UserHandle, bounds: Rect?, options: Bundle?) {
        // The lookup is per user, so a package added only for user 0 throws for user 10, and an
        // unregistered one always throws.
        if (getActivityList(component.packageName, user).none { it.componentName == component }) throw SecurityException("$component")
        started += "${component.className}|$user"
    }

    companion object {
        val started = ArrayList<String>()

        fun addApp(packageName: String, label: String, user: UserHandle = Process.myUserHandle()) {
            val app = RuntimeEnvironment.getApplication()
            val info = ActivityInfo().apply {
                this.packageName = packageName
                name = "$packageName.Main"
                nonLocalizedLabel = label
                applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
            }
            val internal = LauncherActivityInfoInternal(info, android.content.pm.IncrementalStatesInfo(false, 1f, 0), user)
            // The constructor taking a context and the internal info is called by reflection.
            val activity = ReflectionHelpers.callConstructor(LauncherActivityInfo::class.java, from(android.content.Context::class.java, app), from(LauncherActivityInfoInternal::class.java, internal))
            shadowOf(app.getSystemService(LauncherApps::class.java)).addActivity(user, activity)
        }
    }
}
