/*
 * Reacts to clicks on the unlock screen, using a fragment and a mode that are fixed at
 * construction. Each click reads the fragment's shared state: its selected option and its bound
 * views. The fragment's onCreateView must therefore have bound the views before any click arrives.
 * The picker mode lists the other options the account can use. The toggle mode switches the
 * password field's input type. The submit mode passes the login name and the typed password to
 * LoginTask, with the fragment's dialog listener attached.
 */
package app.login;

import app.model.AccountStore;
import app.callbacks.CallbackDispatcher;
import app.ui.base.OptionPickerDialog;
import app.ui.click.ClickListenerBase;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanratra.xinshengjingoa.ui.FaceDetectorActivity;

import java.util.ArrayList;

/**
 * Click handler of the unlock screen: mode 0 opens the unlock option picker,
 * mode 1 toggles password visibility, any other mode submits the password.
 */
public final class UnlockClickListener extends ClickListenerBase
{
    public final int mode;
    public final UnlockFragment fragment;

    public UnlockClickListener(UnlockFragment fragment, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onViewClick(View v) {
        switch (this.mode) {
            case 0: {
                UnlockFragment unlockScreen = this.fragment;

                // Options are added in a fixed order (gesture, off, face, pin), and the current
                // one is skipped. Gesture also needs a stored gesture password, and face needs
                // face ID to be enabled. Example: with off selected, a gesture password set and
                // face ID disabled, the list is gesture, then pin.
                ArrayList<UnlockOption> options = new ArrayList<UnlockOption>();

                final UnlockOption selectedOption = unlockScreen.selectedOption;

                final UnlockOption gesture = unlockScreen.gestureOption;
                if (selectedOption != gesture && AccountStore.getInstance(unlockScreen.requireContext()).hasGesturePassword)
                    options.add(gesture);

                final UnlockOption off = unlockScreen.offOption;
                if (selectedOption != off)
                    options.add(off);

                final UnlockOption face = unlockScreen.faceOption;
                if (selectedOption != face && FaceDetectorActivity.isFaceIdEnabled(unlockScreen.requireContext()))
                    options.add(face);

                final UnlockOption pin = unlockScreen.pinOption;
                if (selectedOption != pin)
                    options.add(pin);

                OptionPickerDialog dialog = OptionPickerDialog.newInstance(unlockScreen.getChildFragmentManager(), options);
                final CallbackDispatcher target = new CallbackDispatcher(13, this);
                dialog.listener = target;
            }
            break;

            case 1: {
                final UnlockFragment unlockScreen = this.fragment;

                // The selection end is read before the type switch and set back afterwards, so the
                // cursor stays where the user left it. An input type other than 129 or 145 changes
                // only the cursor.
                final int inputType = ((EditText)unlockScreen.views.passwordInput).getInputType();
                final int selectionEnd = ((EditText)unlockScreen.views.passwordInput).getSelectionEnd();

                // 129 = hidden password text, 145 = visible password text
                if (inputType == 129) {
                    ((EditText)unlockScreen.views.passwordInput).setInputType(0x91);

                    ((ImageView)unlockScreen.views.passwordToggle).setImageResource(2131558445);
                }
                else if(inputType == 0x91){
                    ((EditText)unlockScreen.views.passwordInput).setInputType(0x81);

                    ((ImageView)unlockScreen.views.passwordToggle).setImageResource(2131558449);
                }

                ((EditText)unlockScreen.views.passwordInput).setSelection(selectionEnd);
            }
            return;

            default: {
                final UnlockFragment unlockScreen = this.fragment;
                String name = AccountStore.getInstance(unlockScreen.requireContext()).loginName;
                String pwd = ((EditText)unlockScreen.views.passwordInput).getText().toString();

                // Only an exactly empty field shows the toast, so a password made of spaces still
                // goes to login.
                if(pwd.isEmpty()){
                    Toast.makeText(unlockScreen.requireActivity(),"请输入密码",Toast.LENGTH_SHORT).show();
                }else {
                    LoginTask.startLogin(unlockScreen.requireActivity(), 1, name, pwd).listener = unlockScreen.dialogListener;
                }
            }
            break;
        }
    }
}
