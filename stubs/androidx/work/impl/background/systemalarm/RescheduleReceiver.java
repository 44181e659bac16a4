/*
 * Stand-in for WorkManager's RescheduleReceiver, which is not on the class path here. Only its
 * enabled state is used: WidgetPickerLoader kind 5 turns it on and off.
 */
package androidx.work.impl.background.systemalarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RescheduleReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing is rescheduled in this stand-in.
    }
}
