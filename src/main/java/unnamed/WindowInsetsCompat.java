package unnamed;

import android.view.View;
import android.view.WindowInsets;

/**
 * Window insets as the layouts read them: the platform insets behind an impl that keeps their
 * stable insets. Two are equal when their platform insets are.
 */
public final class WindowInsetsCompat {
    public final WindowInsetsImpl impl;

    private WindowInsetsCompat(WindowInsets insets) {
        this.impl = new StableInsetsWindowInsets(this, insets);
    }

    /**
     * The view that the insets were dispatched to is not read.
     */
    public static WindowInsetsCompat create(View view, WindowInsets insets) {
        return new WindowInsetsCompat(insets);
    }

    public int topInset() {
        return impl.platformInsets.getSystemWindowInsetTop();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof WindowInsetsCompat && impl.platformInsets.equals(((WindowInsetsCompat) other).impl.platformInsets);
    }

    @Override
    public int hashCode() {
        return impl.platformInsets.hashCode();
    }
}
