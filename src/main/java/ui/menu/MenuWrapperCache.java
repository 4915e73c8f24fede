/*
 * Caches wrappers for support-library menu items and submenus, so each wrapped object maps to one
 * wrapper until that wrapper is removed. Framework objects that are not support types pass through
 * unchanged. Both maps are created on first use. clearCaches empties them, and removeGroup and
 * removeItem drop item wrappers by the group or item id of the wrapper.
 */
package ui.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.internal.view.SupportSubMenu;

abstract class MenuWrapperCache {
    final Context context;
    private SimpleArrayMap<SupportMenuItem, MenuItem> menuItemWrappers;
    private SimpleArrayMap<SupportSubMenu, SubMenu> subMenuWrappers;

    MenuWrapperCache(Context context) {
        this.context = context;
    }

    final MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof SupportMenuItem) {
            SupportMenuItem compatItem = (SupportMenuItem) menuItem;
            if (this.menuItemWrappers == null) {
                this.menuItemWrappers = new SimpleArrayMap<>();
            }
            // A hit returns the wrapper made earlier, so repeated calls for one item yield the
            // same object.
            MenuItem wrappedItem = this.menuItemWrappers.get(menuItem);
            if (wrappedItem == null) {
                wrappedItem = new MenuItemWrapperICS(this.context, compatItem);
                this.menuItemWrappers.put(compatItem, wrappedItem);
            }
            return wrappedItem;
        }
        return menuItem;
    }

    final SubMenu wrapSubMenu(SubMenu subMenu) {
        if (subMenu instanceof SupportSubMenu) {
            SupportSubMenu compatSubMenu = (SupportSubMenu) subMenu;
            if (this.subMenuWrappers == null) {
                this.subMenuWrappers = new SimpleArrayMap<>();
            }
            SubMenu wrappedSubMenu = this.subMenuWrappers.get(compatSubMenu);
            if (wrappedSubMenu != null) {
                return wrappedSubMenu;
            }
            wrappedSubMenu = new SubMenuWrapper(this.context, compatSubMenu);
            this.subMenuWrappers.put(compatSubMenu, wrappedSubMenu);
            return wrappedSubMenu;
        }
        return subMenu;
    }

    /**
     * Null maps mean nothing was wrapped yet, so there is nothing to clear.
     */
    final void clearCaches() {
        if (this.menuItemWrappers != null) {
            this.menuItemWrappers.clear();
        }
        if (this.subMenuWrappers != null) {
            this.subMenuWrappers.clear();
        }
    }

    /**
     * Only item wrappers are checked here; submenu wrappers are left in place.
     */
    final void removeGroup(int groupId) {
        if (this.menuItemWrappers == null) {
            return;
        }
        for (int i = 0; i < this.menuItemWrappers.size(); i++) {
            if (this.menuItemWrappers.valueAt(i).getGroupId() == groupId) {
                this.menuItemWrappers.removeAt(i);
                // step back so the entry shifted into this slot is checked too
                i--;
            }
        }
    }

    final void removeItem(int itemId) {
        if (this.menuItemWrappers == null) {
            return;
        }
        for (int i = 0; i < this.menuItemWrappers.size(); i++) {
            if (this.menuItemWrappers.valueAt(i).getItemId() == itemId) {
                // Only the first wrapper with this id is removed.
                this.menuItemWrappers.removeAt(i);
                return;
            }
        }
    }
}
