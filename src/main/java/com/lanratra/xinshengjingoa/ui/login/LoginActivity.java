package com.lanratra.xinshengjingoa.ui.login;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.login.LoginFragment;
import app.login.UnlockFragment;
import app.ui.base.BaseActivity;

import com.lanratra.xinshengjingoa.R;

/**
 * Hosts the login screen, or the unlock screen of the saved account when started with
 * EXTRA_UNLOCK (the splash does so). The unlock screen's "other account" choice swaps in the login
 * screen through fragment and fragmentManager.
 */
public class LoginActivity extends BaseActivity {
    public static final String EXTRA_UNLOCK = "unlock";

    public Fragment fragment;
    public FragmentManager fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        fragmentManager = getSupportFragmentManager();
        fragment = fragmentManager.findFragmentById(R.id.login_container);
        // After a re-creation the fragment manager has restored the screen already.
        if (fragment == null) {
            // Without the extra the default is false, so the login screen shows.
            fragment = getIntent().getBooleanExtra(EXTRA_UNLOCK, false) ? new UnlockFragment() : new LoginFragment();
            // replace() rather than add(), so the container never holds two screens.
            fragmentManager.beginTransaction().replace(R.id.login_container, fragment).commit();
        }
    }
}
