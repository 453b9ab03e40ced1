package app.theme;

import android.content.Context;

/**
 * Supplies a context, a name, a variant and string lookups.
 */
public interface ThemeHost {
	String getName();
	Context getContext();
	Variant getVariant();
	String resolve(String var);
}
