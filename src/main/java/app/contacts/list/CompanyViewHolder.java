/*
 * Holds one company row's views: the tappable header, the name label and the container that
 * department rows are inflated into.
 */
package app.contacts.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** 公司层 ViewHolder */
public final class CompanyViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout headerLayout;
    public TextView nameText;
    public LinearLayout childContainer; // 部门列表容器

    public CompanyViewHolder(View itemView) {
        super(itemView);
    }
}
