package app.signature;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.binding.ItemRowBinding;

/**
 * View binding of the signature pad screen.
 */
public final class SignatureFragment2Binding {
    public final LinearLayout root;
    public final ItemRowBinding titleBar;
    public final Button clearButton;
    public final Button saveButton;
    public final View signatureView;

    public SignatureFragment2Binding(LinearLayout root, ItemRowBinding titleBar, Button clearButton, Button saveButton,
            View signatureView) {
        this.root = root;
        this.titleBar = titleBar;
        this.clearButton = clearButton;
        this.saveButton = saveButton;
        this.signatureView = signatureView;
    }
}
