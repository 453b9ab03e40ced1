/*
 * Keeps only the title text view; the root view passed in is not stored.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

public final class TitleBinding {
	public final TextView titleText;

	public TitleBinding(View view, TextView titleText) {
		this.titleText = titleText;
	}
}
