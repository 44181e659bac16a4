package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * A value that its factory makes on the first read, then kept: Kotlin's synchronized lazy.
 */
public final class LazyValue {
    private final Lazy<Object> lazy;

    public LazyValue(Function0<Object> factory) {
        this.lazy = LazyKt.lazy(factory);
    }

    public Object getValue() {
        return lazy.getValue();
    }
}
