/*
 * Runs the contacts screen: a search box and tabs above a pull-to-refresh list that switches
 * between a company directory adapter and a search or frequent-contacts adapter, with loading and
 * empty panels around it. onCreateView checks that every required view exists, builds the binding,
 * resolves the view model, wires the list and then starts loadContacts. Each request goes through
 * OaApi on the io scheduler, and its result is observed on the main thread by a subscriber kept in
 * a field. Each loader cancels its previous subscriber before starting a new one, and
 * onDestroyView cancels them all before clearing the binding. searchKeyword and searchType decide
 * what reload fetches, and the view-touching methods need the binding, so they work only between
 * onCreateView and onDestroyView.
 */
package com.lanratra.xinshengjingoa.ui.contacts;

import app.callbacks.ErrorToaster;

import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;

import app.ui.base.BaseFragment;

import app.binding.ContactsFragmentBinding;
import app.binding.DrawingDelegate;

import app.net.ApiHeaders;
import app.net.ApiClient;

import app.api.OaApi;

import app.contacts.list.EmployeeDetailFragment;
import app.contacts.list.ContactsAdapter;
import app.contacts.list.ContactAdapter;
import app.contacts.list.ContactsFragmentHolder;
import app.contacts.list.SearchTextWatcher;
import app.contacts.list.TabSelectListener;
import app.contacts.list.CompanySearchCallback;
import app.contacts.list.DeptLoadCallback;
import app.contacts.list.ListCallback;
import app.contacts.list.PreferenceListener;
import app.contacts.list.ContactsViewModel;
import app.contacts.list.ContactItem;
import app.account.DividerDecoration;

import app.util.InflaterUtils;

import androidx.lifecycle.ViewModelProvider;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.ui.MainActivity;

import androidx.fragment.app.FragmentManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;

import androidx.recyclerview.widget.RecyclerView.ItemDecoration;

public class ContactsFragment extends BaseFragment {

    /**
     * Set in onCreateView once all required views are found, and set to null in onDestroyView, so
     * any method that dereferences it fails if called outside that window.
     */
    public ContactsFragmentBinding binding;

    public ContactsAdapter contactsAdapter;
    public ContactAdapter searchAdapter;

    /**
     * Handed to contactsAdapter when it is created, and cleared at the start of each loadContacts.
     */
    public ArrayList companies;
    /**
     * Handed to searchAdapter. It holds a mix of String entries and ContactItem rows, and
     * applyLocalFilter treats each String as the head of the ContactItems that follow it.
     */
    public ArrayList searchResults;

    /**
     * An empty keyword means no search is active, and both reload and applyLocalFilter branch on
     * isEmpty. It starts as "", not null.
     */
    public String searchKeyword = "";
    /**
     * 0 selects the company directory and remote keyword search. Any other value selects the
     * frequent-contacts list.
     */
    public int searchType = 0;
    /**
     * Each of these fields holds the in-flight subscriber for one kind of request, so a newer
     * request of the same kind, or onDestroyView, can cancel it.
     */
    public CompanySearchCallback contactsCall;
    public DeptLoadCallback departmentCall;
    public DeptLoadCallback usersCall;
    public ListCallback pageCall;
    public CompanySearchCallback keywordCall;
    public long lastFavoriteTime = 0;

    /**
     * Kept in a field so that onDestroyView unregisters the same instance that onCreateView
     * registered on the "favorite_status" preferences.
     */
    public PreferenceListener favoritePrefsListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.consumeBottomInset = true;
        this.consumeEndInset = true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the root is returned to the framework rather
        // than added to the container here.
        View rootView = inflater.inflate(R.layout.contacts_fragment, container, false);
        // id always names the view being looked up, so if a lookup fails the message at the end
        // reports it. For example, if the recycler view is absent, id is still R.id.recyclerView
        // when control falls out of the nested checks.
        int id = R.id.et_search;
        EditText searchEdit = (EditText) ApiClient.findView(rootView, R.id.et_search);
        if (searchEdit != null) {
            id = R.id.empty_layout;
            RelativeLayout emptyLayout = (RelativeLayout) ApiClient.findView(rootView, R.id.empty_layout);
            if (emptyLayout != null) {
                id = R.id.ll_search;
                LinearLayout searchContainer = (LinearLayout) ApiClient.findView(rootView, R.id.ll_search);
                if (searchContainer != null) {
                    id = R.id.loading_layout;
                    LinearLayout loadingLayout = (LinearLayout) ApiClient.findView(rootView, R.id.loading_layout);
                    if (loadingLayout != null) {
                        id = R.id.recyclerView;
                        RecyclerView recyclerView = (RecyclerView) ApiClient.findView(rootView, R.id.recyclerView);
                        if (recyclerView != null) {
                            id = R.id.refreshLayout;
                            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ApiClient.findView(rootView, R.id.refreshLayout);
                            if (refreshLayout != null) {
                                id = R.id.tabLayout;
                                TabLayout tabLayout = (TabLayout) ApiClient.findView(rootView, R.id.tabLayout);
                                if (tabLayout != null) {
                                    // Reached only when all seven views were found, and the root
                                    // is cast to LinearLayout, so the layout's root has to be one.
                                    this.binding = new ContactsFragmentBinding((LinearLayout) rootView, searchEdit, emptyLayout, searchContainer, loadingLayout, recyclerView, refreshLayout, tabLayout);
                                    ViewModelStore viewModelStore = getViewModelStore();
                                    // ViewModels may only be obtained from an attached fragment.
                                    if (!isAdded()) {
                                        throw new IllegalStateException("Can't access ViewModels from detached fragment");
                                    }
                                    // The fallback below is used only when the fragment supplies
                                    // no default factory.
                                    ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
                                    if (factory == null) {
                                        Context applicationContext = requireContext().getApplicationContext();
                                        Application application;
                                        // Walk the context wrappers until the Application is found
                                        while (true) {
                                            // Reaching a context that is not a ContextWrapper ends
                                            // the walk with no Application.
                                            if (!(applicationContext instanceof ContextWrapper)) {
                                                application = null;
                                                break;
                                            }
                                            if (applicationContext instanceof Application) {
                                                application = (Application) applicationContext;
                                                break;
                                            }
                                            applicationContext = ((ContextWrapper) applicationContext).getBaseContext();
                                        }
                                        // Level 3 is Log.DEBUG. Without an Application the factory
                                        // still works, but it cannot create AndroidViewModel
                                        // subclasses.
                                        if (application == null && FragmentManager.isLoggingEnabled(3)) {
                                            Log.d("FragmentManager",
                                                    "Could not find Application instance from Context "
                                                    + requireContext().getApplicationContext()
                                                    + ", you will need CreationExtras to use AndroidViewModel with the default ViewModelProvider.Factory");
                                        }
                                        // Only when the fragment offers no default factory.
                                        factory = new SavedStateViewModelFactory(application, this, getArguments());
                                    }
                                    ViewModelProvider resolver = ErrorToaster.newViewModelResolver(factory, "factory", viewModelStore, factory, getDefaultViewModelCreationExtras());
                                    // A local or anonymous class has no qualified name, so it
                                    // cannot build the key below.
                                    KClass modelClass = Reflection.getOrCreateKotlinClass(ContactsViewModel.class);
                                    String qualifiedName = modelClass.getQualifiedName();
                                    if (qualifiedName == null) {
                                        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                                    }
                                    // Makes sure the view model exists; the instance itself is not used here
                                    ContactsViewModel viewModel = (ContactsViewModel) resolver.get(
                                            "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);
                                    // The top margin clears the system status bar, whose height is
                                    // looked up by resource name and taken as 0 if the resource is
                                    // missing. With a 66 px bar and density 2.75, the margin is 66
                                    // + 16 × 2.75 = 110 px.
                                    int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                                    int statusBarHeight = statusBarId > 0 ? getResources().getDimensionPixelSize(statusBarId) : 0;
                                    int margin = (int) (16 * getResources().getDisplayMetrics().density);
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((LinearLayout) this.binding.searchContainer).getLayoutParams();
                                    params.topMargin = statusBarHeight + margin;
                                    ((LinearLayout) this.binding.searchContainer).setLayoutParams(params);
                                    ((EditText) this.binding.searchEdit).setHint("请输入要查询的内容");
                                    ((EditText) this.binding.searchEdit).addTextChangedListener(new SearchTextWatcher(this, 0));
                                    // The tab listener and the text watcher are attached before
                                    // the lists and adapters exist, so any event they raise during
                                    // setup would find those fields still null.
                                    TabLayout tabs = (TabLayout) this.binding.tabLayout;
                                    TabSelectListener tabSelectListener = new TabSelectListener(0, this);
                                    tabs.addOnTabSelectedListener(tabSelectListener);
                                    this.companies = new ArrayList();
                                    this.searchResults = new ArrayList();
                                    this.contactsAdapter = new ContactsAdapter(this.companies);
                                    ContactAdapter contactAdapter = new ContactAdapter(this.searchResults);
                                    this.searchAdapter = contactAdapter;
                                    // Each of the three adapter hooks and the search adapter's
                                    // callback gets its own holder, and every holder points back
                                    // to this fragment.
                                    this.contactsAdapter.searchRef = new ContactsFragmentHolder(this);
                                    this.contactsAdapter.companyRef = new ContactsFragmentHolder(this);
                                    this.contactsAdapter.deptRef = new ContactsFragmentHolder(this);
                                    this.searchAdapter.callback = new ContactsFragmentHolder(this);
                                    ((RecyclerView) this.binding.recyclerView).setLayoutManager(new LinearLayoutManager(getContext()));
                                    ((RecyclerView) this.binding.recyclerView).setAdapter(this.contactsAdapter);
                                    ((RecyclerView) this.binding.recyclerView).addItemDecoration(new DividerDecoration(getContext()));
                                    ((SmartRefreshLayout) this.binding.refreshLayout).setOnRefreshListener(new DrawingDelegate(7, this));
                                    ((SmartRefreshLayout) this.binding.refreshLayout).setRefreshHeader(new MaterialHeader(getContext(), null));
                                    // Must follow the adapter and list setup above, because
                                    // loadContacts clears companies and sets contactsAdapter on
                                    // the recycler view.
                                    loadContacts();
                                    // The listener is created and stored only when a context is
                                    // available, and onDestroyView checks the same field before it
                                    // unregisters.
                                    if (getContext() != null) {
                                        getContext().getSharedPreferences("favorite_status", 0).registerOnSharedPreferenceChangeListener(this.favoritePrefsListener = new PreferenceListener(this));
                                    }
                                    return (LinearLayout) this.binding.root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup above returns null, and id then holds the ID of the view that
        // was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Every outstanding subscriber is cancelled before the binding is cleared below, since
        // their results update views through that binding.
        CompanySearchCallback companySearchCallback = this.contactsCall;
        if (companySearchCallback != null) {
            companySearchCallback.cancel();
        }
        DeptLoadCallback deptLoadCallback = this.departmentCall;
        if (deptLoadCallback != null) {
            deptLoadCallback.cancel();
        }
        DeptLoadCallback deptLoadCallback2 = this.usersCall;
        if (deptLoadCallback2 != null) {
            deptLoadCallback2.cancel();
        }
        ListCallback listCallback = this.pageCall;
        if (listCallback != null) {
            listCallback.cancel();
        }
        CompanySearchCallback companySearchCallback2 = this.keywordCall;
        if (companySearchCallback2 != null) {
            companySearchCallback2.cancel();
        }
        // Skipped when no listener was registered, for example when onCreateView had no context.
        if (getContext() != null && this.favoritePrefsListener != null) {
            SharedPreferences prefs = getContext().getSharedPreferences("favorite_status", 0);
            prefs.unregisterOnSharedPreferenceChangeListener(this.favoritePrefsListener);
        }
        this.binding = null;
    }

    /**
     * With an empty keyword it refetches the frequent contacts instead of filtering. Otherwise it
     * keeps each ContactItem whose username or companyName contains the keyword, ignoring case. It
     * keeps a String head only if some ContactItem after it, before the next String, matches. For
     * example, with ["A", Li, Wang, "B", Zhao] and the keyword "wa", the result is ["A", Wang].
     */
    public final void applyLocalFilter() {
        if (this.searchKeyword.isEmpty()) {
            loadPage(true);
            return;
        }
        ArrayList filtered = new ArrayList();
        String lowerCaseKeyword = this.searchKeyword.toLowerCase();
        Iterator<Object> it = this.searchResults.iterator();
        while (it.hasNext()) {
            Object item = it.next();
            if (item instanceof String) {
                // indexOf returns the position of the first equal element, and the scan starts
                // just after it.
                int startIdx = this.searchResults.indexOf(item) + 1;
                while (startIdx < this.searchResults.size()) {
                    Object nextItem = this.searchResults.get(startIdx);
                    if (nextItem instanceof String) {
                        break;
                    }
                    if (nextItem instanceof ContactItem) {
                        ContactItem contactItem = (ContactItem) nextItem;
                        // companyName may be null and is then skipped, but username is
                        // dereferenced directly.
                        if (contactItem.username.toLowerCase().contains(lowerCaseKeyword) || (contactItem.companyName != null && contactItem.companyName.toLowerCase().contains(lowerCaseKeyword))) {
                            // One match is enough to keep the head, so the scan stops there.
                            filtered.add(item);
                            break;
                        }
                        startIdx++;
                    } else {
                        startIdx++;
                    }
                }
            } else if (item instanceof ContactItem) {
                ContactItem contactItem2 = (ContactItem) item;
                if (contactItem2.username.toLowerCase().contains(lowerCaseKeyword) || (contactItem2.companyName != null && contactItem2.companyName.toLowerCase().contains(lowerCaseKeyword))) {
                    filtered.add(item);
                }
            }
        }
        // The list is changed in place rather than reassigned, so the field keeps the same object
        // that was given to searchAdapter.
        this.searchResults.clear();
        this.searchResults.addAll(filtered);
        this.searchAdapter.notifyDataSetChanged();
        if (this.searchResults.isEmpty()) {
            showEmpty();
        } else {
            showContactList();
        }
    }

    /**
     * Restores the directory view. It clears the old data, removes every decoration and then adds
     * exactly one divider, so repeated loads do not stack dividers. It also puts contactsAdapter
     * back, because showSearchResults may have swapped it out.
     */
    public final void loadContacts() {
        this.companies.clear();
        clearItemDecorations();
        showLoading();
        ((RecyclerView) this.binding.recyclerView).setAdapter(this.contactsAdapter);
        ((RecyclerView) this.binding.recyclerView).addItemDecoration(new DividerDecoration(getContext()));
        // Cancelling first leaves only the newest directory request subscribed.
        if (this.contactsCall != null) {
            this.contactsCall.cancel();
        }
        this.contactsCall = new CompanySearchCallback(this, 1);
        ((OaApi) ApiClient.getInstance().create(OaApi.class)).getBookCompanies(ApiHeaders.headers).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this.contactsCall);
    }

    /**
     * Switches to searchAdapter with no divider, shows the loading panel and fetches a fresh first
     * page.
     */
    public final void showSearchResults() {
        showLoading();
        clearItemDecorations();
        ((RecyclerView) this.binding.recyclerView).setAdapter(this.searchAdapter);
        loadPage(true);
    }

    /**
     * Always removes the decoration at index 0 until none remain. The loop condition already
     * guarantees a count above zero, so the two index checks inside it are never reached by this
     * loop.
     */
    public final void clearItemDecorations() {
        while (((RecyclerView) this.binding.recyclerView).getItemDecorationCount() > 0) {
            RecyclerView recyclerView = (RecyclerView) this.binding.recyclerView;
            if (recyclerView.getItemDecorationCount() <= 0) {
                throw new IndexOutOfBoundsException(InflaterUtils.concatNumber(recyclerView.getItemDecorationCount(), "0 is an invalid index for size "));
            }
            int count = recyclerView.getItemDecorationCount();
            if (count <= 0) {
                throw new IndexOutOfBoundsException(InflaterUtils.concatNumber(count, "0 is an invalid index for size "));
            }
            ItemDecoration decoration = recyclerView.getItemDecorationAt(0);
            recyclerView.removeItemDecoration(decoration);
        }
    }

    /**
     * Requests page "1" with size "10000" for the given department, after cancelling any earlier
     * user request.
     */
    public final void loadUsers(String deptId) {
        if (this.usersCall != null) {
            this.usersCall.cancel();
        }
        this.usersCall = new DeptLoadCallback(this, deptId, 1);
        ((OaApi) ApiClient.getInstance().create(OaApi.class)).getDeptUsers(ApiHeaders.headers, deptId, "1", "10000").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this.usersCall);
    }

    /**
     * The refresh flag goes only to the subscriber. The request always sends the same fixed
     * arguments, 0, 1 and 50.
     */
    public final void loadPage(boolean refresh) {
        if (this.pageCall != null) {
            this.pageCall.cancel();
        }
        this.pageCall = new ListCallback(this, refresh, 0);
        ((OaApi) ApiClient.getInstance().create(OaApi.class)).getFrequentContacts(ApiHeaders.headers, 0, 1, 50).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this.pageCall);
    }

    /**
     * Passes the four values to a new EmployeeDetailFragment as string arguments under matching
     * keys. The host activity must be a MainActivity, or the cast fails.
     */
    public final void openContactDetail(String name, String department, String sysUserId, String avatar) {
        EmployeeDetailFragment detailFragment = new EmployeeDetailFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("department", department);
        args.putString("sysUserId", sysUserId);
        args.putString("avatar", avatar);
        detailFragment.setArguments(args);
        ((MainActivity) requireActivity()).switchFragment(detailFragment, true);
    }

    /**
     * 8 is View.GONE and 0 is View.VISIBLE. Each of these three methods leaves exactly one of the
     * list, the loading panel and the empty panel visible.
     */
    public final void showEmpty() {
        ((RecyclerView) this.binding.recyclerView).setVisibility(8);
        ((LinearLayout) this.binding.loadingLayout).setVisibility(8);
        ((RelativeLayout) this.binding.emptyLayout).setVisibility(0);
    }

    public final void showContactList() {
        ((RecyclerView) this.binding.recyclerView).setVisibility(0);
        ((LinearLayout) this.binding.loadingLayout).setVisibility(8);
        ((RelativeLayout) this.binding.emptyLayout).setVisibility(8);
    }

    public final void showLoading() {
        ((RecyclerView) this.binding.recyclerView).setVisibility(8);
        ((LinearLayout) this.binding.loadingLayout).setVisibility(0);
        ((RelativeLayout) this.binding.emptyLayout).setVisibility(8);
    }

    /**
     * With a keyword and searchType 0, it runs a remote contact search. With a keyword and any
     * other type, it reloads the frequent-contact list and filters it locally, so a shorter keyword
     * brings back what a longer one hid. With no keyword, it reloads the company directory for
     * type 0, or the frequent-contact list otherwise.
     */
    public static void reload(ContactsFragment callback) {
        if (!callback.searchKeyword.isEmpty()) {
            if (callback.searchType == 0) {
                // Cancelling keeps only the latest keyword's subscriber active when the user types
                // quickly.
                if (callback.keywordCall != null) {
                    callback.keywordCall.cancel();
                }
                callback.showLoading();
                callback.keywordCall = new CompanySearchCallback(callback, 0);
                ((OaApi) ApiClient.getInstance().create(OaApi.class)).searchContacts(ApiHeaders.headers, callback.searchKeyword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback.keywordCall);
                return;
            }
            // A fresh fetch rather than filtering searchResults in place, which has already lost
            // the rows a longer keyword removed.
            callback.loadPage(true);
            return;
        }
        if (callback.searchType == 0) {
            callback.loadContacts();
        } else {
            callback.showSearchResults();
        }
    }
}
