/*
 * Tests IntentDeepLink inflation, equality and toString, and ExtrasWrapper over a Bundle and a
 * BackStackEntry. link turns attribute pairs into an attribute set and inflates a deep link for
 * navigator "a".
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import app.clauncher.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val nav = DestinationNavigator("a")
    private val go = R.attr.action to "GO"
    private fun link(vararg a: Pair<Int, String>) = IntentDeepLink(nav).apply {
        inflateAttributes(ctx, Robolectric.buildAttributeSet().apply { a.forEach { addAttribute(it.first, it.second) } }.build())
    }
    @Test
    fun inflateAttributes() {
        val d = link(android.R.attr.name to ".Main", go, R.attr.data to "s://\${applicationId}/x", R.attr.mimeType to "t/p", R.attr.targetPackage to "\${applicationId}.debug")
        val i = d.intent
        assertEquals(listOf("app.clauncher.debug", "app.clauncher.Main", "GO", Uri.parse("s://app.clauncher/x"), "t/p"), listOf(i.`package`, i.component!!.className, i.action, i.data, d.mimeType))
        assertEquals("IntentDeepLink(a) class=app.clauncher.Main", d.toString())
        val a = link(android.R.attr.name to "x.Y").intent
        assertEquals(listOf("x.Y", null, null), listOf(a.component!!.className, a.`package`, a.action))
        // Extras on the intent do not affect equality or hash code, but the action and the mime
        // type do.
        val g = link(go); val e = link(go).apply { intent.putExtra("k", 1) }
        assertEquals("IntentDeepLink(a) action=GO", g.toString())
        assertTrue(g == e && g.hashCode() == e.hashCode())
        assertTrue(g != link(R.attr.action to "STOP") && g != link(go, R.attr.mimeType to "t/p"))
    }
    @Test
    fun extrasWrapper() {
        // The custom loader shows that ExtrasWrapper puts its own class loader on the bundle.
        val b = Bundle().apply { putString("k", "v"); classLoader = object : ClassLoader() {} }
        assertEquals("v", ExtrasWrapper(b).extras["k"])
        assertSame(ExtrasWrapper::class.java.classLoader, b.classLoader)
        assertThrows(NullPointerException::class.java) { ExtrasWrapper(null as Bundle?) }
        val e = BackStackEntry(BackStackEntry.Host(BackStackEntry.Store(b)))
        val s = ExtrasWrapper(e).extras
        assertEquals("v", s["k"])
    }
}
