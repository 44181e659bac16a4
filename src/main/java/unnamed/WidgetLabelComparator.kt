/*
 * Sorts widget providers alphabetically by label, ignoring case.
 */
package unnamed

import android.appwidget.AppWidgetProviderInfo
import android.content.pm.PackageManager

/** Orders widget providers by their labels. */
class WidgetLabelComparator(private val packageManager: PackageManager) : Comparator<AppWidgetProviderInfo> {
    /**
     * Labels load again on each comparison; "clock" sorts before "Weather" because case is
     * ignored.
     */
    override fun compare(first: AppWidgetProviderInfo, second: AppWidgetProviderInfo): Int =
        first.loadLabel(packageManager).compareTo(second.loadLabel(packageManager), ignoreCase = true)
}
