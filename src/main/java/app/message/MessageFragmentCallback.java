/*
 * Acts as load-more listener, refresh listener and account observer for the message fragment,
 * reading and writing the fragment's paging fields directly. Load-more requests a page only while
 * hasMore is set, no load is in flight and pageIndex is below loadedPage. It then marks loading
 * and requests the next page of 20 for the current account's user. An account change redraws the
 * portrait and name and copies the current company and post ids into the two adapters. Refresh
 * calls refreshList in every mode.
 */
package app.message;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.model.AccountStore;

import androidx.lifecycle.Observer;

import com.lanratra.xinshengjingoa.core.view.PortraitView;
import com.lanratra.xinshengjingoa.ui.message.DeprecatedMessageFragment;

public final class MessageFragmentCallback implements OnLoadMoreListener, Observer, OnRefreshListener {
    public final int mode;
    public final DeprecatedMessageFragment fragment;

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Every path that does not load still calls finishLoadMore(true), so the load-more spinner always ends.
        if (fragment.hasMore && !fragment.loading) {
            // Example: pageIndex 2 with loadedPage 3 requests page 3. Once pageIndex reaches 3,
            // the else branch clears hasMore, so later calls end at once.
            if (fragment.pageIndex < fragment.loadedPage) {
                AccountStore accountStore = (AccountStore) fragment.viewModel.accountData.getValue();
                // Without an account there is no user id to query, so the spinner is closed and
                // pageIndex is left unchanged.
                if (accountStore == null) {
                    fragment.binding2.refreshLayout.finishLoadMore(true);
                    return;
                }

                fragment.pageIndex++;
                // loading is set before the request, so a second load-more during it takes the
                // outer else branch.
                fragment.loading = true;
                fragment.loadMessages(
                        accountStore.userId,
                        String.valueOf(20),
                        String.valueOf(fragment.pageIndex),
                        true
                );
            } else {
                fragment.hasMore = false;
                fragment.binding2.refreshLayout.finishLoadMore(true);
            }
        } else {
            fragment.binding2.refreshLayout.finishLoadMore(true);
        }
    }

    @Override
    public void onChanged(Object data) {
        AccountStore accountStore = (AccountStore) data;
        // A null value, for example before any account is loaded, leaves the header as it is.
        if (accountStore == null) {
            return;
        }

        PortraitView view = fragment.binding2.portraitView;
        view.displayMode = 1;
        // portraitType 0 maps to view mode 1 and any other value to 0; gender 0 stays 0 and any
        // other value becomes 1.
        view.setMode(accountStore.portraitType == 0 ? 1 : 0);
        view.setImageUrl(accountStore.portraitUrl);
        view.setName(accountStore.userName);
        view.setGender(accountStore.gender == 0 ? 0 : 1);

        fragment.binding2.nameText.setText(accountStore.userName);
        // Copying the ids lets the company and post adapters mark the current selection the next
        // time they bind rows.
        fragment.companyAdapter.selectedId = accountStore.currentCompanyId;
        fragment.postAdapter.selectedId = accountStore.currentPostId;
    }

    public MessageFragmentCallback(DeprecatedMessageFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        switch (mode) {
            case 2:
                fragment.refreshList();
                return;
            default:
                fragment.refreshList();
                return;
        }
    }
}
