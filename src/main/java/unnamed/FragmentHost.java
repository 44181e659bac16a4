package unnamed;

import app.clauncher.ui.HomeFragment;

/**
 * The home screen as its gestures see it. longPressed holds from a long press until its options
 * open.
 */
public final class FragmentHost {
    public final HomeFragment fragment;
    public volatile boolean longPressed;

    public FragmentHost(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
