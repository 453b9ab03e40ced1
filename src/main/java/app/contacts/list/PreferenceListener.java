/*
 * Reloads the contacts fragment when the favorites preference records a newer change time.
 * lastFavoriteTime stops repeat notifications for the same change from reloading again.
 */
package app.contacts.list;

import android.content.SharedPreferences;

import com.lanratra.xinshengjingoa.ui.contacts.ContactsFragment;

public final class PreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {

	public final ContactsFragment fragment;

	public PreferenceListener(ContactsFragment fragment1) {
		fragment = fragment1;
	}

	@Override
	public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String s) {
		if ("favorite_changed".equals(s) || "favorite_changed_timestamp".equals(s)) {
			final long long1 = sharedPreferences.getLong("favorite_changed_timestamp", 0L);
			// Writing both keys for one change reloads only once, because the second notice sees
			// the same timestamp. searchType 1 reloads the first page; other types reload all
			// contacts.
			if (long1 > this.fragment.lastFavoriteTime) {
				this.fragment.lastFavoriteTime = long1;
				if (this.fragment.searchType == 1) {
					this.fragment.loadPage(true);
					return;
				}
				this.fragment.loadContacts();
			}
		}
	}
}
