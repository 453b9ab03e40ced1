package app.notice;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanratra.xinshengjingoa.core.view.GesturePasswordView;

/**
 * View binding of the identity check (layout 0x7f0b0039): the password panel (toolbar: field
 * container, eye toggle, submit ivAvatar), the gesture pad, the face panel (toolBar: rootView starts
 * face ID), the back button and the "other method" option text.
 */
public final class VerifyFragmentBinding {
    public final ConstraintLayout root;
    public final Button btnBack;
    public final EditText container;
    public final GesturePasswordView gesturePwd;
    public final ImageView ivAvatar;
    public final ImageView ivToggle;
    /**
     * rootView is an ImageView inside the layout; the layout itself is root.
     */
    public final ImageView rootView;
    public final LinearLayout toolbar;
    /**
     * toolbar and toolBar are different panels whose names differ only in case.
     */
    public final LinearLayout toolBar;
    public final TextView tvForgot;
    public final TextView tvOption;

    /**
     * Stores the views as given and checks none of them; whoever inflates the layout must ensure
     * each one is present.
     */
    public VerifyFragmentBinding(ConstraintLayout root, Button btnBack, EditText container,
            GesturePasswordView gesturePwd, ImageView ivAvatar, ImageView ivToggle, ImageView rootView,
            LinearLayout toolbar, LinearLayout toolBar, TextView tvForgot, TextView tvOption) {
        this.root = root;
        this.btnBack = btnBack;
        this.container = container;
        this.gesturePwd = gesturePwd;
        this.ivAvatar = ivAvatar;
        this.ivToggle = ivToggle;
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.toolBar = toolBar;
        this.tvForgot = tvForgot;
        this.tvOption = tvOption;
    }
}
