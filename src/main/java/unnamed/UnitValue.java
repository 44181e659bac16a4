package unnamed;

import kotlin.Unit;

/**
 * Kotlin's Unit, under the name that the suspend bodies return.
 */
public final class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;
}
