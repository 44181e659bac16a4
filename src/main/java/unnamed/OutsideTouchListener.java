/*
 * Lets touches outside a dialog's content area reach the dialog as outside touches. The content
 * bounds are shifted by the left and top taken from the constructor's Rect. A touch inside those
 * bounds returns false and gets no further handling here. A touch outside is copied, rewritten
 * according to the platform version, and passed to Dialog.onTouchEvent, whose result is returned.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener
implements View.OnTouchListener {
    public final int left;
    public final int top;
    public final int touchSlop;
    public final Dialog dialog;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View content = view.findViewById(android.R.id.content);
        int rectLeft = this.left + content.getLeft();
        int rectTop = this.top + content.getTop();
        // For example, a Rect left of 10 and a content left of 5 with width 100 give horizontal
        // bounds from 15 to 115.
        RectF rectF = new RectF(rectLeft, rectTop, rectLeft + content.getWidth(), rectTop + content.getHeight());
        if (rectF.contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }
        // The event is copied so that changing the action and location leaves the original event
        // untouched.
        MotionEvent outsideEvent = MotionEvent.obtain(motionEvent);
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Below Android P, the copy becomes an ACTION_DOWN at (-touchSlop-1, -touchSlop-1), so a
        // slop of 8 places it at (-9, -9), just past the window touch slop. This also replaces the
        // ACTION_OUTSIDE set just above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            outsideEvent.setAction(MotionEvent.ACTION_DOWN);
            outsideEvent.setLocation((float)(-this.touchSlop - 1), (float)(-this.touchSlop - 1));
        }
        view.performClick();
        return this.dialog.onTouchEvent(outsideEvent);
    }

    public OutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.left = rect.left;
        this.top = rect.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }
}
