/*
 * Checks where the splash screen leads on launch. A fresh install goes to the login form, a saved
 * account without a lock goes straight to the main screen, and a saved account with a gesture goes
 * to the unlock screen. An update offer that is put off still leads to login. Each launch builds
 * SplashActivity, waits for readyFlags to reach the value that case reaches and advances the clock
 * before reading the started activity. While the notification answer or the update answer is
 * outstanding, the splash must not finish.
 */
package com.lanratra.xinshengjingoa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanratra.xinshengjingoa.ui.login.LoginActivity;

import app.login.LoginFragment;
import app.login.UnlockFragment;
import app.model.AccountStore;
import testsupport.AppTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {
    @Test
    public void freshInstallGoesToLogin() {
        // The permission is granted before launch, so the splash has no answer to wait for.
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> splash.readyFlags == 7);
        // The clock moves one more second before the splash is expected to have finished and
        // started login.
        advance(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        LoginActivity login = startedFrom(splash, LoginActivity.class);
        assertTrue(login.fragment instanceof LoginFragment);
    }

    @Test
    public void passwordLoginOpensMainAndKeepsTheAccount() {
        MainActivity main = login("zhangsan", "Zs123456");
        assertTrue(main != null);
        // The account that logged in is kept in AccountStore and read back here.
        assertEquals("张三", AccountStore.getInstance(app()).userName);
        assertEquals("u01", AccountStore.getInstance(app()).userId);
    }

    @Test
    public void savedAccountWithGestureOpensUnlockOnceNotificationsAreAnswered() {
        signIn("zhangsan", "Zs123456");
        // The splash itself must learn from the server that a gesture password is set.
        AccountStore saved = AccountStore.getInstance(app());
        // The cleared flag is saved and the singleton dropped, so the next getInstance reloads
        // from storage without the flag.
        saved.hasGesturePassword = false;
        saved.save();
        AccountStore.instance = null;

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The permission was not granted, so the splash asks for it when it is created.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        waitFor(() -> splash.readyFlags == 3);
        // Even after readyFlags reaches 3 and two more seconds pass, the splash stays open until
        // the answer arrives.
        advance(Duration.ofSeconds(2));
        assertFalse("waits for the permission answer", splash.isFinishing());
        // A denial still lets the launch go on.
        splash.onRequestPermissionsResult(100, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_DENIED});
        advance(Duration.ofSeconds(1));

        LoginActivity unlock = startedFrom(splash, LoginActivity.class);
        assertTrue(unlock.fragment instanceof UnlockFragment);
        UnlockFragment screen = (UnlockFragment) unlock.fragment;
        // The unlock screen shows the gesture pad with the user's name as its title.
        assertEquals(View.VISIBLE, screen.views.gestureView.getVisibility());
        assertEquals("张三", screen.binding.titleView.getText().toString());
    }

    @Test
    public void savedAccountWithoutLockGoesStraightToMain() {
        signIn("lisi", "Ls123456");
        AccountStore.instance = null;
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> splash.readyFlags == 7);
        advance(Duration.ofSeconds(1));
        startedFrom(splash, MainActivity.class);
    }

    @Test
    public void updateOfferPutOffStillLaunches() {
        // The installed app is older than the server's release 1.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = 0;
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The update offer shows as an AlertDialog, and its message is checked for the release
        // note.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(android.R.id.message)).getText().toString().contains("首个正式版本"));
        waitFor(() -> splash.readyFlags == 6);
        advance(Duration.ofSeconds(2));
        assertFalse("waits for the update answer", splash.isFinishing());

        // The negative button puts the update off. The dialog closes and the launch goes on to
        // login.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        advance(Duration.ofSeconds(1));
        assertFalse(offer.isShowing());
        assertTrue(startedFrom(splash, LoginActivity.class).fragment instanceof LoginFragment);
    }
}
