/*
 * Shows a mixed list in which String entries are section headers and ContactItem entries are
 * contacts, such as the list ListCallback builds. View type 0 inflates a header; any other type
 * inflates a contact row with avatar, name and company. Each bound contact row gets a ClickHandler
 * with action 0, which passes the contact to callback. The list is kept by reference, so the owner
 * changes it and then calls notify.
 */
package app.contacts.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.core.view.PortraitView;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ContactAdapter extends RecyclerView.Adapter<ViewHolder> {

	/**
	 * Can be null; contact clicks then do nothing.
	 */
	public ContactsFragmentHolder callback;
	public final ArrayList items;

	public ContactAdapter(ArrayList items1) {
		items = items1;
	}

	@Override
	public final int getItemCount() {
		return items.size();
	}

	// Section letters are stored as strings, contacts as ContactItem
	@Override
	public final int getItemViewType(final int n) {
		// Any entry that is not a String gets type 1, and onBindViewHolder then casts it to
		// ContactItem.
		return (this.items.get(n) instanceof String) ? 0 : ((this.items.get(n) instanceof ContactItem) ? 1 : 1);
	}

	@Override
	public final void onBindViewHolder(final ViewHolder viewHolder, final int n) {
		final Object value = this.items.get(n);
		// The holder class, not the item, picks the branch; this only works while view types and
		// entries match.
		if (viewHolder instanceof HeaderViewHolder) {
			((HeaderViewHolder) viewHolder).titleView.setText((String) value);
		}
		else if (viewHolder instanceof ContactViewHolder) {
			final ContactItem profile = (ContactItem) value;
			final ContactViewHolder contactViewHolder = (ContactViewHolder) viewHolder;
			contactViewHolder.nameView.setText(profile.username);
			contactViewHolder.companyView.setText(profile.companyName);
			final int size = PortraitView.defaultSize;
			final PortraitView portraitView = contactViewHolder.avatar;
			// Both branches set the same mode, gender and name; only the image URL differs, and it
			// is null when the avatar is missing or empty.
			portraitView.style = 0;
			if (profile.avatarUrl != null && !profile.avatarUrl.isEmpty()) {
				portraitView.setMode(1);
				portraitView.setGender(0);
				portraitView.setName(profile.username);
				portraitView.setImageUrl(profile.avatarUrl);
			}
			else {
				portraitView.setMode(1);
				portraitView.setGender(0);
				portraitView.setName(profile.username);
				portraitView.setImageUrl(null);
			}
            // A new listener is set on every bind, so a recycled row always refers to the contact
            // now at its position.
            viewHolder.itemView.setOnClickListener(new ClickHandler(0,contactViewHolder,profile));
		}
	}

	@Override
	public final ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
		final LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
		if (n == 0) {
			// The header's title view is looked up here and not in a HeaderViewHolder constructor.
			final View inflate = from.inflate(R.layout.item_section, viewGroup, false);
			final HeaderViewHolder headerViewHolder = new HeaderViewHolder(inflate);
			headerViewHolder.titleView = (TextView) inflate.findViewById(R.id.section);
			return headerViewHolder;
		}
		return new ContactViewHolder(this, from.inflate(R.layout.item_contact, viewGroup, false));
	}
}
