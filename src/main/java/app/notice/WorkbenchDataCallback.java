/*
 * Handles the replies of three workbench requests, chosen by mode. It keeps the unread count and
 * its badge on tab 3 up to date, marks the opened task as read and redraws that tab's list, or
 * turns a server list of shortcuts into company items posted to the account view model. Mode 1
 * relies on the count and the opened task set earlier by the other paths.
 */
package app.notice;

import android.util.Log;

import androidx.recyclerview.widget.ListAdapter;

import app.callbacks.FragmentViewBinding;

import app.task.TaskItem;
import app.task.TaskTab;

import com.lanratra.xinshengjingoa.net.bean.result.AppShortcut;
import com.lanratra.xinshengjingoa.net.bean.result.Result;
import com.lanratra.xinshengjingoa.ui.workbench.WorkbenchHomeFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import app.net.AbstractCallback;

import app.company.CompanyItem;

public final class WorkbenchDataCallback extends AbstractCallback {
    public final WorkbenchHomeFragment fragment;
    // 0: unread count, 1: affair marked as read, otherwise: shortcut list
    public final int mode;

    public WorkbenchDataCallback(WorkbenchHomeFragment workbenchHomeFragment, int i) {
        this.mode = i;
        this.fragment = workbenchHomeFragment;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.mode) {
            case 0:
                Result result = (Result) obj;
                WorkbenchHomeFragment workbenchHomeFragment = this.fragment;
                // When the count is null, the badge and the stored count are both set to zero
                // rather than left as they were.
                if (result.data == null) {
                    workbenchHomeFragment.copiedUnreadCount = 0;
                    WorkbenchHomeFragment.updateTabBadge(workbenchHomeFragment, 3, 0);
                    return;
                }
                workbenchHomeFragment.copiedUnreadCount = ((Integer) result.data).intValue();
                WorkbenchHomeFragment.updateTabBadge(workbenchHomeFragment, 3, ((Integer) result.data).intValue());
                return;
            case 1:
                Result readResult = (Result) obj;
                WorkbenchHomeFragment homeFragment = this.fragment;
                // The count is decremented before it is passed, so a count of 5 shows 4. It is not
                // kept from going below zero.
                WorkbenchHomeFragment.updateTabBadge(homeFragment, 3, --homeFragment.copiedUnreadCount);
                TaskItem taskItem = homeFragment.openedTask;
                if (taskItem != null) {
                    taskItem.read = true;
                }
                // Index 3 is the same tab that carries the badge. Every row is redrawn because the
                // read task's position is not known here.
                TaskTab taskTab = (TaskTab) homeFragment.pagerAdapter.tabs.get(3);
                ListAdapter taskAdapter = taskTab.listAdapter;
                taskTab.listAdapter.notifyItemRangeChanged(0, taskAdapter.getItemCount());
                return;
            default:
                Result shortcutResult = (Result) obj;
                List<AppShortcut> list = (List) shortcutResult.data;
                WorkbenchHomeFragment workbenchFragment = this.fragment;
                // When the list is empty or null, the quick items are cleared and null is posted,
                // so observers see that there are no shortcuts.
                if (list == null || ((List) shortcutResult.data).isEmpty()) {
                    workbenchFragment.quickItems.clear();
                    workbenchFragment.accountViewModel.keysData.setValue(null);
                    return;
                }
                try {
                    // requireContext throws when the fragment is detached, and the catch below
                    // swallows that.
                    FragmentViewBinding registry = FragmentViewBinding.loadShortcuts(workbenchFragment.requireContext());
                    ArrayList arrayList = new ArrayList();
                    for (AppShortcut appShortcut : (List<AppShortcut>) shortcutResult.data) {
                        String str = appShortcut.permission;
                        CompanyItem shortcutItem = null;
                        // Each shortcut's permission string is looked up in the shortcut registry.
                        // Permissions with no entry, or with an entry that parses to null, are
                        // skipped, so the posted list can be shorter than the server list.
                        JSONObject jSONObject = (JSONObject) ((HashMap) registry.primary).get(str);
                        if (jSONObject != null) {
                            shortcutItem = FragmentViewBinding.parsePermissionInfo(jSONObject);
                        }
                        if (shortcutItem != null) {
                            arrayList.add(shortcutItem);
                        }
                    }
                    // The list is posted only after every shortcut has been processed. Any failure
                    // before that leaves keysData unchanged.
                    workbenchFragment.accountViewModel.keysData.setValue(arrayList);
                    return;
                } catch (Exception unused) {
                    // Every exception is logged under the same message, whatever its real cause.
                    Log.d("mylog", "没有context");
                    return;
                }
        }
    }
}
