package unnamed

import android.os.Handler
import android.view.MenuItem
import java.util.concurrent.CopyOnWriteArrayList

/** The callback of a menu presenter. */
interface MenuPresenterCallback {
    fun onCloseMenu(menu: MenuData?, allMenusAreClosing: Boolean)

    fun onOpenSubMenu(menu: MenuData?): Boolean
}

/** The callback of a menu. */
interface MenuCallback {
    fun onMenuItemSelected(menu: MenuData?, item: MenuItem?): Boolean

    fun onMenuModeChange(menu: MenuData?)
}

interface MenuHoverListener {
    fun onItemHoverEnter(menu: MenuData?, item: MenuItemData?)

    fun onItemHoverExit(menu: MenuData?, item: MenuItem?)
}

/** A menu: open until it closes, when it tells its close listeners. */
open class MenuData {
    val closeListeners = ArrayList<MenuPresenterCallback>()
    var isOpen = true

    open fun rootMenu(): MenuData = this

    fun close(allMenusAreClosing: Boolean) {
        isOpen = false
        closeListeners.forEach { it.onCloseMenu(this, allMenusAreClosing) }
    }
}

/** The menu of an item of [parentMenu]. */
class SubMenuData(@JvmField val parentMenu: MenuData, @JvmField val item: MenuItemData?) : MenuData() {
    override fun rootMenu(): MenuData = parentMenu.rootMenu()
}

/** A menu item, and the menu that it opens, if any. */
class MenuItemData(@JvmField var subMenu: SubMenuData? = null)

open class MenuPresenterBase(@JvmField var callback: MenuPresenterCallback?, @JvmField var menu: MenuData?)

/** The menu callbacks of a toolbar, answered by the providers of its owner's menu host. */
class ToolbarMenuCallbacks(@JvmField val owner: Owner) {
    class Owner(@JvmField val menuHostHelper: MenuHostHelper)

    class MenuHostHelper {
        @JvmField
        val providers = CopyOnWriteArrayList<MenuProviderEntry>()
    }
}

class MenuProviderEntry(@JvmField val provider: Provider) {
    fun interface Provider {
        fun isHandled(): Boolean
    }
}

/** The showing menus of a cascading popup, the deepest last, and the handler of its hover posts. */
class CascadingPopup(@JvmField val handler: Handler) {
    @JvmField
    val showingMenus = ArrayList<CascadingMenuInfo>()
}

class CascadingMenuInfo(@JvmField val menu: MenuData)

/** The hover post: closes the next showing menu and opens the submenu of the hovered item. */
class HoverRunnable(
    @JvmField val helper: CompatHelper,
    @JvmField val next: CascadingMenuInfo?,
    @JvmField val item: MenuItemData?,
    @JvmField val menu: MenuData?
) : Runnable {
    override fun run() {
        next?.menu?.close(false)
        item?.subMenu?.isOpen = true
    }
}
