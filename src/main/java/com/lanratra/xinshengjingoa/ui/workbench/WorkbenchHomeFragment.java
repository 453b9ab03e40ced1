/*
 * Builds and drives the workbench screen. onCreate puts the stored account into the activity-wide
 * AccountViewModel and copies its permission keys; onViewCreated wires the banner, the four-column
 * grid, the search box and the task tabs, then refreshes the notice views and sends two requests.
 * Notice changes arrive through a listener in NoticeManager.listeners and saved-app keys through
 * an observer of accountViewModel.keysData. onDestroyView removes both, clears the pending
 * runnables, cancels the latest request callbacks and nulls binding, and updateNoticeViews,
 * updateUnreadHint and updateTabBadge return early while binding is null, so late callbacks leave
 * the views alone.
 */
package com.lanratra.xinshengjingoa.ui.workbench;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.net.bean.request.GetToMeAffairUnreadCountRequest;

import org.json.JSONArray;

import java.util.ArrayList;

import app.account.AccountViewModel;
import app.api.OaApi;
import app.callbacks.FragmentViewBinding;
import app.company.CompanyItem;
import app.contacts.list.SearchTextWatcher;
import app.face.ListenerHolder;
import app.model.AccountStore;
import app.net.ApiClient;
import app.net.ApiHeaders;
import app.notice.AffairDetailOpener;
import app.notice.FavoriteListObserver;
import app.notice.ItemAdapter;
import app.notice.NoticeItem;
import app.notice.NoticeManager;
import app.notice.SpacingDecoration;
import app.notice.WorkbenchDataCallback;
import app.notice.WorkbenchPageCallback;
import app.notice.WorkbenchPageSwitcher;
import app.notice.WorkbenchSearchRefreshListener;
import app.task.TaskItem;
import app.task.TaskTab;
import app.task.TaskTabAdapter;
import app.ui.base.BaseFragment;
import app.ui.click.ClickDispatcher;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The workbench tab: the notice banner (advancing every 3 s), the quick-access grid ending in
 * "添加常用", the task search box, and the four task tabs (我的待办, 已办结的, 我发起的, 抄送我的)
 * with their badges. Pulling down reloads the apps, notices, tabs and the copied-to-me count.
 * The listeners in app.notice reach its members under the names they use.
 */
public class WorkbenchHomeFragment extends BaseFragment {
    public WorkbenchBinding binding;
    /**
     * Set and cleared together with binding, so both always name the same object.
     */
    public WorkbenchBinding binding20;
    /**
     * Both handlers run on the main thread; handler carries refreshRunnable and uiHandler carries
     * tabRunnable, and onDestroyView removes each from its own handler.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * updateNoticeViews removes this runnable before reposting it, so at most one banner advance
     * is pending at a time.
     */
    public final WorkbenchPageSwitcher refreshRunnable = new WorkbenchPageSwitcher(this, 0);
    public final WorkbenchPageSwitcher tabRunnable = new WorkbenchPageSwitcher(this, 1);
    /** The notice banner. */
    public ItemAdapter noticeAdapter;
    public ItemAdapter shortcutAdapter;
    public TaskTabAdapter pagerAdapter;
    public final FavoriteListObserver favoriteObserver = new FavoriteListObserver(this);
    /** The grid's entries (CompanyItem), the last one "添加常用". */
    public final ArrayList quickItems = new ArrayList();
    /** Permission keys of the account: only these apps may show in the grid. */
    public final ArrayList<String> selectedNames = new ArrayList<>();
    /** Unread count of the copied-to-me tab. */
    public int copiedUnreadCount = 0;
    /** The task last opened, flagged read once the server confirms. */
    public TaskItem openedTask;
    public final WorkbenchDataCallback readCallback = new WorkbenchDataCallback(this, 1);
    public final WorkbenchSearchRefreshListener refreshListener = new WorkbenchSearchRefreshListener(this);
    /** The activity's AccountViewModel: the account and the keys of its saved apps. */
    public AccountViewModel accountViewModel;
    public final ListenerHolder noticeListener = new ListenerHolder(1, this);
    public WorkbenchDataCallback appsCallback;
    public WorkbenchDataCallback unreadCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so other fragments of the same activity get this same model
        // instance.
        AccountViewModel model = new ViewModelProvider(requireActivity()).get(AccountViewModel.class);
        accountViewModel = model;
        AccountStore account = AccountStore.getInstance(requireContext());
        model.account.setValue(account);
        // A null permission list leaves selectedNames empty, and fillQuickItems then adds no app.
        if (account.permissions != null) {
            selectedNames.addAll(account.permissions);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workbench, container, false);
        binding = new WorkbenchBinding(view);
        binding20 = binding;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AccountStore account = AccountStore.getInstance(requireContext());

        // The banner starts from NoticeManager.notices, the same shared list updateUnreadHint
        // counts.
        noticeAdapter = new ItemAdapter(ItemAdapter.recordDiff, 0);
        noticeAdapter.listener = favoriteObserver;
        noticeAdapter.submitList(NoticeManager.notices);
        binding.pager.setAdapter(noticeAdapter);
        binding.pager.registerOnPageChangeCallback(new WorkbenchPageCallback(this, 1));

        shortcutAdapter = new ItemAdapter(ItemAdapter.shortcutDiff, 1);
        shortcutAdapter.listener = favoriteObserver;
        shortcutAdapter.submitList(quickItems);
        // Four columns, so the at most four apps fillQuickItems adds fill one row and "添加常用"
        // starts the next.
        binding.shortcutList.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        binding.shortcutList.addItemDecoration(new SpacingDecoration(0));
        binding.shortcutList.setAdapter(shortcutAdapter);
        // With no keys in the model yet, the observer is called once with null by hand, since
        // observe alone may deliver nothing until a value is set.
        if (accountViewModel.keysData.getValue() == null) {
            favoriteObserver.onChanged(null);
        }
        accountViewModel.keysData.observe(getViewLifecycleOwner(), favoriteObserver);

        binding.searchInput.addTextChangedListener(new SearchTextWatcher(this, 1));
        binding.clearButton.setOnClickListener(new ClickDispatcher(13, this));

        // The adapter is configured field by field before setAdapter; an empty keyword means no
        // search filter at first.
        pagerAdapter = new TaskTabAdapter();
        pagerAdapter.userId = account.userId;
        pagerAdapter.keyword = "";
        pagerAdapter.callback = new AffairDetailOpener(this);
        pagerAdapter.host = refreshListener;
        pagerAdapter.tabs = new ArrayList();
        // Insertion order fixes the tab positions 0 to 3; "抄送我的" is position 3, the tab whose
        // badge loadUnreadCount's count is for.
        pagerAdapter.tabs.add(new TaskTab(pagerAdapter, 0));
        pagerAdapter.tabs.add(new TaskTab(pagerAdapter, 1));
        pagerAdapter.tabs.add(new TaskTab(pagerAdapter, 2));
        pagerAdapter.tabs.add(new TaskTab(pagerAdapter, "抄送我的"));
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.registerOnPageChangeCallback(new WorkbenchPageCallback(this, 0));
        // attach must follow setAdapter, since TabLayoutMediator rejects a ViewPager2 without an
        // adapter; each tab's text is the title of the TaskTab at the same position.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager,
                (tab, position) -> tab.setText(((TaskTab) pagerAdapter.tabs.get(position)).title)).attach();

        binding.refreshLayout.setOnRefreshListener(refreshListener);
        // Removed again in onDestroyView, so notice changes stop reaching this fragment once its
        // view is gone.
        NoticeManager.listeners.add(noticeListener);
        updateNoticeViews();
        loadApps();
        loadUnreadCount();
    }

    /** A message of the workbench menu (PreferenceChangeListener) asks for the "我发起的" tab. */
    @Override
    public void onResume() {
        super.onResume();
        // remove reads and clears the flag in one step, so the jump to position 2 happens once per
        // setting, without animation.
        if ("1".equals(ApiHeaders.values.remove("跳转到我发起的"))) {
            binding.viewPager.setCurrentItem(2, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NoticeManager.listeners.remove(noticeListener);
        handler.removeCallbacks(refreshRunnable);
        uiHandler.removeCallbacks(tabRunnable);
        accountViewModel.keysData.removeObserver(favoriteObserver);
        if (appsCallback != null) {
            appsCallback.cancel();
        }
        if (unreadCallback != null) {
            unreadCallback.cancel();
        }
        // From here on the update methods' null checks turn late callbacks into no-ops.
        binding = null;
        binding20 = null;
    }

    /** Asks for the user's saved quick-access apps; the answer fills the grid. */
    public void loadApps() {
        // Each call replaces appsCallback, so onDestroyView cancels only the latest apps request.
        appsCallback = new WorkbenchDataCallback(this, 2);
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the callback may touch views.
        ApiClient.getInstance().create(OaApi.class).getApplications(ApiHeaders.headers)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(appsCallback);
    }

    /** Asks for the number of unread copied-to-me tasks, the badge of tab 3. */
    public void loadUnreadCount() {
        GetToMeAffairUnreadCountRequest request = new GetToMeAffairUnreadCountRequest();
        request.userId = AccountStore.getInstance(requireContext()).userId;
        request.readStatusKeyword = "0";
        request.taskStatus = 4;
        unreadCallback = new WorkbenchDataCallback(this, 0);
        ApiClient.getInstance().create(OaApi.class).countUnreadTasks(ApiHeaders.headers, request)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(unreadCallback);
    }

    /**
     * With no saved app to show, the grid gets the first four catalogue apps the user may use,
     * before "添加常用".
     */
    public void fillQuickItems() {
        // A null catalogue leaves the grid as it is.
        JSONArray catalogue = (JSONArray) FragmentViewBinding.loadShortcuts(requireContext()).secondary;
        if (catalogue == null) {
            return;
        }
        int added = 0;
        // Stops at the end of the catalogue or after four apps; null or unpermitted entries are
        // skipped without counting. E.g. if entries 1, 3, 6, 7 and 9 are permitted, it adds 1, 3,
        // 6 and 7, then stops.
        for (int i = 0; i < catalogue.length() && added < 4; i++) {
            CompanyItem item = FragmentViewBinding.parsePermissionInfo(catalogue.optJSONObject(i));
            if (item != null && selectedNames.contains(item.key)) {
                // Inserting just before the last entry keeps "添加常用" last and the apps in catalogue
                // order: [添加常用] becomes [A, 添加常用], then [A, B, 添加常用].
                quickItems.add(quickItems.size() - 1, item);
                added++;
            }
        }
    }

    /** After the notices changed: banner dots and board name, auto-advance, unread hint. */
    public void updateNoticeViews() {
        if (binding == null) {
            return;
        }
        int count = noticeAdapter.getItemCount();
        // Clamps the page to the last index, and to 0 when empty: page 5 with 3 notices gives
        // min(5, 2) = 2; with 0 notices, max(-1, 0) = 0.
        int current = Math.min(binding.pager.getCurrentItem(), Math.max(count - 1, 0));
        binding.pagerView.setCount(count);
        binding.pagerView.setCurrent(current);
        // With no notices the title is cleared instead of indexing an empty list.
        binding.titleView.setText(count > 0 ? ((NoticeItem) noticeAdapter.getCurrentList().get(current)).boardName : null);
        // Removing first keeps a single pending advance across repeated updates, and a banner with
        // one or no notice gets none.
        handler.removeCallbacks(refreshRunnable);
        if (count > 1) {
            handler.postDelayed(refreshRunnable, 3000L);
        }
        updateUnreadHint();
    }

    /** Shows how many banner notices the user has not read yet. */
    public void updateUnreadHint() {
        if (binding == null) {
            return;
        }
        int unread = 0;
        for (NoticeItem notice : NoticeManager.notices) {
            if (!notice.read) {
                unread++;
            }
        }
        // The text is set even for 0, but the view is then hidden.
        binding.unreadHint.setText(unread + "条未读公告");
        binding.unreadHint.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    /** The number on a task tab; none for 0. */
    public static void updateTabBadge(WorkbenchHomeFragment fragment, int position, int count) {
        // Static, taking the fragment explicitly; it returns when the view is gone or the position
        // has no tab.
        if (fragment.binding == null) {
            return;
        }
        TabLayout.Tab tab = fragment.binding.tabLayout.getTabAt(position);
        if (tab == null) {
            return;
        }
        // Zero or a negative count removes the badge instead of showing a number.
        if (count > 0) {
            BadgeDrawable badge = tab.getOrCreateBadge();
            badge.setNumber(count);
            badge.setVisible(true);
        } else {
            tab.removeBadge();
        }
    }
}
