package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CallbackDispatcher implements Runnable {
    public final ArrayList callbacks;
    public final byte eventType;

    public CallbackDispatcher(List initCallbacks, int eventType, Throwable error) {
        Utils.checkNotNull(initCallbacks, "initCallbacks cannot be null");
        // Copied, so later edits to the caller's list do not change this dispatch.
        this.callbacks = new ArrayList(initCallbacks);
        this.eventType = (byte) eventType;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ArrayList arrayList = callbacks;
        int size = arrayList.size();
        byte b = eventType;
        // Only type 1 calls onEvent. Other types just touch each entry, throwing
        // NullPointerException on a null one.
        if (b != 1) {
            for (int i = 0; i < size; i++) {
                ((Callback) arrayList.get(i)).getClass();
            }
        } else {
            for (int i2 = 0; i2 < size; i2++) {
                ((Callback) arrayList.get(i2)).onEvent();
            }
        }
    }
}
