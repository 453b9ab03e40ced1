/*
 * Handles a row click in an OptionPickerDialog, reaching the dialog through the holder's adapter
 * owner; with autoDismiss the dialog closes first, then any listener gets the row's which and
 * payload.
 */
package app.ui.base;

import android.view.View;

import app.ui.click.ClickListenerBase;
import app.ui.click.OnCheckedChangedListener;

public final class DialogClickListener extends ClickListenerBase {
	public final ItemViewHolder owner;
	public final int which;
	public final Object payload;

	public DialogClickListener(ItemViewHolder owner, int which, Object payload) {
		this.owner = owner;
		this.which = which;
		this.payload = payload;
	}

	@Override  // app.ui.click.ClickListenerBase
	public final void onViewClick(View view) {
		OptionPickerDialog dialog = (OptionPickerDialog) this.owner.host.owner;
		if (dialog.autoDismiss) {
			dialog.dismiss();
		}

		OnCheckedChangedListener listener = dialog.listener;
		if (listener != null) {
			listener.onCheckedChanged(this.which, this.payload);
		}
	}
}
