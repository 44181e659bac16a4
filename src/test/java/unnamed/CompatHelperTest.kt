/*
 * Tests CompatHelper by wrapping a target, usually with selector 0 through h, and calling the
 * target's interface methods on the helper. The byte and the ContentInfo or Uri constructors build
 * their own targets, which construction and contentInfo inspect.
 */
package unnamed

import android.content.*
import android.net.Uri
import android.os.*
import android.view.*
import androidx.appcompat.widget.ActionMenuView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import java.time.Duration.ofMillis

@RunWith(RobolectricTestRunner::class)
class CompatHelperTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val looper = Looper.getMainLooper()
    private val main = Shadows.shadowOf(looper)
    private val clip = ClipData.newPlainText("l", "t")
    private fun h(t: Any?) = CompatHelper(t, 0)
    @Test fun construction() {
        // Selector 14 builds a Handler on the main looper whose sent messages are asynchronous;
        // selector 0 builds a node provider that answers null, null and false.
        val hd = CompatHelper(14.toByte()).target as Handler
        assertTrue(hd.looper == looper && hd.obtainMessage().apply { sendToTarget() }.isAsynchronous)
        val p = CompatHelper(0.toByte()).target as NodeProviderWrapper
        assertTrue(p.createAccessibilityNodeInfo(1) == null && p.findFocus(1) == null && !p.performAction(1, 16, null))
        val c = ContentInfo.Builder(clip, 1).build()
        // One string checks three outputs at once: the ContentInfo wrapper's text, selector 23
        // with a null target, and the target of byte 18, which prints "null".
        assertEquals("ContentInfoCompat{$c}NavControllerViewModel(provider=null)null", "${CompatHelper(c)}${CompatHelper(null, 23)}${CompatHelper(18.toByte()).target}")
    }
    @Test fun contentInfo() {
        val u = Uri.parse("http://x"); val e = Bundle(); val c = Uri.parse("content://a")
        val w = CompatHelper(clip, 2).apply { setFlags(1); setLinkUri(u); setExtras(e) }.build()
        assertTrue(w.getClip() === clip && w.getFlags() == 1 && w.getSource() == 2 && w.getWrapped().linkUri == u && w.getWrapped().extras === e)
        // The three-argument constructor builds a ContentUriInfo holding the content and link URIs
        // given.
        val i = (CompatHelper(c, clip.description, u).target as ContentUriInfo).info
        assertTrue(i.contentUri == c && i.linkUri == u)
    }
    @Test fun menus() {
        val root = MenuData(); val sub = SubMenuData(SubMenuData(root, null), null); val log = ArrayList<Any?>()
        val h = h(MenuPresenterBase(object : MenuPresenterCallback {
            override fun onCloseMenu(menu: MenuData?, allMenusAreClosing: Boolean) { log.addAll(listOf(menu, root.isOpen)) }
            override fun onOpenSubMenu(menu: MenuData?) = log.add(menu)
        }, root))
        // The log [sub, false, sub] traces the calls: onCloseMenu passes sub and root is closed;
        // onOpenSubMenu(sub) reaches the callback and returns true; onOpenSubMenu(root) returns
        // false without reaching it.
        h.onCloseMenu(sub, false); assertTrue(h.onOpenSubMenu(sub) && !h.onOpenSubMenu(root)); assertEquals(listOf(sub, false, sub), log)
        val av = ActionMenuView(ctx); val am = h(av); val host = ToolbarMenuCallbacks.MenuHostHelper(); av.A = ToolbarMenuCallbacks(ToolbarMenuCallbacks.Owner(host))
        host.providers += MenuProviderEntry { false }; assertFalse(am.onMenuItemSelected(null, null))
        // One provider returning false gives false; adding one returning true and one that would
        // throw on null gives true, so the providers are asked in order and asking stops at the
        // first true.
        listOf(true, null).forEach { r -> host.providers += MenuProviderEntry { r!! } }; assertTrue(am.onMenuItemSelected(null, null))
        av.v = ActionMenuView.ModeCallbacks { log += it }; am.onMenuModeChange(root); assertSame(root, log.last())
    }
    @Test fun hover() {
        val hd = Handler(looper); val p = CascadingPopup(hd); val h = h(p); val (m1, m2) = List(2) { MenuData() }
        p.showingMenus += listOf(m1, m2).map(::CascadingMenuInfo)
        // A failing runnable posted with token m2 must be removed by hovering m1; m2 then stays
        // open through 199 ms and closes at 200 ms.
        hd.postDelayed({ fail() }, m2, 50); h.onItemHoverEnter(m1, null)
        main.idleFor(ofMillis(199)); assertTrue(m2.isOpen)
        main.idleFor(ofMillis(1)); assertFalse(m2.isOpen)
        // Exiting m1 while m2 is hovered leaves message 0 queued; exiting m2 removes it, and
        // hovering a menu not in showingMenus clears it as well.
        h.onItemHoverEnter(m2, null); h.onItemHoverExit(m1, null); assertTrue(hd.hasMessages(0))
        h.onItemHoverExit(m2, null); assertFalse(hd.hasMessages(0))
        h.onItemHoverEnter(m2, null); h.onItemHoverEnter(MenuData(), null); assertFalse(hd.hasMessages(0))
    }
    @Test fun fling() {
        // The 99999 px tall child gives the view room to scroll.
        val v = androidx.core.widget.NestedScrollView(ctx).apply { addView(View(ctx)); getChildAt(0).layout(0, 0, 9, 99999) }; val h = h(v)
        assertTrue(h.startFling(2000f)); val y = v.e.finalY
        // Zero velocity returns false and leaves the running fling going, and a second fling of
        // 2000 ends at the same final y.
        assertTrue(y > 0 && !h.startFling(0f) && !v.e.isFinished && h.startFling(2000f) && y == v.e.finalY)
        assertEquals(-ViewConfiguration.get(ctx).scaledVerticalScrollFactor, h.scrollFactor(), 0f)
    }
    @Test fun insets() {
        val l = androidx.coordinatorlayout.widget.CoordinatorLayout(ctx)
        fun put(t: Int): Boolean {
            val i = WindowInsetsCompat.create(null, WindowInsets.Builder().setSystemWindowInsets(android.graphics.Insets.of(0, t, 0, 0)).build())
            l.layout(0, 0, 9, 9); h(l).onApplyWindowInsets(l, i); assertEquals(i, l.o); return l.isLayoutRequested
        }
        // With a background set, a zero inset still draws. Without one, a top inset of 5 turns
        // drawing on, repeating 5 requests no layout, 7 and then 0 each request one, and 0 turns
        // drawing off again.
        l.setBackgroundColor(0); put(0); assertFalse(l.p || l.willNotDraw()); l.background = null
        assertTrue(put(5) && l.p && !l.willNotDraw() && !put(5) && put(7) && put(0) && !l.p && l.willNotDraw())
    }
    @Test fun profileInstaller() {
        val r = androidx.profileinstaller.ProfileInstallReceiver(); val h = h(r); val tasks = ArrayList<Runnable>(); val am = ctx.assets
        val a = AssetCopier(am, { tasks += it }, h, "f", java.io.File("f"))
        assertSame(SqliteConstants.sdk31Bytes, a.signature)
        assertEquals(0x89, a.openAsset(am, "images/clock_font.png")!!.read())
        assertTrue(a.openAsset(am, "nope") == null && a.openAsset(am, "geoid_map/README.md") == null)
        // Log types 3 and 6 are Log.DEBUG and Log.ERROR; the error entry carries the Error passed
        // with code 8, and code 9 is stored as the receiver's result code.
        a.postCallback(2, null); tasks.single().run()
        h.onResultReceived(8, Error()); h.onResultReceived(9, null); assertEquals(9, r.resultCode)
        assertEquals(listOf("3DIAGNOSTIC_PROFILE_IS_COMPRESSED", "3RESULT_ALREADY_INSTALLED", "6RESULT_PARSE_EXCEPTIONjava.lang.Error", "3"),
            org.robolectric.shadows.ShadowLog.getLogsForTag("ProfileInstaller").map { "${it.type}${it.msg}${it.throwable ?: ""}" })
    }
    @Test fun diff() {
        val d = h(ItemDiffData(listOf(DiffEntry("a", 1), null), listOf(DiffEntry("a", 2), null, DiffEntry("a", 1), DiffEntry("b", 1))))
        // Items match on the name (a with a, but not a with b) and null matches null; contents
        // also need the number to match, so a1 matches the new a1 but not a2.
        assertTrue(d.areItemsTheSame(0, 0) && !d.areItemsTheSame(0, 3) && d.areItemsTheSame(1, 1) && d.areContentsTheSame(0, 2) && d.areContentsTheSame(1, 1))
        assertFalse(d.areContentsTheSame(0, 0) || d.areContentsTheSame(0, 3) || d.areContentsTheSame(0, 1))
        d.assertItemsExist(0, 0)
        // Comparing item a with a null row as items, or checking that both rows exist, throws
        // AssertionError; comparing their contents gives false.
        listOf({ d.areItemsTheSame(0, 1) }, { d.assertItemsExist(0, 1) }).forEach { assertThrows(AssertionError::class.java) { it() } }
    }
    @Test fun entriesFocusAndAdapter() {
        val o = CompatHolder(null, null, null, 5); val es = (o.lazyState.value as EntryRegistry).entries
        var told = false; lateinit var e: RegistryEntry; e = RegistryEntry { told = e.stale }
        // Marking an unknown key does nothing; marking k flags the entry stale before it is told,
        // and the entry is removed.
        es["k"] = e; h(o).markEntryStale("x"); h(o).markEntryStale("k"); assertTrue(told && es.isEmpty())
        h(TransactionOwner(TransactionOwner.Manager().apply { pending += Runnable { told = false } })).commitPending(); assertFalse(told)
        val act = Robolectric.buildActivity(android.app.Activity::class.java).setup().windowFocusChanged(true).get()
        val ed = android.widget.EditText(act); act.setContentView(ed, ViewGroup.LayoutParams(99, 99))
        val imm = Shadows.shadowOf(act.getSystemService(android.view.inputmethod.InputMethodManager::class.java))
        // The keyboard shows only after the main looper runs, so the focus request posts its work;
        // hideKeyboard hides it again at once.
        h(ed).requestFocusIfEmpty(); main.idle(); assertTrue(imm.isSoftInputVisible)
        h(ed).hideKeyboard(); assertFalse(imm.isSoftInputVisible)
        val ad = WidgetAdapter(ArrayList<Any>(), null); val lv = android.widget.ListView(ctx).apply { adapter = ad; layout(0, 0, 9, 9) }
        // Inserting a range through RangeNotifier makes the ListView attached to the adapter
        // request a layout.
        h(RangeNotifier(ad)).notifyRangeInserted(0, 1); assertTrue(lv.isLayoutRequested)
    }
}
