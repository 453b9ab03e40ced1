/*
 * Holds the views of the account settings hub and gives each of the five rows two names that point
 * at the same view. The constructor stores every argument once and then copies the position fields
 * into the role fields, so firstRow and aboutItem are one object.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of the account settings hub (CacheSettingsFragment). The five rows are kept both by
 * position, as the fragment reads them, and by role, as ClickListener kind 4 reads them.
 */
public final class AccountPageBinding {
    public final LinearLayout root;
    public final ItemRowBinding header;
    public final Button clearButton;
    public final LinearLayout firstRow;
    public final LinearLayout secondRow;
    public final LinearLayout thirdRow;
    public final LinearLayout fourthRow;
    public final LinearLayout fifthRow;
    public final TextView sizeText;

    /**
     * The constructor fixes this mapping: first row is about, second is security, third is the
     * business card, fourth is clear cache and fifth is signature. A caller that passes the rows
     * in another order changes both names at once.
     */
    public final LinearLayout aboutItem;
    public final LinearLayout securityItem;
    public final LinearLayout businessCardItem;
    public final LinearLayout clearCacheItem;
    public final LinearLayout signatureItem;

    public AccountPageBinding(LinearLayout root, ItemRowBinding header, Button clearButton, LinearLayout firstRow,
            LinearLayout secondRow, LinearLayout thirdRow, LinearLayout fourthRow, LinearLayout fifthRow,
            TextView sizeText) {
        this.root = root;
        this.header = header;
        this.clearButton = clearButton;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.fifthRow = fifthRow;
        this.sizeText = sizeText;
        this.aboutItem = firstRow;
        this.securityItem = secondRow;
        this.businessCardItem = thirdRow;
        this.clearCacheItem = fourthRow;
        this.signatureItem = fifthRow;
    }
}
