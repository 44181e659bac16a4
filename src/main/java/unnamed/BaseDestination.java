package unnamed;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A destination of a navigator. Two destinations are equal when their navigators are.
 */
public abstract class BaseDestination {
    public final DestinationNavigator navigator;

    public BaseDestination(DestinationNavigator navigator) {
        this.navigator = navigator;
    }

    /**
     * A destination of its own reads no attributes; subclasses read theirs.
     */
    public void inflateAttributes(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BaseDestination && navigator.equals(((BaseDestination) other).navigator);
    }

    @Override
    public int hashCode() {
        return navigator.hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + navigator.name + ")";
    }
}
