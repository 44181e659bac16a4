/*
 * A picker row for one widget, holding the provider info it shows.
 */
package unnamed;

import android.appwidget.AppWidgetProviderInfo;

public final class WidgetItem implements ListItem {
    public final AppWidgetProviderInfo info;

    public WidgetItem(AppWidgetProviderInfo info) {
        this.info = info;
    }
}
