package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Base of the screens' view models. The screen calls onCleared when it goes.
 */
public abstract class BaseViewModel {
    /**
     * Made by ContextUtils.getScope.
     */
    public CoroutineScope scope;

    public void onCleared() {
        CoroutineScopeKt.cancel(ContextUtils.getScope(this), null);
    }
}
