package app.common;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.ItemRowBinding;

/**
 * View binding of the change-phone screen. The "get code" link is read as sendCodeText by the
 * fragment and as sendCodeButton by the click listener and the countdown.
 */
public final class ChangePhoneBinding {
    public final LinearLayout root;
    public final ItemRowBinding header;
    public final Button submitButton;
    public final EditText codeInput;
    public final EditText phoneInput;
    public final TextView sendCodeText;
    public final TextView sendCodeButton;

    /**
     * The trailing int is the binding's kind as the caller passes it; nothing reads it.
     */
    public ChangePhoneBinding(LinearLayout root, ItemRowBinding header, Button submitButton, EditText codeInput,
            EditText phoneInput, TextView sendCodeText, int kind) {
        // codeInput comes before phoneInput in the parameter list, so a caller that swaps them
        // reads the code as the phone.
        this.root = root;
        this.header = header;
        this.submitButton = submitButton;
        this.codeInput = codeInput;
        this.phoneInput = phoneInput;
        this.sendCodeText = sendCodeText;
        // Both fields hold the same view, so text or enabled state set through one shows through
        // the other.
        this.sendCodeButton = sendCodeText;
    }
}
