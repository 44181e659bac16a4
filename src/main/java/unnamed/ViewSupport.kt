/*
 * Wraps views for accessibility and input: a node provider hands node creation, focus lookup and
 * actions to its CompatHelper and unwraps the NodeInfo it returns; other classes pair a view or
 * text view with a kind, keep a weak view registry, and show the soft keyboard.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeProvider
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import java.util.WeakHashMap

class NodeInfo(@JvmField val info: AccessibilityNodeInfo)

/** An accessibility node provider that answers through its CompatHelper. */
open class LegacyNodeProviderWrapper(@JvmField val helper: CompatHelper) : AccessibilityNodeProvider() {
    /**
     * A null NodeInfo from the helper gives null, so the id has no node.
     */
    override fun createAccessibilityNodeInfo(virtualViewId: Int) = helper.getDefaultPanel(virtualViewId)?.info

    override fun findFocus(focus: Int) = helper.getFallbackMenu(focus)?.info

    override fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?) =
        helper.performAccessibilityAction(virtualViewId, action, arguments)
}

/** The node provider from API 26. */
class NodeProviderWrapper(helper: CompatHelper) : LegacyNodeProviderWrapper(helper)

class TextViewHelper(@JvmField val textView: TextView)

class ViewCompanion(@JvmField val view: View, @JvmField val kind: Int)

object ViewHelpers {
    /**
     * Keys are held weakly, so an entry does not keep its view alive.
     */
    @JvmField
    val registry = WeakHashMap<View, Any?>()
}

/** Kind 2: shows the soft keyboard for the view. */
class ViewTask(@JvmField val view: View, @JvmField val kind: Int) : Runnable {
    override fun run() {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
    }
}
