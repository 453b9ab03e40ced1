/*
 * Looks up, once, the message screen's views from the inflated root and keeps them as final
 * fields, so callers reach them without repeated findViewById calls.
 */
package com.lanratra.xinshengjingoa.ui.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.core.view.PortraitView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Views of fragment_message: the header with the user and the company/post switch, the message
 * list with its empty state, and the switch panel (toolbar) with the company and post lists.
 */
public final class MessageBinding {

    public final LinearLayout root;
    public final PortraitView portraitView;
    public final TextView nameText;
    public final View companyContainer;
    public final TextView companyText;
    public final TextView postText;
    public final View companySelector;
    public final View imEntry;
    public final TextView imBadge;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout secondRefreshLayout;
    public final View toolbar;
    public final View toolbarMask;
    public final RecyclerView companyList;
    public final RecyclerView postList;

    public MessageBinding(View view) {
        // The cast requires the layout's root element to be a LinearLayout; any other root makes
        // construction throw ClassCastException.
        root = (LinearLayout) view;
        // Each generic lookup is cast to its field's type on assignment, so a view of another
        // class throws here, while an id missing from the layout just leaves the field null.
        portraitView = view.findViewById(R.id.portrait_view);
        nameText = view.findViewById(R.id.tv_user_name);
        companyContainer = view.findViewById(R.id.company_container);
        companyText = view.findViewById(R.id.tv_company_name);
        postText = view.findViewById(R.id.tv_post_name);
        companySelector = view.findViewById(R.id.iv_company_switch);
        imEntry = view.findViewById(R.id.im_entry);
        imBadge = view.findViewById(R.id.tv_im_badge);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.rv_message);
        // This second refresh layout is found under the empty-state id, not the list's, so
        // refreshing must be wired on both to work whether or not the list is empty.
        secondRefreshLayout = view.findViewById(R.id.empty_refresh_layout);
        toolbar = view.findViewById(R.id.switch_toolbar);
        toolbarMask = view.findViewById(R.id.toolbar_mask);
        companyList = view.findViewById(R.id.rv_company);
        postList = view.findViewById(R.id.rv_post);
    }
}
