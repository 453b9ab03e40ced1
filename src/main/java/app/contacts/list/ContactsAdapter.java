/*
 * Draws the company list as one RecyclerView row per company, with department and user rows
 * inflated by hand into nested LinearLayouts instead of being recycled. Each open level is rebuilt
 * from the model on every bind: onBindViewHolder clears the company's container and calls
 * bindDepartments, which calls bindUsers for each open department. Every header and user row gets
 * a ContactRowClickListener pointing back to this adapter, and that listener reaches the fragment
 * through the three holder fields, so these must be set for taps to load data or open details.
 */
package app.contacts.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.InflaterUtils;

import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.core.view.PortraitView;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

public final class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must hold CompanyItem objects only, since onBindViewHolder casts each entry without a check.
     */
    public final ArrayList items;
    /**
     * Read by company header taps (kind 0) to start department loads; while null, taps only
     * toggle.
     */
    public ContactsFragmentHolder companyRef;
    /**
     * Read by department header taps (kind 1) to start user loads; while null, taps only toggle.
     */
    public ContactsFragmentHolder deptRef;
    /**
     * Read by user taps (kind 2) to open the detail screen; while null, user taps do nothing.
     */
    public ContactsFragmentHolder searchRef;

    public ContactsAdapter(ArrayList dataList) {
        items = dataList;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // There is a single view type, so every holder that reaches onBindViewHolder is a
        // CompanyViewHolder.
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CompanyItem company = (CompanyItem) items.get(position);
        CompanyViewHolder vh = (CompanyViewHolder) holder;

        vh.nameText.setText(company.name);

        if (company.expanded) {
            vh.childContainer.setVisibility(View.VISIBLE);
        } else {
            vh.childContainer.setVisibility(View.GONE);
        }
        // A recycled holder still carries the previous company's department views, so they are
        // cleared before any are added.
        vh.childContainer.removeAllViews();

        if (company.expanded) {
            bindDepartments(vh, company);
        }

        // A new listener on each bind ties the header to the company and holder of this position.
        ContactRowClickListener listener = new ContactRowClickListener(this, company, vh, 0);
        vh.headerLayout.setOnClickListener(listener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = InflaterUtils.inflate(parent, R.layout.item_contact_company, parent, false);
        CompanyViewHolder holder = new CompanyViewHolder(root);
        holder.headerLayout = root.findViewById(R.id.layout_company_header);
        holder.nameText = root.findViewById(R.id.tv_company_name);
        ImageView arrow = root.findViewById(R.id.iv_company_arrow);
        holder.childContainer = root.findViewById(R.id.layout_dept_container);
        return holder;
    }

    /**
     * Appends one inflated row per department to the company's container without clearing it, so
     * callers pass an empty container; each row is given its own user container and click
     * listener.
     */
    public final void bindDepartments(CompanyViewHolder companyVH, CompanyItem company) {
        LayoutInflater inflater = LayoutInflater.from(companyVH.itemView.getContext());
        ArrayList<ContactGroup> deptList = company.departments;
        for (ContactGroup dept : deptList) {
            LinearLayout container = companyVH.childContainer;
            View deptView = inflater.inflate(R.layout.item_contact_dept, container, false);
            ImageView arrow = deptView.findViewById(R.id.iv_dept_arrow);
            TextView name = deptView.findViewById(R.id.tv_dept_name);
            LinearLayout userContainer = deptView.findViewById(R.id.layout_user_container);
            LinearLayout header = deptView.findViewById(R.id.layout_dept_header);

            name.setText(dept.title);

            if (dept.selected) {
                userContainer.setVisibility(View.VISIBLE);
            } else {
                userContainer.setVisibility(View.GONE);
            }
            // Cleared before refilling, like the company container, so the user rows reflect
            // members at this bind.
            userContainer.removeAllViews();
            if (dept.selected) {
                bindUsers(userContainer, dept);
            }

            ContactRowClickListener listener = new ContactRowClickListener(this, dept, userContainer, 1);
            header.setOnClickListener(listener);

            container.addView(deptView);
        }
    }

    /**
     * Appends one row per member; the group title goes to each user's listener as the fallback
     * department text.
     */
    public final void bindUsers(LinearLayout userLayout, ContactGroup group) {
        LayoutInflater inflater = LayoutInflater.from(userLayout.getContext());
        ArrayList<UserItem> members = group.members;
        String title = group.title;
        for (UserItem user : members) {
            View userView = inflater.inflate(R.layout.item_contact_user, userLayout, false);
            PortraitView avatar = userView.findViewById(R.id.iv_avatar);
            TextView name = userView.findViewById(R.id.tv_name);
            name.setText(user.name);

            int size = PortraitView.defaultSize;
            avatar.mode = 0;
            String avatarUrl = user.avatarUrl;
            String userName = user.name;

            // Both branches set the same mode, gender and name; the only difference is the image
            // URL, which is null when the user has no avatar.
            if (avatarUrl == null || avatarUrl.isEmpty()) {
                avatar.setMode(1);
                avatar.setGender(0);
                avatar.setName(userName);
                avatar.setImageUrl(null);
            } else {
                avatar.setMode(1);
                avatar.setGender(0);
                avatar.setName(userName);
                avatar.setImageUrl(user.avatarUrl);
            }

            ContactRowClickListener listener = new ContactRowClickListener(this, user, title, 2);
            userView.setOnClickListener(listener);

            userLayout.addView(userView);
        }
    }
}
