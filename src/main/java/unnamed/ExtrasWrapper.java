/*
 * Wraps a StateHolder built either from a back-stack entry plus its host store state, or from a
 * Bundle.
 */
package unnamed;

import android.os.Bundle;

public final class ExtrasWrapper {
    public final StateHolder extras;

    public ExtrasWrapper(BackStackEntry backStackEntry) {
        super();
        this.extras = new StateHolder(backStackEntry, backStackEntry.host.store.state);
    }

    public ExtrasWrapper(Bundle extras) {
        extras.getClass();
        // getClass() throws on a null Bundle; the class loader is set before the Bundle is
        // wrapped.
        extras.setClassLoader(ExtrasWrapper.class.getClassLoader());
        this.extras = new StateHolder(extras);
    }

}
