/*
 * Network callback shared by two screens and chosen by kind. With 0 it rebuilds the contacts
 * fragment's sorted, sectioned list; with any other value it loads a page of messages into the
 * message fragment. For messages, refresh true means this page is added after the rows already
 * shown, and false means it replaces them. onRequestFailed and onFailure behave the same. When
 * appending fails, pageIndex is stepped back; when replacing fails, the list is cleared.
 */
package app.contacts.list;

import app.net.AbstractCallback;
import app.ui.base.BaseFragment;
import app.util.ContactComparator;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanratra.xinshengjingoa.net.bean.result.Result;
import com.lanratra.xinshengjingoa.net.bean.result.data.FrequentContactItem;
import com.lanratra.xinshengjingoa.net.bean.result.data.FrequentContactListResponse;
import com.lanratra.xinshengjingoa.net.bean.result.data.MessageItem;
import com.lanratra.xinshengjingoa.net.bean.result.data.MessageListResponse;
import com.lanratra.xinshengjingoa.ui.contacts.ContactsFragment;
import com.lanratra.xinshengjingoa.ui.message.DeprecatedMessageFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListCallback extends AbstractCallback {

    /**
     * 0 selects the contacts branch; every other value selects the messages branch.
     */
    public final int kind;
    public final BaseFragment owner;
    /**
     * For contacts, it decides whether the list or the empty view is shown; for messages, it means
     * append and not replace.
     */
    public final boolean refresh;

    public ListCallback(BaseFragment owner, boolean refresh, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.refresh = refresh;
    }

    @Override
    public final void onSuccess(Object result) {
        int i = kind;
		boolean refreshFlag = refresh;
        switch (i) {
            case 0:
                Result contactResult = (Result) result;
                final ContactsFragment contactsFragment = ((ContactsFragment) owner);
                ((SmartRefreshLayout) contactsFragment.binding.refreshLayout).finishRefresh();
                // Null data, null records and empty records all go to the else branch, which
                // clears the list.
                if (contactResult.data != null && ((FrequentContactListResponse) contactResult.data).records != null && !((FrequentContactListResponse) contactResult.data).records.isEmpty()) {
                    contactsFragment.searchResults.clear();
                    final ArrayList sortedItems = new ArrayList();
                    for (final FrequentContactItem contactEntry : ((FrequentContactListResponse) contactResult.data).records) {
                        final ContactItem contactItem = new ContactItem();
                        contactItem.username = contactEntry.username;
                        contactItem.userId = contactEntry.sysUserId;
                        contactItem.avatarUrl = contactEntry.avatarUrl;
                        contactItem.companyName = contactEntry.companyName;
                        sortedItems.add(contactItem);
                    }
                    // Sorting first puts entries with the same index letter next to each other, so
                    // one pass can add headers. Letters A, A, B give ["A", a1, a2, "B", b1].
                    Collections.sort(sortedItems, new ContactComparator(2));
                    // Insert a section header whenever the index letter changes
                    String previousIndexLetter = "";
                    for (final ContactItem item : (ArrayList<ContactItem>) sortedItems) {
                        String indexLetter = item.getIndexLetter();
                        if (!indexLetter.equals(previousIndexLetter)) {
                            contactsFragment.searchResults.add(indexLetter);
                            previousIndexLetter = indexLetter;
                        }
                        contactsFragment.searchResults.add(item);
                    }
                    contactsFragment.searchAdapter.notifyDataSetChanged();
                    // With a search keyword set, the local filter is applied to the new data and
                    // the view is not switched here.
                    if (!contactsFragment.searchKeyword.isEmpty()) {
                        contactsFragment.applyLocalFilter();
                        return;
                    }
                    if (refreshFlag) {
                        contactsFragment.showContactList();
                        return;
                    }
                } else {
                    contactsFragment.searchResults.clear();
                    contactsFragment.searchAdapter.notifyDataSetChanged();
                    if (refreshFlag) {
                        contactsFragment.showEmpty();
                        return;
                    }
                }
                return;
            default:
                final DeprecatedMessageFragment messageFragment = ((DeprecatedMessageFragment) owner);
                final MessageListResponse messageListResponse = (MessageListResponse) ((Result) result).data;
                if (messageListResponse != null && messageListResponse.records != null) {
                    final List<MessageItem> records = messageListResponse.records;
					messageFragment.loadedPage = messageListResponse.pages;
                    // More pages are expected only if the page index is below the page count and
                    // this page was full. Page 2 of 5 with 20 rows gives true; 13 rows gives
                    // false.
                    messageFragment.hasMore = messageFragment.pageIndex < messageFragment.loadedPage && records.size() == 20;
                    if (refreshFlag) {
                        // A new list with the old rows plus this page is submitted, so earlier
                        // pages stay visible.
                        final ArrayList merged = new ArrayList(messageFragment.messageAdapter.getCurrentList());
                        merged.addAll(records);
						messageFragment.messageAdapter.submitList(merged);
						messageFragment.updateEmptyView(merged);
                        final boolean fullPage = records.size() == 20;
                        messageFragment.binding.refreshLayout.finishLoadMore(true);
                        // Load more stays on only after a full page of 20.
                        messageFragment.binding.refreshLayout.setEnableLoadMore(fullPage);
                        messageFragment.loading = false;
                        return;
                    }
					messageFragment.messageAdapter.submitList(records);
					messageFragment.updateEmptyView(records);
                    final boolean fullPage = records.size() == 20;
                    messageFragment.binding.refreshLayout.finishRefresh();
                    messageFragment.binding.secondRefreshLayout.finishRefresh();
                    messageFragment.binding.refreshLayout.setEnableLoadMore(fullPage);
                    // refreshFlag is always false at this point, so any non-empty first page
                    // scrolls back to the top.
                    if (!refreshFlag && records.size() > 0) {
                        messageFragment.binding.recyclerView.scrollToPosition(0);
                        return;
                    }
                    return;
                } else {
                    // No records while appending ends load more as a success and turns it off,
                    // because there is nothing more to fetch.
                    if (refreshFlag) {
                        messageFragment.binding.refreshLayout.finishLoadMore(true);
                        messageFragment.binding.refreshLayout.setEnableLoadMore(false);
                        return;
                    }
					// No records on a full load shows an empty list and closes both refresh
					// headers.
					messageFragment.messageAdapter.submitList(new ArrayList());
					messageFragment.updateEmptyView(new ArrayList());
                    messageFragment.binding.refreshLayout.finishRefresh();
                    messageFragment.binding.secondRefreshLayout.finishRefresh();
                    messageFragment.binding.refreshLayout.setEnableLoadMore(false);
                    return;
                }
        }
    }

    @Override
    public final void onRequestFailed(int errorCode, String errorMsg) {
        int i = kind;
		boolean refreshFlag = refresh;
        switch (i) {
            case 0:
                final ContactsFragment contactsFragment = ((ContactsFragment) owner);
                ((SmartRefreshLayout) contactsFragment.binding.refreshLayout).finishRefresh();
                // Only a refresh-type load clears the contacts and shows the empty view; otherwise
                // the old list stays.
                if (refreshFlag) {
                    contactsFragment.searchResults.clear();
                    contactsFragment.searchAdapter.notifyDataSetChanged();
                    contactsFragment.showEmpty();
                }
                return;
            default:
                final DeprecatedMessageFragment messageFragment = ((DeprecatedMessageFragment) owner);
                if (refreshFlag) {
					// Stepping pageIndex back and clearing loading lets the next load-more ask for
					// the failed page again.
					messageFragment.pageIndex--;
					messageFragment.loading = false;
                    messageFragment.binding.refreshLayout.finishLoadMore(false);
                    return;
                }
				messageFragment.messageAdapter.submitList(new ArrayList());
				messageFragment.updateEmptyView(new ArrayList());
                // Both headers are closed at once and marked as failed.
                messageFragment.binding.refreshLayout.finishRefresh(0, false, null);
                messageFragment.binding.secondRefreshLayout.finishRefresh(0, false, null);
                messageFragment.binding.refreshLayout.setEnableLoadMore(false);
                return;
        }
    }

    @Override
    public final void onFailure(int n, String s) {
        int ix = kind;
		boolean refreshFlag = refresh;
        switch (ix) {
            case 0:
                final ContactsFragment contactsFragment = ((ContactsFragment) owner);
                ((SmartRefreshLayout) contactsFragment.binding.refreshLayout).finishRefresh();
                if (refreshFlag) {
                    contactsFragment.searchResults.clear();
                    contactsFragment.searchAdapter.notifyDataSetChanged();
                    contactsFragment.showEmpty();
                }
                return;
            default:
                final DeprecatedMessageFragment messageFragment = ((DeprecatedMessageFragment) owner);
                if (refreshFlag) {
					messageFragment.pageIndex--;
					messageFragment.loading = false;
                    messageFragment.binding.refreshLayout.finishLoadMore(false);
                    return;
                }
				messageFragment.messageAdapter.submitList(new ArrayList());
				messageFragment.updateEmptyView(new ArrayList());
                messageFragment.binding.refreshLayout.finishRefresh(0, false, null);
                messageFragment.binding.secondRefreshLayout.finishRefresh(0, false, null);
                messageFragment.binding.refreshLayout.setEnableLoadMore(false);
                return;
        }
    }
}
