package app.contacts.list;

import androidx.lifecycle.T_2;

/**
 * Empty subclass that gives holders a local base type.
 */
public class BaseHolder extends T_2 {}
