package unnamed;

import android.content.Context;

/**
 * Lifecycle and callback hooks that a presenter implements for a MenuData and its sub-menus.
 */
public interface MenuPresenter
{
    public boolean c(final MenuItemData item);

    public boolean f(final MenuItemData item);
    
    public void initForMenu(final Context context, final MenuData menu);
    
    public boolean onSubMenuSelected(final SubMenuData subMenu);
    
    public void onCloseMenu(final MenuData menu, final boolean closeAll);
    
    public void setCallback(final MenuCallback callback);
    
    public void g();
    
    public boolean k();
}
