/*
 * Callback that receives the provider of a widget row when clicked.
 */
package unnamed;

import android.appwidget.AppWidgetProviderInfo;

public interface WidgetSelectListener {
    void onWidgetSelected(AppWidgetProviderInfo info);
}
