package app.contacts.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import q2.m0_2;

/** 公司层 ViewHolder */
public final class CompanyViewHolder extends m0_2 {
    public LinearLayout headerLayout;
    public TextView nameText;
    /**
     * Holds one inflated view per department while the company is expanded.
     */
    public LinearLayout childContainer; // 部门列表容器

    public CompanyViewHolder(View itemView) {
        super(itemView);
    }
}
