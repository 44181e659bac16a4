/*
 * Stand-in for Material's date picker dialog, which is not on the class path here: its positive
 * (m0) and negative (n0) listeners, its confirm button (M0), its mode toggle (K0) and input mode
 * (z0, 0 calendar and 1 text).
 */
package com.google.android.material.datepicker;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import java.util.LinkedHashSet;

public class m {
    public final LinkedHashSet<Object> m0 = new LinkedHashSet<>();
    public final LinkedHashSet<View.OnClickListener> n0 = new LinkedHashSet<>();
    public final Button M0;
    public final CompoundButton K0;
    public int z0;
    public int shownMode;
    public boolean dismissed;
    private final Selector selector;

    /**
     * The selection: f() says whether it is complete.
     */
    public interface Selector {
        boolean f();
    }

    public m(Context context, Selector selector) {
        this.selector = selector;
        M0 = new Button(context);
        K0 = new ToggleButton(context);
    }

    public void Q(boolean allowStateLoss, boolean fromOnDismiss) {
        dismissed = true;
    }

    public Selector T() {
        return selector;
    }

    public void X(CompoundButton toggle) {
        toggle.setContentDescription(z0 == 1 ? "Switch to calendar input mode" : "Switch to text input mode");
    }

    public void Y(CompoundButton toggle) {
        toggle.setChecked(z0 == 1);
    }

    public void W() {
        shownMode = z0;
    }
}
