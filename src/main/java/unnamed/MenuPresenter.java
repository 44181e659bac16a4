package unnamed;

import android.content.Context;

/**
 * Lifecycle and callback hooks that a presenter implements for a MenuModel and its sub-menus.
 */
public interface MenuPresenter
{
    public boolean c(final MenuItemModel item);

    public boolean f(final MenuItemModel item);
    
    public void initForMenu(final Context context, final MenuModel menu);
    
    public boolean onSubMenuSelected(final SubMenuModel subMenu);
    
    public void onCloseMenu(final MenuModel menu, final boolean closeAll);
    
    public void setCallback(final MenuCallback callback);
    
    public void g();
    
    public boolean k();
}
