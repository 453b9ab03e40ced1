package app.notice;

import androidx.lifecycle.Observer;

import com.lanratra.xinshengjingoa.ui.workbench.WorkbenchHomeFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.company.CompanyItem;

/**
 * Rebuilds the workbench shortcut list each time the observed list of company items changes. It
 * keeps only items whose key is among the fragment's selected names, keeps them in the order of
 * the incoming list, always appends an "add" entry at the end, and then refreshes the shortcut
 * adapter.
 */
public final class FavoriteListObserver implements Observer {
    public final WorkbenchHomeFragment fragment;

    public FavoriteListObserver(WorkbenchHomeFragment workbenchHomeFragment) {
        this.fragment = workbenchHomeFragment;
    }

    @Override
    public void onChanged(Object obj) {
        List list = (List) obj;
        WorkbenchHomeFragment workbenchHomeFragment = this.fragment;
        ArrayList arrayList = workbenchHomeFragment.quickItems;
        // The list is cleared first, so each change replaces all earlier entries.
        arrayList.clear();
        // A null list leaves only the "add" entry.
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                CompanyItem item = (CompanyItem) it.next();
                String id = item.key;
                // The break means each item is added at most once, even if selectedNames holds its
                // key twice.
                Iterator it2 = workbenchHomeFragment.selectedNames.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    } else if (((String) it2.next()).equals(id)) {
                        arrayList.add(item);
                        break;
                    }
                }
            }
        }
        // The "add" entry always comes last
        CompanyItem addItem = new CompanyItem();
        addItem.name = "添加常用";
        arrayList.add(addItem);
        // A size of 1 means nothing matched and only the "add" entry is left, so the fragment
        // fills the list by another route.
        if (arrayList.size() == 1) {
            workbenchHomeFragment.fillQuickItems();
        }
        workbenchHomeFragment.shortcutAdapter.notifyDataSetChanged();
    }
}
