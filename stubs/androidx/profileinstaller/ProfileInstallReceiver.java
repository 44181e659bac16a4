/*
 * Stand-in for AndroidX's ProfileInstallReceiver, which is not on the class path here: it keeps the
 * last result code of the profile installer.
 */
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProfileInstallReceiver extends BroadcastReceiver {
    public int resultCode;

    @Override
    public void onReceive(Context context, Intent intent) {
        // No profile is installed in this stand-in.
    }
}
