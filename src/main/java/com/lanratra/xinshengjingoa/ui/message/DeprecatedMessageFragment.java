/*
 * Builds the message tab. It shows a paged list of messages, 20 per request, and keeps it filled
 * through two refresh layouts. It also loads the counters for the header badge and fills the
 * company and post lists of the switch. Network calls use OaApi with the shared headers, run on
 * the io scheduler and are delivered on the main thread to callback objects keyed by a number.
 * Those callbacks call back into the public helpers here. Pending calls are cancelled and the
 * binding is dropped when the view goes.
 */
package com.lanratra.xinshengjingoa.ui.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.OaApi;
import app.binding.DrawingDelegate;
import app.contacts.list.ListCallback;
import app.message.DeprecatedMessageCallback;
import app.message.DiffCallback;
import app.message.MessageClickListener;
import app.message.MessageFragmentCallback;
import app.message.MessageListAdapter;
import app.model.AccountStore;
import app.model.ScheduleViewModel;
import app.model.SignatureViewModel;
import app.net.AbstractCallback;
import app.net.ApiClient;
import app.net.ApiHeaders;
import app.notice.NoticeWebFragment;
import app.ui.base.BaseFragment;
import app.ui.base.ClickListener;

import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.net.bean.request.MessageListRequest;
import com.lanratra.xinshengjingoa.net.bean.result.data.MessageItem;
import com.lanratra.xinshengjingoa.ui.MainActivity;
import com.scwang.smart.refresh.header.MaterialHeader;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.List;

/**
 * The message tab: the inbox in pages of 20 with pull-to-refresh and load-more, the unread
 * counters, and the company/post switch in the header.
 */
public class DeprecatedMessageFragment extends BaseFragment {

    /** One binding; binding19 and binding2 are the names the switch and header helpers use. */
    public MessageBinding binding;
    /**
     * Aliases of binding. They are set and cleared together with it.
     */
    public MessageBinding binding19;
    public MessageBinding binding2;

    public MessageListAdapter messageAdapter;
    /** Companies of the switch. */
    public MessageListAdapter companyAdapter;
    /** Posts of the chosen company. */
    public MessageListAdapter postAdapter;

    /** Ids of the messages whose read flag is being sent. */
    public final HashSet<String> selectedIds = new HashSet<>();
    /**
     * The page last requested. refreshList resets it to 1.
     */
    public int pageIndex = 1;
    public int loadedPage = 1;
    /**
     * Paging flags that refreshList resets to false.
     */
    public boolean hasMore = false;
    public boolean loading = false;

    /**
     * Activity-scoped, so its accountData is the same instance for other screens of the activity.
     */
    public SignatureViewModel viewModel;
    public ScheduleViewModel listState;
    public View.OnClickListener moreClickListener;
    public MessageFragmentCallback accountObserver;

    /**
     * Each field holds the current request of one kind, so onDestroyView can cancel it.
     */
    public ListCallback listCall;
    public DeprecatedMessageCallback statsCall;
    public DeprecatedMessageCallback badgeCall;
    public DeprecatedMessageCallback companyCall;
    public DeprecatedMessageCallback postCall;
    /** The post switch request. */
    public DeprecatedMessageCallback switchPostCall;

    public static OaApi api() {
        return ApiClient.getInstance().create(OaApi.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Base-fragment inset flags. They are set before any view exists.
        this.consumeBottomInset = true;
        this.consumeEndInset = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        // Every view lookup goes through this binding. It is null between onDestroyView and the
        // next onCreateView.
        binding = new MessageBinding(view);
        binding19 = binding;
        binding2 = binding;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        moreClickListener = new ClickListener(this, 3);
        binding.imEntry.setOnClickListener(new MessageClickListener(this, 0));
        binding.toolbarMask.setOnClickListener(new MessageClickListener(this, 2));
        binding.companyContainer.setOnClickListener(new MessageClickListener(this, 1));

        // The company list and the post list share one callback object for their rows.
        MessageFragmentCallback switchCallback = new MessageFragmentCallback(this, 0);
        companyAdapter = new MessageListAdapter(new DiffCallback(0), 0);
        companyAdapter.listener = switchCallback;
        postAdapter = new MessageListAdapter(new DiffCallback(1), 1);
        postAdapter.listener = switchCallback;
        binding.companyList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.companyList.setAdapter(companyAdapter);
        binding.postList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.postList.setAdapter(postAdapter);

        // The third adapter mode, message rows, uses the shared item diff callback.
        messageAdapter = new MessageListAdapter(MessageListAdapter.ITEM_CALLBACK, 2);
        // In the message mode the adapter carries the row click delegate and the fragment manager
        // the attachment downloads show their dialog in.
        messageAdapter.selectedId = new DrawingDelegate(7, this);
        messageAdapter.listener = getChildFragmentManager();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(messageAdapter);

        // One listener object serves refresh and load-more of the list. The empty-state layout
        // only refreshes, because there is nothing to page.
        MessageFragmentCallback pageCallback = new MessageFragmentCallback(this, 2);
        binding.refreshLayout.setRefreshHeader(new MaterialHeader(requireContext()));
        binding.refreshLayout.setOnRefreshListener(pageCallback);
        binding.refreshLayout.setOnLoadMoreListener(pageCallback);
        binding.secondRefreshLayout.setRefreshHeader(new MaterialHeader(requireContext()));
        binding.secondRefreshLayout.setOnRefreshListener(pageCallback);
        binding.secondRefreshLayout.setEnableLoadMore(false);

        viewModel = new ViewModelProvider(requireActivity()).get(SignatureViewModel.class);
        // The account is seeded from the store only when no other screen has put one in yet.
        if (viewModel.accountData.getValue() == null) {
            viewModel.accountData.setValue(AccountStore.getInstance(requireContext()));
        }
        accountObserver = new MessageFragmentCallback(this, 1);
        viewModel.accountData.observe(getViewLifecycleOwner(), accountObserver);

        companyCall = new DeprecatedMessageCallback(this, 2);
        // Requests the company list (argument "1") once per view. refreshList then loads the first
        // page and the counters.
        api().getLoginCompanies(ApiHeaders.headers, "1").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(companyCall);
        refreshList();
    }

    @Override
    public void onDestroyView() {
        // Every pending request is cancelled before the binding is dropped. Helpers that may still
        // run, such as updateBadge and updateMoreButton, check for a null binding.
        for (AbstractCallback call : new AbstractCallback[]{listCall, statsCall, badgeCall, companyCall, postCall, switchPostCall}) {
            if (call != null) {
                call.cancel();
            }
        }
        super.onDestroyView();
        binding = null;
        binding19 = null;
        binding2 = null;
    }

    public final AccountStore account() {
        AccountStore account = (AccountStore) viewModel.accountData.getValue();
        // Falls back to the stored account while the view model holds none.
        return account != null ? account : AccountStore.getInstance(requireContext());
    }

    /** Reloads the first page and the counters. */
    public final void refreshList() {
        pageIndex = 1;
        hasMore = false;
        loading = false;
        // Page size and page number go to the API as strings, here "20" and "1". This is a
        // replacing load, not an append.
        loadMessages(account().userId, String.valueOf(20), String.valueOf(pageIndex), false);
        fetchMessageStats();
    }

    /** append adds the page to the list shown; otherwise the page replaces it. */
    public final void loadMessages(String userId, String size, String current, boolean append) {
        // A list request still pending is cancelled, so only the newest page request keeps its
        // callback.
        if (listCall != null) {
            listCall.cancel();
        }
        // ListCallback is told whether to append, so it knows how to merge the page into the list.
        listCall = new ListCallback(this, append, 1);
        api().getMessageList(ApiHeaders.headers, new MessageListRequest(userId, size, current)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listCall);
    }

    /** The inbox counters (stored for the tab badge) and the private-message count of the header. */
    public final void fetchMessageStats() {
        String userId = account().userId;
        // Two separate requests: the inbox statistics and the unread private-message count.
        statsCall = new DeprecatedMessageCallback(this, 5);
        api().getMsgCountStatistics(ApiHeaders.headers, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(statsCall);
        badgeCall = new DeprecatedMessageCallback(this, 0);
        api().getUnreadCount(ApiHeaders.headers, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(badgeCall);
    }

    /** The list shows while it has rows; the empty state, which can also be pulled, otherwise. */
    public final void updateEmptyView(List list) {
        // Null counts as empty. Only one of the two refresh layouts is visible at a time.
        boolean empty = list == null || list.isEmpty();
        binding.refreshLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        binding.secondRefreshLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /** Sets the read status of the row of the message and redraws it. */
    public final void updateItemStatus(String receiverMsgId, String status) {
        List<MessageItem> items = messageAdapter.getCurrentList();
        // Changes the item object in place and redraws only its row. Only the first match is
        // changed. An id missing from the list changes nothing.
        for (int i = 0; i < items.size(); i++) {
            if (receiverMsgId.equals(items.get(i).receiverMsgId)) {
                items.get(i).status = status;
                messageAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /** A company was chosen in the switch: its posts are loaded. */
    public final void onCompanySelected(String companyId) {
        loadPosts(companyId);
    }

    public final void loadPosts(String companyId) {
        // A post request for an earlier company is cancelled, so a slower answer cannot fill the
        // list for the wrong company.
        if (postCall != null) {
            postCall.cancel();
        }
        postCall = new DeprecatedMessageCallback(this, 3);
        api().getLoginPosts(ApiHeaders.headers, companyId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(postCall);
    }

    /** Opens the approval (status 0) or vehicle (status 3) item a message points to. */
    public final void openMessageDetail(String keyword, int taskStatus) {
        // The page receives, for example, {"taskId":"k1","taskStatus":3} as affairData.
        JSONObject affair = new JSONObject();
        try {
            affair.put("taskId", keyword);
            affair.put("taskStatus", taskStatus);
        } catch (JSONException e) {
            // A JSONException here becomes an unchecked exception rather than being swallowed.
            throw new IllegalStateException(e);
        }
        Bundle bundle = new Bundle();
        // Only status 3 gets the vehicle title; any other status gets the approval title.
        bundle.putString("title", taskStatus == 3 ? "用车详情" : "审批详情");
        // The page URL is two string resources joined.
        bundle.putString("url", getString(2131689796) + getString(2131689499));
        bundle.putString("affairData", affair.toString());
        NoticeWebFragment webFragment = new NoticeWebFragment();
        webFragment.setArguments(bundle);
        ((MainActivity) requireActivity()).switchFragment(webFragment, true);
    }

    public final void showMessageMissing() {
        Toast.makeText(requireContext(), "该消息暂无可查看的内容", Toast.LENGTH_SHORT).show();
    }

    public final void onNoticeUnavailable() {
        Toast.makeText(requireContext(), "该公告已撤回", Toast.LENGTH_SHORT).show();
    }

    public final void showToolbar() {
        binding.toolbar.setVisibility(View.VISIBLE);
    }

    public final void hideToolbar() {
        binding.toolbar.setVisibility(View.GONE);
    }

    /** The private-message count on the header entry; none hides the badge. */
    public static void updateBadge(DeprecatedMessageFragment fragment, Integer count) {
        if (fragment.binding == null) {
            return;
        }
        // A null count is treated as 0. Above 99 the badge reads "99+" (120 shows "99+"), and 0
        // hides it.
        int unread = count == null ? 0 : count;
        fragment.binding.imBadge.setText(unread > 99 ? "99+" : String.valueOf(unread));
        fragment.binding.imBadge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    /** The switch arrow shows only when there is another company or post to choose. */
    public static void updateMoreButton(DeprecatedMessageFragment fragment) {
        if (fragment.binding == null) {
            return;
        }
        // One company with three posts still shows the arrow; one of each hides it.
        boolean choice = fragment.companyAdapter.getItemCount() > 1 || fragment.postAdapter.getItemCount() > 1;
        fragment.binding.companySelector.setVisibility(choice ? View.VISIBLE : View.GONE);
    }
}
