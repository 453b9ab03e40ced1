package app.util;

import app.contacts.list.ContactItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders frequent contacts for the lettered list (kind 2): by index letter with "#" last, then by
 * name in Chinese collation order within one letter.
 */
public final class ContactComparator implements Comparator<ContactItem> {

    public final int kind;

    public ContactComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(ContactItem first, ContactItem second) {
        String firstLetter = first.getIndexLetter();
        String secondLetter = second.getIndexLetter();
        // "#" goes after every other letter whatever its character code. The other letters compare
        // in plain String order.
        if (!firstLetter.equals(secondLetter)) {
            if ("#".equals(firstLetter)) {
                return 1;
            }
            if ("#".equals(secondLetter)) {
                return -1;
            }
            return firstLetter.compareTo(secondLetter);
        }
        // A null name compares as an empty one, so it sorts first within its letter.
        String firstName = first.username == null ? "" : first.username;
        String secondName = second.username == null ? "" : second.username;
        // Used only as a tie-break within one index letter. kind is not read.
        return Collator.getInstance(Locale.CHINA).compare(firstName, secondName);
    }
}
