package com.lanratra.xinshengjingoa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.lanratra.xinshengjingoa.ui.login.LoginActivity;

import app.login.LoginFragment;
import app.model.AccountStore;
import testsupport.AppTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {
    @Test
    public void freshInstallGoesToLogin() {
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> splash.readyFlags == 7);
        advance(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        LoginActivity login = startedFrom(splash, LoginActivity.class);
        assertTrue(login.fragment instanceof LoginFragment);
    }

    @Test
    public void passwordLoginOpensMainAndKeepsTheAccount() {
        MainActivity main = login("zhangsan", "Zs123456");
        assertTrue(main != null);
        assertEquals("张三", AccountStore.getInstance(app()).userName);
        assertEquals("u01", AccountStore.getInstance(app()).userId);
    }
}
