/*
 * Builds the side navigation menu as a list of NavItem entries. It starts from a full default list
 * whose module codes come from a string-array resource. For app owner ids 1, 2 and 3 it swaps in a
 * fixed list; for any other id it keeps only the items whose module is enabled in the settings
 * held by GlobalState.G. Settings and Log Out are appended last in every case, so they always
 * close the menu.
 */
package com.zaldalor.helper;

import android.content.Context;
import android.content.ContextWrapper;

import app.rewards.model.ClientModule;
import app.rewards.model.NavItem;
import app.util.AppContext;

import com.zaldalor.childrensorchard.R;
import com.zaldalor.custom.GlobalState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Extends ContextWrapper so the menu code can reach resources itself and hand itself to AppContext
 * as a Context.
 */
public class NavigationMenuFactory extends ContextWrapper {

    public NavigationMenuFactory(Context base) {
        super(base);
    }

    public List<NavItem> generateMenu() {

        int appOwnerId = new AppContext(this).getApplicationId();
        // Only indices 0 to 6 of module_code_list are read, so the array needs at least seven
        // entries or get throws IndexOutOfBoundsException.
        List<String> mCodes = Arrays.asList(this.getResources().getStringArray(R.array.module_code_list));
        List<NavItem> menuList = new ArrayList<>();

        menuList.add(new NavItem(mCodes.get(5), 0, false, 1, "My Badge", R.drawable.badge));
        // Items with an empty code, such as Home and My Profile, skip the module filtering below
        // and are always kept.
        menuList.add(new NavItem("", 0, false, 0, "Home", R.drawable.ic_home_white_24dp));
        menuList.add(new NavItem(mCodes.get(6), 0, false, 2, "Store Finder", R.drawable.search));
        menuList.add(new NavItem(mCodes.get(5), 0, false, 3, "My Rewards", R.drawable.punchorello));
        menuList.add(new NavItem(mCodes.get(5), 0, false, 4, "My Favorites", R.drawable.favsidebar));
        menuList.add(new NavItem(mCodes.get(5), 0, false, 5, "My Archives", R.drawable.archive));
        menuList.add(new NavItem(mCodes.get(3), 0, false, 6, "My Promotions", R.drawable.promo));
        menuList.add(new NavItem(mCodes.get(0), 0, false, 7, "My Gift Cards", R.drawable.ic_card_giftcard_white_24dp));
        menuList.add(new NavItem("", 0, false, 8, "My Profile", R.drawable.profile));
        // The unread count is read from GlobalState once, when the menu is built, so it stays the
        // same until generateMenu is called again.
        menuList.add(new NavItem(mCodes.get(2), GlobalState.G.getValidNotificationCounter(), true, 9, "Notifications", R.drawable.ic_notifications_none_white_24dp));
        menuList.add(new NavItem(mCodes.get(1), 0, false, 12, "Interests", R.drawable.ic_favorite_border_white_24dp));
        menuList.add(new NavItem(mCodes.get(4), 0, false, 11, "Preferences", R.drawable.ic_list_white_24dp));

        //Now based on app owner setup menu based module setting
        if (appOwnerId == 1 || appOwnerId == 2 || appOwnerId == 3) {//hard code for a app owner id
            // These owners get a fixed list with no module check, including Referrals and Shopping
            // History, which the default list lacks.
            menuList.clear();
            menuList.add(new NavItem("", 0, false, 0, "Home", R.drawable.ic_home_white_24dp));
            menuList.add(new NavItem(mCodes.get(6), 0, false, 2, "Store Finder", R.drawable.search));
            menuList.add(new NavItem(mCodes.get(3), 0, false, 6, "My Promotions", R.drawable.promo));
            menuList.add(new NavItem("", 0, false, 8, "My Profile", R.drawable.profile));
            menuList.add(new NavItem(mCodes.get(2), GlobalState.G.getValidNotificationCounter(), true, 9, "Notifications", R.drawable.ic_notifications_none_white_24dp));
            menuList.add(new NavItem("" , 0, false, 12, "Interests", R.drawable.ic_favorite_border_white_24dp));

            menuList.add(new NavItem("", 0, false, 14, "Referrals", R.drawable.ic_supervisor_account_white_24dp));
            menuList.add(new NavItem("", 0, false, 15, "Shopping History", R.drawable.ic_history_white_24dp));
            menuList.add(new NavItem("", 0, false, 11, "Preferences", R.drawable.ic_list_white_24dp));
        } else {

            // The filtered list keeps the default order, so My Badge stays ahead of Home when its
            // module is enabled. Example: with an empty module list only Home and My Profile pass,
            // and the final menu is Home, My Profile, Settings, Log Out.
            List<ClientModule> moduleList = GlobalState.G.getModuleSetting();
            List<NavItem> filteredList = new ArrayList<>();

            // An item with an empty code is always kept once. Any other item is kept once for
            // every module whose code matches, ignoring case, and is enabled. Items with no
            // matching module are dropped, and a code listed twice as enabled adds the item twice.
            for (NavItem item : menuList) {
                if (item.getCode().isEmpty()) {
                    filteredList.add(item);
                    continue;
                }
                for (ClientModule module : moduleList) {
                    if (item.getCode().equalsIgnoreCase(module.getCode())) {
                        if (module.isEnable()) {
                            filteredList.add(item);
                        }
                    }
                }
            }

            menuList.clear();
            // The reference now points to the filtered list, so the fixed items added below go
            // onto it.
            menuList = filteredList;

        }

        //now add fixed menu items
        menuList.add(new NavItem("", 0, false, 10, "Settings", R.drawable.setting));


        // Added after Settings, so Log Out is always the last entry.
        menuList.add(new NavItem("", 0, false, 13, "Log Out", R.drawable.logout2));

        return menuList;

    }

}
