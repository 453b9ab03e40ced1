package app.message;

import android.view.View;

/**
 * The fold toggle of a message row. Kind 0: a row without text, the toggle opens and closes the
 * attachments; kind 1: long or short text with attachments; kind 2: long text without attachments.
 * Each tap flips the row between folded and open.
 */
public final class ExpandToggleListener implements View.OnClickListener {

    public final ExpandableTextHolder holder;
    public final int kind;

    public ExpandToggleListener(ExpandableTextHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Kind is not read here; for every kind a tap only flips the holder's state.
        holder.setExpanded(!holder.expanded);
    }
}
