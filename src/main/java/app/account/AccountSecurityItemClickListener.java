/*
 * Routes taps on the account and security rows. Action 0 shows AvatarFragment as a dialog in the
 * parent fragment manager; actions 1, 2 and any other value ask MainActivity to show the phone,
 * password or gesture fragment.
 */
package app.account;

import android.view.View;

import com.lanratra.xinshengjingoa.ui.MainActivity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public final class AccountSecurityItemClickListener implements View.OnClickListener {
    /**
     * Wired in AccountSecurityFragment: 0 secondView, 1 thirdView, 2 fourthView, anything else
     * firstView.
     */
    public final int action;
    public final AccountSecurityFragment fragment;

    public AccountSecurityItemClickListener(AccountSecurityFragment accountSecurityFragment, int i) {
        this.action = i;
        this.fragment = accountSecurityFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        AccountSecurityFragment accountSecurityFragment = this.fragment;
        switch (i) {
            case 0:
                FragmentManager fragmentManager = accountSecurityFragment.getParentFragmentManager();
                DialogFragment avatarDialog = new AvatarFragment();
                // The tag is the new dialog's hash code rather than a fixed string.
                avatarDialog.show(fragmentManager, String.valueOf(avatarDialog.hashCode()));
                return;
            // The cast throws ClassCastException unless the host activity is MainActivity; this
            // holds for the two cases below as well.
            case 1:
                ((MainActivity) accountSecurityFragment.requireActivity()).showFragment(new ChangePhoneFragment());
                return;
            case 2:
                ((MainActivity) accountSecurityFragment.requireActivity()).showFragment(new ChangePasswordFragment());
                return;
            default:
                ((MainActivity) accountSecurityFragment.requireActivity()).showFragment(new GestureCloseFragment());
                return;
        }
    }
}
