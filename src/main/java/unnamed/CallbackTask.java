/*
 * A Runnable that keeps a code and a payload from construction and passes them to the copier's
 * errorHandler.onResultReceived when run, so the delivery can be scheduled.
 */
package unnamed;

import java.io.Serializable;

/**
 * Hands a result of AssetCopier to its error handler.
 */
public final class CallbackTask implements Runnable {
    public final AssetCopier copier;
    public final int code;
    public final Serializable payload;

    public CallbackTask(AssetCopier copier, int code, Serializable payload) {
        this.copier = copier;
        this.code = code;
        this.payload = payload;
    }

    @Override
    public void run() {
        copier.errorHandler.onResultReceived(code, payload);
    }
}
