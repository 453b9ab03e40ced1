package app.notice;

import app.model.AccountStore;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.lanratra.xinshengjingoa.ui.workbench.WorkbenchHomeFragment;

/**
 * Listener bound to the workbench home fragment. The refresh callback reloads
 * the fragment's data, the dismiss callback re-applies the search keyword to
 * the pager adapter.
 */
public final class WorkbenchSearchRefreshListener implements OnRefreshListener, Dismissible {

    public final WorkbenchHomeFragment fragment;

    /**
     * Creates a listener bound to the given workbench home fragment.
     *
     * @param fragment the workbench home fragment to notify and update
     */
    public WorkbenchSearchRefreshListener(WorkbenchHomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called when the refresh action is triggered. Reloads the saved apps,
     * loads the notices of the current account, re-applies the search keyword
     * once everything is loaded, and reloads the unread count.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The saved apps reload even when no account is set, since it runs before the account
        // check.
        fragment.loadApps();
        AccountStore account = (AccountStore) fragment.accountViewModel.accountLiveData.getValue();
        // With no account yet, neither the notices nor the unread count are reloaded.
        if (account == null) {
            return;
        }
        NoticeManager.load(account.userId);
        // The keyword is re-applied only when every notice has loaded; otherwise the adapter keeps
        // its previous filter.
        if (NoticeManager.isAllLoaded()) {
            String keyword = fragment.binding.searchInput.getText().toString();
            fragment.pagerAdapter.setKeyword(keyword);
        }
        fragment.loadUnreadCount();
    }

    /**
     * Called when the search is dismissed. Applies the current keyword
     * from the search input to the adapter.
     */
    @Override
    public void onDismiss() {
        // Reads the live input text, so an empty field clears the filter by passing an empty
        // keyword.
        String keyword = fragment.binding.searchInput.getText().toString();
        fragment.pagerAdapter.setKeyword(keyword);
    }
}
