/*
 * A no-argument function whose invoke returns the Application it was given on every call; invoke
 * never reads kind.
 */
package unnamed;

import android.app.Application;

import kotlin.jvm.functions.Function0;

/**
 * Kind 3: gives the application.
 */
public final class ApplicationValueFactory implements Function0<Object> {
    public final Application application;
    public final byte kind;

    public ApplicationValueFactory(Application application, byte kind) {
        this.application = application;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return application;
    }
}
