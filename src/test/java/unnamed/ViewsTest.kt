/*
 * Robolectric tests for view helpers: DatePickerClickListener in modes 0 to 2,
 * OutsideTouchListener, FocusRingState's copy constructor, DirectionalSlide and
 * WindowInsetsCompat's stable inset cache and consumption.
 */
package unnamed

import android.app.Dialog
import android.graphics.Rect
import android.graphics.drawable.shapes.RectShape
import android.os.Looper
import android.view.*
import android.view.View.MeasureSpec.*
import android.widget.FrameLayout
import com.google.android.material.datepicker.m
import com.google.android.material.focus.FocusRingDrawable
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class ViewsTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Test
    fun datePickerClick() {
        var complete = false
        val p = m(ctx) { complete }
        val click = { mode: Int -> DatePickerClickListener(p, mode.toByte()).onClick(p.M0) }
        click(0)
        assertTrue(p.dismissed)
        // The first click, with m0 empty, logged nothing; the second, with two entries in m0,
        // logged "Date confirmed" twice, and both clicks dismissed.
        p.dismissed = false; p.m0.add(Any()); p.m0.add(Any()); click(0)
        assertTrue(p.dismissed)
        assertEquals(listOf("Date confirmed", "Date confirmed"), ShadowLog.getLogsForTag("DatePicker").map { it.msg })
        val seen = mutableListOf<Boolean>()
        // Mode 1 passes p.M0 to each listener in n0 before dismissing, which each check records as
        // true.
        p.dismissed = false; repeat(2) { p.n0.add { v -> seen += v === p.M0 && !p.dismissed } }
        click(1)
        assertEquals(listOf(true, true), seen); assertTrue(p.dismissed)
        val state = { listOf(p.M0.isEnabled, p.K0.isChecked, p.z0, p.shownMode) }
        click(2); assertEquals(listOf(false, true, 1, 1), state())
        // Mode 2 gives opposite states for complete false and true, as the two expected lists
        // show.
        complete = true; click(2); assertEquals(listOf(true, false, 0, 0), state())
        p.m0.clear(); p.m0.add(null)
        assertThrows(NullPointerException::class.java) { click(0) }
    }
    @Test
    fun outsideTouch() {
        var got = -1
        val dialog = object : Dialog(ctx) { override fun onTouchEvent(e: MotionEvent) = true.also { got = e.action } }
        val root = FrameLayout(ctx).apply { addView(View(ctx).apply { id = android.R.id.content; layout(0, 0, 100, 100) }) }
        val l = OutsideTouchListener(dialog, Rect(50, 50, 0, 0))
        val touch = { action: Int, x: Float -> l.onTouch(root, MotionEvent.obtain(0, 0, action, x, x, 0)) }
        // An ACTION_UP at (120, 120) is ignored and returns false; at (20, 20) it reaches the
        // dialog as ACTION_OUTSIDE, while an ACTION_DOWN there reaches it unchanged.
        assertFalse(touch(1, 120f)); assertEquals(-1, got)
        assertTrue(touch(1, 20f)); assertEquals(MotionEvent.ACTION_OUTSIDE, got)
        assertTrue(touch(0, 20f)); assertEquals(0, got)
    }
    @Test
    fun focusRingState() {
        val fields = FocusRingState::class.java.fields.filter { !Modifier.isStatic(it.modifiers) && '_' !in it.name }
        val s = FocusRingState(null)
        // Expected unset value per field type; changingConfigurationBits starts at 0 instead.
        val unset = mapOf(Int::class.java to Int.MIN_VALUE, Float::class.java to Float.NaN, Boolean::class.java to false, IntArray::class.java to FocusRingDrawable.r)
        for (f in fields) assertEquals(f.name, if (f.name == "changingConfigurationBits") 0 else unset[f.type], f.get(s))
        // Each primitive field gets a value derived from its index, so two fields swapped by the
        // copy would fail the check.
        fields.forEachIndexed { i, f -> if (f.type.isPrimitive) f.set(s, when (f.type) { Int::class.java -> i + 1; Float::class.java -> i + .5f; else -> true }) }
        s.delegateState = FocusRingState(null).apply { changingConfigurationBits = 256 }
        s.bounds = Rect(1, 2, 3, 4); s.stateSet = intArrayOf(5); s.shape = ShapeState(2f)
        val c = FocusRingState(s)
        for (f in fields) if (f.type.isPrimitive || f.name == "delegateState") assertEquals(f.name, f.get(s), f.get(c))
        assertEquals(listOf(s.bounds, 2f, 5), listOf(c.bounds, (c.shape as ShapeState).cornerRadius, c.stateSet.single()))
        // Bounds, state set and shape are copied into new objects with equal values, while the
        // primitives and delegateState are copied as they are.
        assertTrue(c.bounds !== s.bounds && c.stateSet !== s.stateSet && c.shape !== s.shape)
        s.shape = ShapeDrawableState(RectShape())
        assertNotSame((s.shape as ShapeDrawableState).shape, (FocusRingState(s).shape as ShapeDrawableState).shape)
        // changingConfigurations ORs the state's own bits with its delegate's.
        assertEquals(listOf(256, s.changingConfigurationBits or 256), listOf(s.delegateState.changingConfigurations, s.changingConfigurations))
        assertSame(s, (s.newDrawable() as FocusRingDrawable).state)
    }
    @Test
    fun directionalSlide() {
        val lp = ViewGroup.MarginLayoutParams(0, 0).apply { setMargins(1, 2, 3, 4) }
        // For a 30 by 40 view with margins 1, 2, 3, 4: direction 0 uses height plus bottom margin,
        // 44, and slides down 10; direction 1 uses width plus left margin, 31, and slides left;
        // direction 2 uses width plus right margin, 33, and slides right.
        for ((d, want) in listOf(listOf(1, 44, 0f, 10f), listOf(2, 31, -10f, 0f), listOf(0, 33, 10f, 0f)).withIndex()) {
            val s = DirectionalSlide(d.toByte()); val v = View(ctx)
            v.measure(makeMeasureSpec(30, EXACTLY), makeMeasureSpec(40, EXACTLY))
            // Zero duration and an idle main looper let the animation finish before the check.
            s.animateOffset(v, 10).setDuration(0).start()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(want, listOf(s.axis, s.getSizeWithMargin(v, lp), v.translationX, v.translationY))
        }
    }
    @Test
    fun stableInsets() {
        val wi = WindowInsets.Builder().setSystemWindowInsets(android.graphics.Insets.of(1, 2, 3, 4)).setStableInsets(android.graphics.Insets.of(5, 6, 7, 8)).build()
        val c = WindowInsetsCompat.create(null, wi); val i = c.impl
        val st = i.stableInsets
        assertEquals(listOf(5, 6, 7, 8), listOf(st.left, st.top, st.right, st.bottom))
        // Stable insets are computed once and cached; clearing the field makes the next read build
        // a new object with the same values.
        assertSame(st, i.stableInsets)
        i.stableInsets = null
        assertTrue(st !== i.stableInsets && i.stableInsets.top == 6)
        assertFalse(i.isConsumed)
        // Each consume call returns a new compat object: the system one reports a top inset of 0,
        // and the stable one wraps the very object the platform call returns.
        val cs = i.consumeSystemWindowInsets(); val ss = i.consumeStableInsets()
        assertTrue(cs !== c && cs.impl.isConsumed && cs.topInset() == 0)
        assertTrue(ss !== c && ss.impl.platformInsets === wi.consumeStableInsets())
    }
}
