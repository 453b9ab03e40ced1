/*
 * Finds the workbench screen's views once from the inflated root; the root itself serves as the
 * pull-to-refresh layout, so two fields point at the same object.
 */
package com.lanratra.xinshengjingoa.ui.workbench;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.core.view.PagerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding of the workbench (layout fragment_workbench); the root is also the refresh layout.
 */
public final class WorkbenchBinding {
    public final SmartRefreshLayout root;
    public final SmartRefreshLayout refreshLayout;
    public final AppBarLayout appBar;
    public final EditText searchInput;
    public final ImageView clearButton;
    public final TextView titleView;
    public final ViewPager2 pager;
    public final PagerView pagerView;
    public final TextView unreadHint;
    public final RecyclerView shortcutList;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public WorkbenchBinding(View view) {
        // The cast requires the layout's root element to be a SmartRefreshLayout, otherwise
        // construction throws ClassCastException.
        root = (SmartRefreshLayout) view;
        // An alias rather than a lookup: a listener set through refreshLayout is set on root.
        refreshLayout = root;
        appBar = view.findViewById(R.id.app_bar);
        searchInput = view.findViewById(R.id.search_input);
        clearButton = view.findViewById(R.id.search_clear);
        // WorkbenchHomeFragment writes the current notice's board name into this view.
        titleView = view.findViewById(R.id.notice_board);
        // Two ViewPager2 fields: pager holds the notice banner, viewPager further down the task
        // tabs.
        pager = view.findViewById(R.id.notice_pager);
        pagerView = view.findViewById(R.id.notice_dots);
        unreadHint = view.findViewById(R.id.unread_hint);
        shortcutList = view.findViewById(R.id.shortcut_list);
        tabLayout = view.findViewById(R.id.task_tabs);
        viewPager = view.findViewById(R.id.task_pager);
    }
}
