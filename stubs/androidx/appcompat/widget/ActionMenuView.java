/*
 * Stand-in for AppCompat's ActionMenuView, which is not on the class path here: it holds its menu
 * item listener (A) and the callbacks told of a menu mode change (v).
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

import unnamed.MenuData;

public class ActionMenuView extends LinearLayout {
    public Object A;
    public ModeCallbacks v;

    public interface ModeCallbacks {
        void dispatchMenuModeChange(MenuData menu);
    }

    public ActionMenuView(Context context) {
        super(context);
    }
}
