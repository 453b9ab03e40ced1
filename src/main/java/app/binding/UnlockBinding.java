package app.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanratra.xinshengjingoa.core.view.GesturePasswordView;

/**
 * View binding of the unlock screen's input panel (the included layout under fragment_unlock):
 * the password panel with its field, eye toggle and submit button, the gesture pad, the face panel
 * with its icon, and the "switch method" text. Arguments come in the order of the views' ids.
 */
public final class UnlockBinding {
    /**
     * All fields are final, so a binding always refers to the views it was built with.
     */
    public final Button submitButton;
    public final EditText passwordInput;
    public final GesturePasswordView gestureView;
    public final ImageView actionIcon;
    public final ImageView passwordToggle;
    public final LinearLayout faceLayout;
    public final LinearLayout passwordLayout;
    public final TextView switchModeText;

    /**
     * Arguments are matched only by position, and several share a type (three ImageViews counting
     * none of the Button, two LinearLayouts). Swapping two of them compiles but binds the wrong
     * views.
     */
    public UnlockBinding(Button submitButton, EditText passwordInput, GesturePasswordView gestureView,
            ImageView actionIcon, ImageView passwordToggle, LinearLayout faceLayout,
            LinearLayout passwordLayout, TextView switchModeText) {
        this.submitButton = submitButton;
        this.passwordInput = passwordInput;
        this.gestureView = gestureView;
        this.actionIcon = actionIcon;
        this.passwordToggle = passwordToggle;
        this.faceLayout = faceLayout;
        this.passwordLayout = passwordLayout;
        this.switchModeText = switchModeText;
    }
}
