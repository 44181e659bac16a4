/*
 * Base for the impl behind a WindowInsetsCompat: it keeps the owning compat and the platform
 * insets that the compat's topInset, equals and hashCode read, while subclasses supply consumption
 * and stable insets.
 */
package unnamed;

import android.view.WindowInsets;

/**
 * What a WindowInsetsCompat reads from its platform insets.
 */
public abstract class WindowInsetsImpl {
    public final WindowInsetsCompat host;
    public final WindowInsets platformInsets;

    public WindowInsetsImpl(WindowInsetsCompat host, WindowInsets platformInsets) {
        this.host = host;
        this.platformInsets = platformInsets;
    }

    public abstract boolean isConsumed();

    public abstract WindowInsetsCompat consumeStableInsets();

    public abstract WindowInsetsCompat consumeSystemWindowInsets();

    public abstract Insets getStableInsets();

    public abstract void setStableInsets(Insets insets);
}
