/*
 * Supplies slide geometry that depends on the direction byte. Direction 0 works on the vertical
 * axis. Direction 1 and every other value work on the horizontal axis, moving in opposite
 * directions. Each of the three methods switches on the same byte, so a new direction needs a case
 * in all of them.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public final class DirectionalSlide
extends ContextUtils {
    public final byte direction;

    @Override
    public final int getAxis() {
        // Direction 0 maps to 1, direction 1 maps to 2, and any other value maps to 0.
        switch (this.direction) {
            case 0: {
                return 1;
            }
            case 1: {
                return 2;
            }
        }
        return 0;
    }

    @Override
    public final ViewPropertyAnimator animateOffset(View view, int offset) {
        switch (this.direction) {
            case 0: {
                return view.animate().translationY((float)offset);
            }
            case 1: {
                // Direction 1 negates the offset, so an offset of 40 gives translationX -40, while
                // the default case gives +40.
                return view.animate().translationX((float)(-offset));
            }
        }
        return view.animate().translationX((float)offset);
    }

    @Override
    public final int getSizeWithMargin(View view, ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (this.direction) {
            case 0: {
                return view.getMeasuredHeight() + marginLayoutParams.bottomMargin;
            }
            case 1: {
                // Direction 1 adds the left margin and the default adds the right margin; for
                // example, a width of 200 with a margin of 16 gives 216.
                return view.getMeasuredWidth() + marginLayoutParams.leftMargin;
            }
        }
        return view.getMeasuredWidth() + marginLayoutParams.rightMargin;
    }

    public DirectionalSlide(byte direction) {
        super();
        this.direction = direction;
    }
}
