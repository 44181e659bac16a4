package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * The rules of a slide by direction (DirectionalSlide), and the coroutine scope of a view model.
 */
public abstract class ContextUtils {
    public abstract int getAxis();

    public abstract ViewPropertyAnimator animateOffset(View view, int offset);

    public abstract int getSizeWithMargin(View view, ViewGroup.MarginLayoutParams marginLayoutParams);

    /**
     * Made on first use: a supervisor job on the main thread's immediate dispatcher, so one failed
     * task does not cancel the others.
     */
    public static synchronized CoroutineScope getScope(BaseViewModel viewModel) {
        if (viewModel.scope == null) {
            viewModel.scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate()));
        }
        return viewModel.scope;
    }
}
