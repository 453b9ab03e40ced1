/*
 * Holds two caller-supplied text views, the title as firstText and the subtitle as secondText.
 */
package app.binding;

import android.widget.TextView;

public final class DualTextBinding {

	public final TextView firstText;
	
	public final TextView secondText;

	public DualTextBinding(TextView title, TextView sub) {
		this.firstText = title;
		this.secondText = sub;
	}
}
