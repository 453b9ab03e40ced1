/*
 * Binds a row of an icon and two text views, finding each child by id under a given root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.lanratra.xinshengjingoa.R;

public final class ItemRowBinding {

	public final LinearLayout root;

	public final ImageView icon;

	public final TextView title;

	public final TextView subtitle;

	public ItemRowBinding(LinearLayout rootview, ImageView icon, TextView title, TextView subtitle) {
		this.root = rootview;
		this.icon = icon;
		this.title = title;
		this.subtitle = subtitle;
	}

	/**
	 * Looks up icon, title and subtitle in that order and stops at the first one missing, so the
	 * exception names the id that failed; with icon found but title absent, it reports the title
	 * id.
	 */
	public static ItemRowBinding bind(View root) {
		// id tracks the view that was looked up last, for the error message
		int id= R.id.icon;
		ImageView icon= (ImageView) ViewBindings.findChildViewById(root, R.id.icon);
		if (icon != null) {
			id= R.id.title;
			TextView title= (TextView) ViewBindings.findChildViewById(root, R.id.title);
			if (title != null) {
				id= R.id.subtitle;
				TextView subtitle= (TextView) ViewBindings.findChildViewById(root, R.id.subtitle);
				if (subtitle != null) {
					// The root must be a LinearLayout, or this cast throws ClassCastException.
					return new ItemRowBinding(
							(LinearLayout) root,
							icon,
							title,
							subtitle);
				}
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
