/*
 * Pairs a shortcut with whether the user has chosen it.
 */
package app.shortcuts;

import app.company.CompanyItem;

public final class ShortcutItem {
    public CompanyItem shortcut;
    public boolean selected;
}
