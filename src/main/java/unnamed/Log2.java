/*
 * Writes warning lines to the platform log under one fixed tag.
 */
package unnamed;

import android.util.Log;

public final class Log2 {
    public static final String TAG = "Coroutines";

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
