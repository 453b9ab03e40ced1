/*
 * Holds the views of a login-style form, including an embedded ItemRowBinding header, exactly as
 * its one constructor receives them. No lookup or check happens here, so any argument may be null,
 * and a wrong view passed in is only noticed where a caller uses it.
 */
package app.binding;

import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LoginFormBinding {

	public final ItemRowBinding header;
	public final Button loginButton;
	public final Button registerButton;
	/**
	 * Four checkable options; their checked states live in the views themselves, and this binding
	 * keeps no copy of them.
	 */
	public final CheckedTextView optionA;
	public final CheckedTextView optionB;
	public final CheckedTextView optionC;
	public final CheckedTextView optionD;

	public final EditText usernameField;
	public final EditText passwordField;
	public final ImageView avatar;
	public final ConstraintLayout panelTop;
	public final ConstraintLayout panelBottom;

	public final TextView messageText;
	public final TextView errorText;
	/** The same view as errorText: the change-password screen's "get code" link, as the countdown calls it. */
	public final TextView sendCodeButton;

	/**
	 * root is accepted but no field keeps it; every other argument goes to the field of the same
	 * name.
	 */
	public LoginFormBinding(
		LinearLayout root,
		ItemRowBinding header,
		Button loginButton,
		Button registerButton,
		CheckedTextView optionA,
		CheckedTextView optionB,
		CheckedTextView optionC,
		CheckedTextView optionD,
		EditText usernameField,
		EditText passwordField,
		ImageView avatar,
		ConstraintLayout panelTop,
		ConstraintLayout panelBottom,
		TextView messageText,
		TextView errorText) {
		this.header = header;
		this.loginButton = loginButton;
		this.registerButton = registerButton;
		this.optionA = optionA;
		this.optionB = optionB;
		this.optionC = optionC;
		this.optionD = optionD;
		this.usernameField = usernameField;
        this.passwordField = passwordField;
        this.avatar = avatar;
        this.panelTop = panelTop;
        this.panelBottom = panelBottom;
        this.messageText = messageText;
        this.errorText = errorText;
        // Because both fields point at one view, text or enabled state set for the countdown also
        // shows as the error text, and the other way round.
        this.sendCodeButton = errorText;
    }
}
