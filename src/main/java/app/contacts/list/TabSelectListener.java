/*
 * Handles tab selection for two kinds of tab bar, chosen by mode. In mode 0 the tab position
 * becomes the contacts fragment's search type: position 0 reloads the company list and any other
 * position shows search results, and a non-empty keyword also queues a DeferredAction on the
 * content layout. In any other mode the position selects the ViewPager2 page of the same index
 * with a smooth scroll.
 */
package app.contacts.list;

import app.callbacks.DeferredAction;

import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.lanratra.xinshengjingoa.ui.contacts.ContactsFragment;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab 選中監聽器。mode 區分：
 *
 * mode=0: 通訊錄頁切換公司/部門
 * 其他: 切換 ViewPager2 頁面
 */
public final class TabSelectListener implements TabLayout.OnTabSelectedListener {

    public final int mode;
    /**
     * A ContactsFragment in mode 0 and a ViewPager2 otherwise; any other type throws on the first
     * selection.
     */
    public final Object target;

    public TabSelectListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        switch (mode) {
            case 0: {
                int pos = tab.getPosition();
                ContactsFragment f = (ContactsFragment) target;
                f.searchType = pos;
                if (pos == 0) {
                    f.loadContacts();
                } else {
                    f.showSearchResults();
                }
                // post puts the action on the view's message queue, so it runs after this handler
                // and the load or search above have returned.
                if (!f.searchKeyword.isEmpty()) {
                    ((LinearLayout) f.binding.contentLayout).post(new DeferredAction(16, this));
                }
                break;
            }
            default: {
                int pos = tab.getPosition();
                ViewPager2 pager = (ViewPager2) target;
                pager.setCurrentItem(pos, true);
                break;
            }
        }
    }

    /**
     * Unselecting and reselecting need no handling, so tapping the current tab again does not
     * reload anything.
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
