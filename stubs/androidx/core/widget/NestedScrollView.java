/*
 * Stand-in for AndroidX's NestedScrollView, which is not on the class path here: it flings its
 * content vertically with its scroller (e).
 */
package androidx.core.widget;

import android.content.Context;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

public class NestedScrollView extends FrameLayout {
    public final OverScroller e;

    public NestedScrollView(Context context) {
        super(context);
        e = new OverScroller(context);
    }

    /**
     * Starts a vertical fling at the velocity, within the content's height.
     */
    public void j(int velocityY) {
        int range = getChildCount() > 0 ? Math.max(0, getChildAt(0).getHeight() - getHeight()) : 0;
        e.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0, 0, range);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (e.computeScrollOffset()) {
            scrollTo(e.getCurrX(), e.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    public float getVerticalScrollFactorCompat() {
        return ViewConfiguration.get(getContext()).getScaledVerticalScrollFactor();
    }
}
