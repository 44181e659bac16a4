package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The empty list that the widget picker shows when listing the providers fails.
 */
public final class EmptyItems {
    public static final List<Object> INSTANCE = Collections.emptyList();
}
