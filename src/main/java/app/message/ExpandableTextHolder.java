package app.message;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Message row: icon, title, time, unread dot, text folded to two lines, and the attachment list
 * that opens and closes with the text. The adapter looks the views up.
 */
public final class ExpandableTextHolder extends RecyclerView.ViewHolder {

    public ImageView iconView;
    public TextView titleView;
    public TextView timeView;
    public View unreadView;
    public TextView contentView;
    public ImageView attachmentIcon;
    public LinearLayout fileListLayout;
    public View hintContainer;
    public TextView hintView;
    public ImageView arrowView;
    public boolean expanded = false;

    public ExpandableTextHolder(View itemView) {
        super(itemView);
    }

    /**
     * Expanded shows the whole text and the attachments; collapsed folds text longer than two lines
     * and hides the attachments.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // Open lifts the line limit and the ellipsis.
        if (expanded) {
            contentView.setMaxLines(Integer.MAX_VALUE);
            contentView.setEllipsize(null);
        } else if (contentView.getLineCount() > 2) {
            contentView.setMaxLines(2);
            contentView.setEllipsize(TextUtils.TruncateAt.END);
        }
        // An empty attachment list stays hidden even while open.
        fileListLayout.setVisibility(expanded && fileListLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        hintView.setText(expanded ? "收起" : "展开");
        arrowView.setRotation(expanded ? 180f : 0f);
    }
}
