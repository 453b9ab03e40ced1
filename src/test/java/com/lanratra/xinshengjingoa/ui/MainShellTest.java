package com.lanratra.xinshengjingoa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.core.view.BottomNavigationView;

import app.account.AboutFragment;
import app.account.CacheSettingsFragment;
import testsupport.AppTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's shell: the tabs under the bottom navigation and the stack of sub-screens. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest extends AppTest {
    @Test
    public void tabsSwitchAndSubScreensStackThenBackUnwinds() {
        // The home screen clears the caches it opens on, not the app's databases.
        app().openOrCreateDatabase("notes.db", 0, null).close();
        MainActivity main = login("zhangsan", "Zs123456");
        // The file must survive login's cache clearing.
        assertTrue(app().getDatabasePath("notes.db").exists());
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation_view);
        ViewPager2 pages = main.findViewById(R.id.viewPager2);
        // Five tabs; index 4 is the profile tab.
        assertEquals(5, nav.getChildCount());
        assertTrue(nav.getChildAt(0).isSelected());

        // The profile tab, then its gear: the settings screen stacks over the tabs.
        nav.getChildAt(4).performClick();
        advance(Duration.ZERO);
        assertEquals(4, pages.getCurrentItem());
        assertTrue(nav.getChildAt(4).isSelected());
        assertFalse(nav.getChildAt(0).isSelected());
        main.findViewById(R.id.iv_settings).performClick();
        advance(Duration.ZERO);
        CacheSettingsFragment settings = (CacheSettingsFragment) main.fragment;
        assertTrue(settings.isVisible());

        // "关于" stacks a second screen and hides the first.
        settings.binding7.aboutItem.performClick();
        advance(Duration.ZERO);
        assertTrue(main.fragment instanceof AboutFragment);
        assertTrue(main.fragment.isVisible());
        // The lower screen is hidden, not removed, so back can show it again.
        assertTrue(settings.isHidden());

        // Back: the title bar's arrow, then the system back, then back leaves the app.
        main.fragment.requireView().findViewById(R.id.icon).performClick();
        advance(Duration.ZERO);
        assertSame(settings, main.fragment);
        assertTrue(settings.isVisible());
        main.getOnBackPressedDispatcher().onBackPressed();
        advance(Duration.ZERO);
        // main.fragment is null once the last stacked screen is popped, and the tabs show again.
        assertNull(main.fragment);
        assertFalse(settings.isAdded());
        assertEquals(View.VISIBLE, main.content.requireView().getVisibility());
        // Emptying the stack does not finish the activity; only a back with nothing stacked does.
        assertFalse(main.isFinishing());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }
}
