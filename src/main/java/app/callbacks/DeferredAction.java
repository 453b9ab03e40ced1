package app.callbacks;

import app.contacts.list.TabSelectListener;

import com.lanratra.xinshengjingoa.ui.contacts.ContactsFragment;

/**
 * A Runnable posted to a view; kind picks the action. Kind 16: the contacts tab changed while a
 * keyword was set, so the search runs again for the new tab (target is the TabSelectListener).
 */
public final class DeferredAction implements Runnable {

    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Only kind 16 acts and any other kind does nothing. Case 16 throws ClassCastException
        // unless target is a TabSelectListener whose target is a ContactsFragment.
        switch (kind) {
            case 16:
                ContactsFragment.reload((ContactsFragment) ((TabSelectListener) target).target);
                break;
            default:
                break;
        }
    }
}
