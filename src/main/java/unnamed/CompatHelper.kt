/*
 * Routes many unrelated Android compat callbacks through one class. The byte kind set by the
 * constructor decides what target holds, and each interface method casts target to the type it
 * needs. Constructors set kind and target once. The Byte-only constructor builds a main-looper
 * Handler for kind 14, leaves target null for 18, and otherwise wraps this in an accessibility
 * node-provider wrapper. A method therefore works only on an instance whose target has the
 * matching type; a mismatched non-null target throws ClassCastException. Content-info methods read
 * a platform ContentInfo or drive a ContentInfo.Builder, while the menu, scroll, insets,
 * profile-installer and diff methods each read a different target.
 */
package unnamed

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.profileinstaller.ProfileInstallReceiver
import java.lang.reflect.InvocationTargetException
import java.util.Objects
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNUSED_VARIABLE")
open class CompatHelper : MenuPresenterCallback, MenuCallback, ContentInfoAccess, ContentInfoBuilderAccess,
    PageChangeCallback, FlingTarget, MenuHoverListener, InsetsListener, InstallDiagnostics, ScrollEventCallback,
    ErrorReporter {
    // Selects which of the wrapped behaviours this instance provides
    val kind: Byte
    /**
     * Its concrete type is fixed by kind and each method casts it, so it must already have the
     * type that method expects.
     */
    var target: Any? = null

    constructor(kind: Byte) {
        this.kind = kind
        when (kind.toInt()) {
            14 -> {
                val looper = Looper.getMainLooper()
                val handler: Handler
                // On API 28 and above Handler.createAsync gives a handler whose messages are
                // asynchronous, so synchronization barriers on the main looper do not hold them
                // back.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = Handler.createAsync(looper)
                } else {
                    handler = try {
                        // Invokes the hidden Handler(Looper, Callback, boolean) constructor
                        Handler::class.java.getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.javaPrimitiveType
                        )
                            .newInstance(looper, null, true)
                    } catch (e: InvocationTargetException) {
                        // Exceptions thrown inside the constructor are unwrapped: runtime
                        // exceptions and errors are rethrown unchanged, and any other cause is
                        // wrapped in RuntimeException.
                        val cause = e.cause
                        if (cause is RuntimeException) {
                            throw cause
                        }
                        if (cause is Error) {
                            throw cause
                        }
                        throw RuntimeException(cause)
                    } catch (e: ReflectiveOperationException) {
                        // If the constructor cannot be found or accessed, a warning is logged and
                        // a plain synchronous Handler on the same looper is used.
                        Log.w(
                            "HandlerCompat",
                            "Unable to invoke Handler(Looper, Callback, boolean) constructor",
                            e
                        )
                        Handler(looper)
                    }
                }
                target = handler
            }

            18 -> {
                target = null
            }

            else -> {
                // API 26 and above get NodeProviderWrapper and older releases get
                // LegacyNodeProviderWrapper; both wrap this instance.
                target = if (Build.VERSION.SDK_INT >= 26) {
                    NodeProviderWrapper(this)
                } else {
                    LegacyNodeProviderWrapper(this)
                }
            }
        }
    }

    constructor(source: Uri?, description: ClipDescription?, linkUri: Uri?) {
        kind = 19
        // API 25 and above use ContentUriInfo; below that, the same three values go into a
        // CompatHolder tagged 5.
        target =
            if (Build.VERSION.SDK_INT >= 25) ContentUriInfo(
                source,
                description,
                linkUri
            ) else CompatHolder(source, description, linkUri, 5)
    }

    constructor(data: ContentInfo) {
        kind = 12
        target = data
    }

    constructor(tv: TextView) {
        kind = 16
        target = TextViewHelper(tv)
    }

    constructor(editText: EditText) {
        kind = 15
        target = ViewCompanion(editText, 11)
    }

    /**
     * Kind and target are stored exactly as given, so target must already match what the methods
     * used with that kind cast to.
     */
    constructor(target: Any?, kind: Byte) {
        this.kind = kind
        this.target = target
    }

    constructor(size: Int) {
        kind = 25
        // The array is zero-filled, and a negative size throws NegativeArraySizeException.
        val values = IntArray(size)
        target = ArrayBackedFlow(values)
    }

    constructor(clip: ClipData, flags: Int) {
        kind = 11
        target = ContentInfo.Builder(clip, flags)
    }

    /**
     * Only kinds 12 and 23 produce custom text; every other kind uses Object.toString.
     */
    override fun toString() = when (kind.toInt()) {
        12 -> {
            "ContentInfoCompat{" + (target as ContentInfo?) + "}"
        }

        23 -> {
            "NavControllerViewModel(provider=" + (target as CompatHolder?) + ")"
        }

        else -> super.toString()
    }

    override fun onCloseMenu(menu: MenuData?, allMenusAreClosing: Boolean) {
        // A closing submenu closes the whole chain from its root menu with false before the
        // presenter's callback, if there is one, is told.
        if (menu is SubMenuData) menu.parentMenu.rootMenu().close(false)
        val callback = (target as MenuPresenterBase).callback
        callback?.onCloseMenu(menu, allMenusAreClosing)
    }

    override fun getClip(): ClipData? = (target as ContentInfo).clip

    /**
     * Builds the platform ContentInfo and wraps it in a new kind 12 helper, which the getter
     * methods then read.
     */
    override fun build() = ContentInfoWrapper(CompatHelper((target as ContentInfo.Builder).build()))

    override fun onPageSelected(position: Int) {}

    /**
     * Returns true as soon as any registered provider reports the selection handled. A null
     * listener, or no provider handling it, gives false. The CopyOnWriteArrayList is iterated over
     * a snapshot, so providers added during the loop are not visited.
     */
    override fun onMenuItemSelected(menu: MenuData?, item: MenuItem?): Boolean {
        val listener = (target as ActionMenuView).A
        if (listener != null) {
            val providers = (listener as ToolbarMenuCallbacks).owner.menuHostHelper.providers
            for (entry in providers as CopyOnWriteArrayList<*>) {
                if ((entry as MenuProviderEntry).provider.isHandled()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * A zero velocity does nothing and returns false. Otherwise any running animation is stopped
     * first, and the velocity is truncated toward zero, so 1234.9f becomes 1234.
     */
    override fun startFling(velocity: Float) = when {
        velocity != 0f -> {
            stopFling()
            (target as NestedScrollView).j(velocity.toInt())
            true
        }

        else -> false
    }

    /**
     * Removes only messages posted with this menu as their token, which cancels the delayed
     * runnable that onItemHoverEnter scheduled for it.
     */
    override fun onItemHoverExit(menu: MenuData?, item: MenuItem?) {
        (target as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    override fun onApplyWindowInsets(view: View?, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarInsets = insets.impl
        val layout = target as CoordinatorLayout
        // Work and a relayout happen only when the insets differ, by null-tolerant equals, from
        // those stored by the previous call; repeated identical insets return at once.
        if (!Objects.equals(layout.o, insets)) {
            layout.o = insets
            // A positive top inset such as 24 sets the flag to true. The view keeps drawing when
            // that flag is set or it has a background.
            val drawStatusBarBackground = insets.topInset() > 0
            layout.p = drawStatusBarBackground
            layout.setWillNotDraw(!drawStatusBarBackground && layout.background == null)
            if (!systemBarInsets.isConsumed()) {
                for (i in 0 until layout.childCount) {
                    val child = layout.getChildAt(i)
                    val viewRegistry: WeakHashMap<*, *> = ViewHelpers.registry
                    if (
                        child.fitsSystemWindows
                        && (child.layoutParams as ChildLayoutParams).behavior != null
                        && systemBarInsets.isConsumed()
                    ) break
                }
            }
            layout.requestLayout()
        }
        // The insets are returned unchanged, so this listener does not consume them.
        return insets
    }

    override fun getFlags(): Int = (target as ContentInfo).flags

    override fun onDiagnosticReceived() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * All pending hover work is cancelled first. The hovered menu is then found by identity among
     * the showing menus, and nothing is scheduled if it is absent. Otherwise a HoverRunnable
     * holding the next deeper menu (null when the hovered one is last) is posted 200 ms from now
     * with the menu as its token.
     */
    override fun onItemHoverEnter(menu: MenuData?, item: MenuItemData?) {
        val popup = target as CascadingPopup
        val handler = popup.handler
        handler.removeCallbacksAndMessages(null)
        val entries = popup.showingMenus
        val size = entries.size
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (entries[index] as CascadingMenuInfo).menu) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }

        val nextIndex = index + 1
        val next = if (nextIndex < entries.size) entries[nextIndex] as CascadingMenuInfo else null
        val runnable = HoverRunnable(this, next, item, menu)

        handler.postAtTime(runnable, menu, SystemClock.uptimeMillis() + 200L)
    }

    override fun getWrapped(): ContentInfo = target as ContentInfo

    /**
     * Codes map to names, and 9 or any unknown code logs an empty message. Codes 6, 7 and 8 go to
     * the error log with data as the throwable, so data must be null or a Throwable for them. The
     * code is stored on the receiver in every case.
     */
    override fun onResultReceived(code: Int, data: Any?) {
        val resultEnumName = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", resultEnumName)
        } else {
            Log.e("ProfileInstaller", resultEnumName, data as Throwable?)
        }
        (target as ProfileInstallReceiver).resultCode = code
    }

    override fun onMenuModeChange(menu: MenuData?) {
        val callbacks = (target as ActionMenuView).v
        if (callbacks != null) {
            callbacks.dispatchMenuModeChange(menu)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun setLinkUri(uri: Uri?) {
        (target as ContentInfo.Builder).setLinkUri(uri)
    }

    override fun getSource(): Int = (target as ContentInfo).source

    /**
     * The view's vertical scroll factor is negated, so 64f becomes -64f.
     */
    override fun scrollFactor(): Float = -(target as NestedScrollView).verticalScrollFactorCompat

    override fun onPageScrolled(position: Int, offset: Float) {}

    /**
     * Returns false for the presenter's own menu or when no callback is set. Any other menu must
     * be a SubMenuData, or the cast throws.
     */
    override fun onOpenSubMenu(menu: MenuData?): Boolean {
        val presenter = target as MenuPresenterBase
        if (menu !== presenter.menu) {
            val item = (menu as SubMenuData).item
            val callback = presenter.callback
            if (callback != null) {
                return callback.onOpenSubMenu(menu)
            }
        }
        return false
    }

    override fun setExtras(bundle: Bundle?) {
        (target as ContentInfo.Builder).setExtras(bundle)
    }

    override fun stopFling() {
        (target as NestedScrollView).e.abortAnimation()
    }

    override fun setFlags(flags: Int) {
        (target as ContentInfo.Builder).setFlags(flags)
    }

    /**
     * Reading value forces the lazy registry to be created. An unknown key returns without any
     * change. Otherwise the entry is flagged stale before it is detached, and the detached entry's
     * owner, if any, is notified.
     */
    fun markEntryStale(key: String) {
        val value = ((target as CompatHolder).lazyState as Lazy<*>).value as EntryRegistry
        val entry = value.entries.lookup(key) as RegistryEntry?

        if (entry == null) {
            return
        }

        entry.stale = true
        val headEntry = value.entries.detach(key) as RegistryEntry?
        headEntry?.owner?.onDetached()
    }

    /**
     * Two present items match when both label and content are equal. Two absent items count as the
     * same, and a single absent item means they differ.
     */
    fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val diffData = target as ItemDiffData
        val oldItem = diffData.oldItems.get(oldItemPosition)
        val newItem = diffData.newItems.get(newItemPosition)

        return if (oldItem != null && newItem != null) {
            val oldEntry = oldItem as DiffEntry
            val newEntry = newItem as DiffEntry
            oldEntry.label.equals(newEntry.label) && oldEntry.content.equals(newEntry.content)
        } else {
            oldItem == null && newItem == null
        }
    }

    /**
     * Two present entries are compared with equals, and two absent ones give true. Exactly one
     * absent throws AssertionError.
     */
    fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val diffData = target as ItemDiffData
        val oldItem = diffData.oldItems.get(oldItemPosition)
        val newItem = diffData.newItems.get(newItemPosition)

        if (oldItem != null && newItem != null) {
            return (oldItem as DiffEntry).equals(newItem as DiffEntry)
        }
        if (oldItem != null || newItem != null) {
            throw AssertionError()
        }
        return true
    }

    /**
     * Throws AssertionError unless both positions hold an item.
     */
    fun assertItemsExist(oldItemPosition: Int, newItemPosition: Int) {
        val diffData = target as ItemDiffData
        val oldItem = diffData.oldItems.get(oldItemPosition)
        val newItem = diffData.newItems.get(newItemPosition)

        if (oldItem != null && newItem != null) {
            return
        }
        throw AssertionError()
    }

    fun commitPending() {
        (target as TransactionOwner).manager.executePending()
    }

    /**
     * A null target does nothing. A view in edit mode, or one that is a text editor, requests
     * focus itself. Otherwise the currently focused view in its hierarchy is used, falling back to
     * android.R.id.content. A ViewTask tagged 2 is posted only while that view's window has focus.
     */
    fun requestFocusIfEmpty() {
        (target as View?)?.let {
            val focusedView = if (it.isInEditMode || it.onCheckIsTextEditor()) {
                it.requestFocus()
                it
            } else {
                it.rootView.findFocus()
            }

            val viewToFocus =
                focusedView ?: it.rootView.findViewById(android.R.id.content)

            if (viewToFocus != null && viewToFocus.hasWindowFocus()) {
                viewToFocus.post(ViewTask(viewToFocus, 2))
            }
        }
    }

    /**
     * A null target does nothing. Otherwise the soft keyboard for the view's window token is
     * hidden with flags 0.
     */
    fun hideKeyboard() {
        (target as View?)?.let {
            val manager =
                it.context.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager

            manager.hideSoftInputFromWindow(
                it.windowToken,
                0
            )
        }
    }

    /**
     * A caller-supplied EmitContinuation whose label has the sign bit set is reused with that bit
     * cleared, so Int.MIN_VALUE + 1 becomes 1; otherwise a fresh frame wraps block. Label 0 sets
     * label 1 and collects the array flow into scope. Label 1 rethrows any failure and otherwise
     * throws NothingValueException, so a normal return from collection ends in an exception. Any
     * other label reports resume before invoke.
     */
    fun emitValue(scope: FlowCollector<Any?>, block: Continuation) {
        val frame: EmitContinuation
        if (block is EmitContinuation && (block.label and Int.MIN_VALUE) != 0) {
            block.label = block.label - Int.MIN_VALUE
            frame = block
        } else {
            frame = EmitContinuation(this, block)
        }
        val result = frame.result
        val label = frame.label
        if (label != 0) {
            if (label == 1) {
                CoroutineHelpers.throwOnFailure(result)
                throw NothingValueException()
            }
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return
        }
        CoroutineHelpers.throwOnFailure(result)
        val flow = target as ArrayBackedFlow
        frame.label = 1
        flow.collect(scope, frame)
    }

    /**
     * These node lookups and the action handler are stubs: they return no node and handle no
     * action.
     */
    fun getDefaultPanel(id: Int): NodeInfo? = null

    fun getFallbackMenu(id: Int): NodeInfo? = null

    fun performAccessibilityAction(id: Int, action: Int, args: Bundle?) = false

    fun notifyRangeInserted(positionStart: Int, itemCount: Int) {
        (target as RangeNotifier).adapter.notifyItemRangeInserted(positionStart, itemCount)
    }
}
