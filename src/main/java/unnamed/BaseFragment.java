/*
 * Gives screens requireContext, which returns getContext() or throws IllegalStateException while
 * the fragment is not attached to a context.
 */
package unnamed;

import android.app.Fragment;
import android.content.Context;

/**
 * Base of the launcher's screens.
 */
public abstract class BaseFragment extends Fragment {
    public final Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }
}
