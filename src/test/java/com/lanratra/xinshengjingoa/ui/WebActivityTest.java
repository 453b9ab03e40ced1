/*
 * Opens the service-agreement page from the login screen and checks its subtitle and loaded URL.
 * It then fakes a two-entry history, so the system back goes back once inside the WebView without
 * finishing, while the title bar's icon finishes the activity.
 */
package com.lanratra.xinshengjingoa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.ui.login.LoginActivity;

import testsupport.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An H5 page in WebActivity, opened from the login screen's agreement link. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest extends AppTest {
    @Test
    public void pageLoadsAndBackWalksTheHistoryThenLeaves() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Clicking the hidePwd view is what starts WebActivity in this test.
        login.fragment.requireView().findViewById(R.id.hidePwd).performClick();
        WebActivity web = startedFrom(login, WebActivity.class);
        WebView page = web.findViewById(R.id.web_view);
        assertEquals("服务协议", ((TextView) web.findViewById(R.id.subtitle)).getText().toString());
        assertEquals("http://127.0.0.1:18080/h5/userAgreement.html", shadowOf(page).getLastLoadedUrl());

        // The user follows a link on the page, then presses back twice.
        shadowOf(page).pushEntryToHistory(shadowOf(page).getLastLoadedUrl());
        shadowOf(page).pushEntryToHistory("http://127.0.0.1:18080/h5/privacyPolicy.html");
        web.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(web.isFinishing());
        // The title bar's icon leaves the activity directly.
        web.findViewById(R.id.icon).performClick();
        assertTrue(web.isFinishing());
    }
}
