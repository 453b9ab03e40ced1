package app.contacts.list;

import java.util.ArrayList;

/**
 * A company of the contacts directory; its departments are loaded when it is first expanded.
 */
public final class CompanyItem {

    public final String name;
    public String companyId;
    public int level;
    /**
     * Every company starts collapsed.
     */
    public boolean expanded = false;
    /**
     * Starts empty, so an empty list does not tell whether the departments were loaded or the
     * company has none.
     */
    public final ArrayList<ContactGroup> departments = new ArrayList<>();

    public CompanyItem(String name) {
        this.name = name;
    }
}
