package unnamed;

import android.util.Log;

/**
 * What the date picker's confirm button does.
 */
public final class PickerCallbacks {
    public static final String TAG = "DatePicker";

    public static void onConfirm() {
        Log.d(TAG, "Date confirmed");
    }
}
