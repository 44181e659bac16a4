/*
 * Holds the shareable configuration of a focus ring drawable: size limits, insets, colors, stroke
 * and corner values, shape, bounds and state set. The copy constructor first sets every field to a
 * default. Given a source state, it takes over the source's values and makes fresh copies of
 * builder-backed shapes, the bounds and the state set, so the two states can change independently.
 * newDrawable builds a FocusRingDrawable around this state, and getChangingConfigurations merges
 * in the delegate's flags.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.focus.FocusRingDrawable;

import java.util.Arrays;

public final class FocusRingState extends Drawable.ConstantState {
    public float alpha;
    public int bottomInset;
    public Rect bounds;
    public int changingConfigurationBits;
    public int color;
    public Drawable.ConstantState delegateState;
    public boolean enabled;
    public boolean fixedWidth;
    public int leftInset;
    public int maxHeight;
    public int maxWidth;
    public int minHeight;
    public int minWidth;
    public ShapeModel shape;
    public int stroke;
    public int[] stateSet;
    public int strokeColor;
    public int topInset;
    public float scale;
    public float radius;
    public int rightInset;
    public int hotspot;
    public float strokeWidth;
    public float cornerRadius;

    public FocusRingState(FocusRingState state) {
        // Every int field except changingConfigurationBits starts at Integer.MIN_VALUE and every
        // float at NaN; a state built from a null source keeps these values.
        this.changingConfigurationBits = 0;
        this.enabled = false;
        this.minWidth = Integer.MIN_VALUE;
        this.fixedWidth = false;
        this.minHeight = Integer.MIN_VALUE;
        this.maxWidth = Integer.MIN_VALUE;
        this.maxHeight = Integer.MIN_VALUE;
        this.leftInset = Integer.MIN_VALUE;
        float f = Float.NaN;
        this.alpha = f;
        this.topInset = Integer.MIN_VALUE;
        this.scale = f;
        this.rightInset = Integer.MIN_VALUE;
        this.radius = f;
        this.bottomInset = Integer.MIN_VALUE;
        this.strokeWidth = f;
        this.hotspot = Integer.MIN_VALUE;
        this.cornerRadius = f;
        this.stroke = Integer.MIN_VALUE;
        this.shape = null;
        this.strokeColor = Integer.MIN_VALUE;
        this.color = Integer.MIN_VALUE;
        this.bounds = null;
        this.stateSet = FocusRingDrawable.r;
        if (state != null) {
            // The delegate state is shared by reference, not copied.
            this.delegateState = state.delegateState;
            this.changingConfigurationBits = state.changingConfigurationBits;
            this.enabled = state.enabled;
            this.minWidth = state.minWidth;
            this.fixedWidth = state.fixedWidth;
            this.minHeight = state.minHeight;
            this.maxWidth = state.maxWidth;
            this.maxHeight = state.maxHeight;
            this.leftInset = state.leftInset;
            this.alpha = state.alpha;
            this.topInset = state.topInset;
            this.scale = state.scale;
            this.rightInset = state.rightInset;
            this.radius = state.radius;
            this.bottomInset = state.bottomInset;
            this.strokeWidth = state.strokeWidth;
            this.hotspot = state.hotspot;
            this.cornerRadius = state.cornerRadius;
            this.stroke = state.stroke;
            this.strokeColor = state.strokeColor;
            this.color = state.color;
            ShapeModel shapeModel = state.shape;
            // ShapeState and ShapeDrawableState shapes are rebuilt through their builders, so this
            // state gets its own instance; any other shape, including null, is shared.
            if (shapeModel instanceof ShapeState) {
                this.shape = ((ShapeState) shapeModel).toBuilder().build();
            } else if (shapeModel instanceof ShapeDrawableState) {
                this.shape = ((ShapeDrawableState) shapeModel).toBuilder().build();
            } else {
                this.shape = shapeModel;
            }
            if (state.bounds != null) {
                // A new Rect means changing one state's bounds leaves the other's alone; if the
                // source has no bounds, this one keeps null.
                this.bounds = new Rect(state.bounds);
            }
            int[] otherStateSet = state.stateSet;
            // The source's state set must be non-null here; the copy has the same length and
            // values but is a separate array.
            this.stateSet = Arrays.copyOf(otherStateSet, otherStateSet.length);
        }
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public int getChangingConfigurations() {
        Drawable.ConstantState constantState = this.delegateState;
        // ORs this state's bits with the delegate's: own bits 0x1 and delegate bits 0x4 give 0x5.
        // With no delegate, only the own bits are returned.
        return this.changingConfigurationBits | (constantState != null ? constantState.getChangingConfigurations() : 0);
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public Drawable newDrawable() {
        return new FocusRingDrawable(this, null, null);
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public Drawable newDrawable(Resources resources) {
        return new FocusRingDrawable(this, resources, null);
    }
}
