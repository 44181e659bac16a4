/*
 * Wraps platform WindowInsets, reading the stable insets lazily and letting callers replace them.
 */
package unnamed;

import android.view.WindowInsets;

public class StableInsetsWindowInsets extends WindowInsetsImpl {
    public Insets stableInsets = null;

    public StableInsetsWindowInsets(WindowInsetsCompat host, WindowInsets platformInsets) {
        super(host, platformInsets);
    }

    @Override
    public boolean isConsumed() {
        return platformInsets.isConsumed();
    }

    @Override
    public WindowInsetsCompat consumeStableInsets() {
        // Consuming returns new compat insets with no host and leaves this wrapper unchanged.
        return WindowInsetsCompat.create(null, platformInsets.consumeStableInsets());
    }

    @Override
    public WindowInsetsCompat consumeSystemWindowInsets() {
        return WindowInsetsCompat.create(null, platformInsets.consumeSystemWindowInsets());
    }

    @Override
    public final Insets getStableInsets() {
        // The first call builds Insets from the platform's four stable inset values and caches
        // them. setStableInsets replaces the cache, and setting null makes the next call rebuild
        // it.
        if (stableInsets == null) {
            WindowInsets insets = platformInsets;
            stableInsets = Insets.of(insets.getStableInsetLeft(), insets.getStableInsetTop(), insets.getStableInsetRight(), insets.getStableInsetBottom());
        }
        return stableInsets;
    }

    @Override
    public void setStableInsets(Insets insets) {
        stableInsets = insets;
    }
}
