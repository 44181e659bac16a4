/*
 * Prepares to copy a bundled asset to a destination File: the constructor picks a byte signature
 * by SDK level, openAsset opens the named asset as a stream, and postCallback sends results to the
 * supplied executor. The error reporter is told when an asset cannot be opened because it is
 * compressed.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class AssetCopier {
    public byte[] cache;
    public final String fileName;
    public final Executor executor;
    public final ErrorReporter errorHandler;
    public final byte[] signature;
    public Migration[] migrations;

    public boolean opened = false;
    public final File file;

    public AssetCopier(AssetManager am, Executor executor, ErrorReporter errorHandler, String baseAssetFileName, File baseAssetCopyDestination) {
        this.executor = executor;
        this.errorHandler = errorHandler;
        this.fileName = baseAssetFileName;
        this.file = baseAssetCopyDestination;
        // The signature depends on SDK level: 31 and above use sdk31Bytes, 24 and 25 use
        // sdk24Bytes, 26 and 27 each have their own array, 28 to 30 share sdk28Bytes, and levels
        // below 24 leave it null.
        int version = Build.VERSION.SDK_INT;
        byte[] sig = null;
        if (version >= 31) {
            sig = SqliteConstants.sdk31Bytes;
        } else {
            switch (version) {
                case 24:
                case 25:
                    sig = SqliteConstants.sdk24Bytes;
                    break;
                case 26:
                    sig = SqliteConstants.sdk26Bytes;
                    break;
                case 27:
                    sig = SqliteConstants.sdk27Bytes;
                    break;
                case 28:
                case 29:
                case 30:
                    sig = SqliteConstants.sdk28Bytes;
                    break;
                default:
                    break;
            }
        }
        this.signature = sig;
    }

    public final void postCallback(int success, Serializable payload) {
        // The callback runs on the executor, not on the calling thread, and gets this copier with
        // the flag and payload.
        executor.execute(new CallbackTask(this, success, payload));
    }

    public final FileInputStream openAsset(AssetManager assetManager, String fileName) throws IOException {
        try {
            AssetFileDescriptor assets = assetManager.openFd(fileName);
            return assets.createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            if (message != null && message.contains("compressed")) {
                errorHandler.reportCompressed();
            }
            return null;
        }
    }
}
