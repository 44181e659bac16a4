/*
 * A Runnable that delivers one event to a copy of the callbacks, taken at construction, so later
 * edits to the caller's list do not change who is notified.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class CallbackDispatcher implements Runnable {
    public final ArrayList callbacks;
    public final byte eventType;

    public CallbackDispatcher(List initCallbacks, int eventType, Throwable error) {
        Objects.requireNonNull(initCallbacks, "initCallbacks cannot be null");
        this.callbacks = new ArrayList(initCallbacks);
        this.eventType = (byte) eventType;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int size = callbacks.size();
        // Only event type 1 calls onEvent; any other type casts each entry and calls nothing on
        // it.
        if (eventType != 1) {
            for (int i = 0; i < size; i++) {
                ((Callback) callbacks.get(i)).getClass();
            }
        } else {
            for (int i = 0; i < size; i++) {
                ((Callback) callbacks.get(i)).onEvent();
            }
        }
    }
}
