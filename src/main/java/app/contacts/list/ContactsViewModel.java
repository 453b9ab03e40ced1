package app.contacts.list;

import androidx.lifecycle.ViewModel;

/**
 * The contacts screen's view model; it keeps no state.
 */
public class ContactsViewModel extends ViewModel {}
