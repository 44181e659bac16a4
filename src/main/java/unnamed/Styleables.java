package unnamed;

import app.clauncher.R;

public final class Styleables {
    /**
     * An activity destination's attributes: 0 class name, 1 action, 2 data, 3 mime type, 4 package.
     */
    public static final int[] activityDestination = R.styleable.ActivityDestination;
}
