/*
 * A titled group of contacts with a selection flag, a tag and a member list.
 */
package app.contacts.list;

import java.util.ArrayList;

public final class ContactGroup {

	public boolean selected = false;
	public final ArrayList members = new ArrayList<>();
	public String tag;
	public final String title;

	public ContactGroup(String title) {
		this.title = title;
	}
}
