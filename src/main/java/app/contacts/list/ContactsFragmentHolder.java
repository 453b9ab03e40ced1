/*
 * Wraps the contacts fragment so the adapter's click paths can reach it; the reference is fixed at
 * construction.
 */
package app.contacts.list;

import com.lanratra.xinshengjingoa.ui.contacts.ContactsFragment;

/** 持有 ContactsFragment 的引用，供列表点击时回调 */
public final class ContactsFragmentHolder {
    public final ContactsFragment fragment;

    public ContactsFragmentHolder(ContactsFragment fragment) {
        this.fragment = fragment;
    }
}
