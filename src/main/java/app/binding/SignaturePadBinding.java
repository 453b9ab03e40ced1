/*
 * Holds the views of the signature pad screen: a title bar row, the drawing view, and the clear
 * and save buttons, each stored just as the caller passes it.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;

import com.lanratra.xinshengjingoa.ui.profile.SignatureView;

/**
 * View binding of the signature pad screen.
 */
public final class SignaturePadBinding {
    public final LinearLayout root;
    public final ItemRowBinding titleBar;
    public final Button clearButton;
    public final Button saveButton;
    /**
     * The drawing surface. The binding only keeps the reference, so clearing or saving strokes is
     * left to the code that handles the two buttons.
     */
    public final SignatureView signatureView;

    public SignaturePadBinding(LinearLayout root, ItemRowBinding titleBar, Button clearButton, Button saveButton,
            SignatureView signatureView) {
        this.root = root;
        this.titleBar = titleBar;
        this.clearButton = clearButton;
        this.saveButton = saveButton;
        this.signatureView = signatureView;
    }
}
