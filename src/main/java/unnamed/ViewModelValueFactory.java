package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function0;

/**
 * Makes a store of ShortcutViewModel: the HiddenAppsStore of the application (kind 0, the only
 * kind that is read).
 */
public final class ViewModelValueFactory implements Function0<Object> {
    public final ShortcutViewModel viewModel;
    public final byte kind;

    public ViewModelValueFactory(ShortcutViewModel viewModel, byte kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return new HiddenAppsStore((Context) viewModel.application.getValue());
    }
}
