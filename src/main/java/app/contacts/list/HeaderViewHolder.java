/*
 * Holder for a section header row; ContactAdapter sets titleView right after inflating it.
 */
package app.contacts.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class HeaderViewHolder extends ViewHolder {

	public TextView titleView;

	public HeaderViewHolder(final View view) {
		super(view);
	}
}
