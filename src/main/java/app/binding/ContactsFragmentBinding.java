/*
 * Holds the views of the contacts screen: the search box, the tabs, a refreshable list, and the
 * empty and loading layouts. The constructor fills nine fields from eight arguments by storing the
 * single root argument twice.
 */
package app.binding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Views of contacts_fragment. contentLayout is the root, the view the tab listener posts to.
 */
public final class ContactsFragmentBinding {

    public final LinearLayout root;
    public final LinearLayout contentLayout;
    public final EditText searchEdit;
    /**
     * The empty and loading layouts are separate views, so showing one does not hide the other;
     * the caller toggles each one.
     */
    public final RelativeLayout emptyLayout;
    public final LinearLayout searchContainer;
    public final LinearLayout loadingLayout;
    public final RecyclerView recyclerView;
    /**
     * The pull-to-refresh container around the list. Nothing in this class attaches a listener to
     * it.
     */
    public final SmartRefreshLayout refreshLayout;
    public final TabLayout tabLayout;

    public ContactsFragmentBinding(LinearLayout root, EditText searchEdit, RelativeLayout emptyLayout,
                                   LinearLayout searchContainer, LinearLayout loadingLayout, RecyclerView recyclerView,
                                   SmartRefreshLayout refreshLayout, TabLayout tabLayout) {
        this.root = root;
        this.contentLayout = root;
        this.searchEdit = searchEdit;
        this.emptyLayout = emptyLayout;
        this.searchContainer = searchContainer;
        this.loadingLayout = loadingLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
    }
}
