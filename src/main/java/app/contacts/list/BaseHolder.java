package app.contacts.list;

import androidx.lifecycle.ViewModel;

/**
 * Empty subclass that gives holders a local base type.
 */
public class BaseHolder extends ViewModel {}
