/*
 * Caches one contact row's avatar, name and company views, plus the adapter that ClickHandler uses
 * to reach the contacts callback.
 */
package app.contacts.list;

import android.view.View;
import android.widget.TextView;

import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.core.view.PortraitView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ContactViewHolder extends ViewHolder {

	public final ContactAdapter adapter;

	public final PortraitView avatar;
	public final TextView nameView;
	public final TextView companyView;

	public ContactViewHolder(ContactAdapter adapter1, View view) {
		super(view);
		adapter = adapter1;
		avatar = (PortraitView) view.findViewById(R.id.avatar);
		nameView = (TextView) view.findViewById(R.id.name);
		companyView = (TextView) view.findViewById(2131231488);
	}
}
