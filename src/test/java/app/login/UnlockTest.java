/*
 * Exercises LoginActivity's unlock mode for an account saved by an earlier sign-in. unlockScreen
 * signs in, drops the AccountStore singleton so the screen reloads the account from storage, and
 * opens the activity with EXTRA_UNLOCK. The method shown then depends on the account and on the
 * face-ID flag. Each test drives UnlockFragment's views and ends, on success, with MainActivity
 * started and the unlock screen finishing.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.core.view.GesturePasswordView;
import com.lanratra.xinshengjingoa.ui.FaceDetectorActivity;
import com.lanratra.xinshengjingoa.ui.MainActivity;
import com.lanratra.xinshengjingoa.ui.login.LoginActivity;

import app.model.AccountStore;
import app.ui.base.OptionPickerDialog;
import testsupport.AppTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The unlock screen of a saved account: password, gesture, face hand-off, other account. */
@RunWith(RobolectricTestRunner.class)
public class UnlockTest extends AppTest {
    /** The unlock screen as the splash opens it for the account saved by an earlier login. */
    private static LoginActivity unlockScreen(String user, String password) {
        signIn(user, password);
        // Without this reset, the store cached by signIn would be reused instead of what was
        // saved.
        AccountStore.instance = null;
        Intent start = new Intent(app(), LoginActivity.class).putExtra(LoginActivity.EXTRA_UNLOCK, true);
        return Robolectric.buildActivity(LoginActivity.class, start).setup().get();
    }

    private static UnlockFragment screen(LoginActivity activity) {
        return (UnlockFragment) activity.fragment;
    }

    private static void awaitMain(LoginActivity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        startedFrom(activity, MainActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void passwordUnlocksTheSavedAccount() {
        LoginActivity activity = unlockScreen("lisi", "Ls123456");
        UnlockFragment unlock = screen(activity);
        // For lisi the password form shows, titled with the account's name.
        assertEquals(View.VISIBLE, unlock.views.passwordLayout.getVisibility());
        assertEquals("李四", unlock.binding.titleView.getText().toString());

        unlock.views.passwordInput.setText("Ls000000");
        unlock.views.submitButton.performClick();
        // A wrong password only toasts the server's message; nothing is started.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).peekNextStartedActivity());

        advance(Duration.ofSeconds(1));
        unlock.views.passwordInput.setText("Ls123456");
        unlock.views.submitButton.performClick();
        awaitMain(activity);
    }

    @Test
    public void gesturePatternUnlocks() {
        // wangfang's account opens on the gesture pad, with the password form hidden.
        LoginActivity activity = unlockScreen("wangfang", "Wf123456");
        UnlockFragment unlock = screen(activity);
        GesturePasswordView pad = (GesturePasswordView) unlock.views.gestureView;
        assertEquals(View.VISIBLE, pad.getVisibility());
        assertEquals(View.GONE, unlock.views.passwordLayout.getVisibility());

        // Three points are rejected before any check, with a length toast.
        draw(pad, 0, 1, 2);
        assertEquals("密码长度需要大于3", ShadowToast.getTextOfLatestToast());
        // A full-length but wrong pattern is refused by the check.
        draw(pad, 0, 3, 6, 7);
        waitFor(() -> "手势密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        // 6 -> 8 passes over 7, which the pad joins too.
        draw(pad, 2, 4, 6, 8);
        awaitMain(activity);
    }

    @Test
    public void faceIdIsHandedToTheFaceScreen() {
        // Face ID was switched on by registering a face on this device.
        app().getSharedPreferences("face_recognition_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("face_id_enabled", true).commit();
        // With the flag set, the face layout shows instead.
        LoginActivity activity = unlockScreen("lisi", "Ls123456");
        UnlockFragment unlock = screen(activity);
        assertEquals(View.VISIBLE, unlock.views.faceLayout.getVisibility());

        // actionIcon hands off to FaceDetectorActivity in login mode, and the face screen's result
        // decides.
        unlock.views.actionIcon.performClick();
        Intent face = shadowOf(activity).getNextStartedActivity();
        assertEquals(FaceDetectorActivity.class.getName(), face.getComponent().getClassName());
        assertEquals("login", face.getStringExtra("mode"));
        // A cancelled result toasts a failure and leaves the unlock screen open.
        shadowOf(activity).receiveResult(face, Activity.RESULT_CANCELED, null);
        assertEquals("面容ID登录失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivity());

        advance(Duration.ofSeconds(1));
        unlock.views.actionIcon.performClick();
        face = shadowOf(activity).getNextStartedActivity();
        // RESULT_OK from the face screen is enough to unlock.
        shadowOf(activity).receiveResult(face, Activity.RESULT_OK, null);
        awaitMain(activity);
    }

    /** Opens the method picker and answers its labels, in order. */
    private static List<String> openPicker(UnlockFragment unlock, List<View> rows) {
        // The picker is a child fragment of the unlock fragment; advance(Duration.ZERO) runs the
        // pending main-thread work that shows it.
        unlock.views.switchModeText.performClick();
        advance(Duration.ZERO);
        OptionPickerDialog picker = (OptionPickerDialog) unlock.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = picker.requireView().findViewById(R.id.rv_picker);
        List<String> labels = new ArrayList<>();
        // rows is refilled from the same laid-out children as the labels, so rows.get(i) is the
        // row of labels.get(i).
        rows.clear();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
            labels.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_picker_item)).getText().toString());
        }
        return labels;
    }

    @Test
    public void methodPickerSwitchesToPasswordOrToAnotherAccount() {
        LoginActivity activity = unlockScreen("zhangsan", "Zs123456");
        UnlockFragment unlock = screen(activity);
        List<View> rows = new ArrayList<>();
        // zhangsan opens on the gesture pad, so the picker offers the password and another
        // account.
        assertEquals(List.of("账号密码", "其他账号登录"), openPicker(unlock, rows));
        rows.get(0).performClick();
        advance(Duration.ZERO);
        assertEquals(View.VISIBLE, unlock.views.passwordLayout.getVisibility());
        assertEquals(View.GONE, unlock.views.gestureView.getVisibility());
        // Picking a method closes the picker.
        assertTrue(unlock.getChildFragmentManager().getFragments().isEmpty());

        advance(Duration.ofSeconds(1));
        // Now that the password form is showing, the picker offers the gesture in its place.
        assertEquals(List.of("手势密码", "其他账号登录"), openPicker(unlock, rows));
        rows.get(1).performClick();
        advance(Duration.ZERO);
        // Choosing another account swaps in an empty login form and clears the token both in
        // memory and in the User preferences.
        assertTrue(activity.fragment instanceof LoginFragment);
        assertTrue(activity.fragment.isAdded());
        assertNull(AccountStore.getInstance(app()).token);
        assertNull(app().getSharedPreferences("User", Context.MODE_PRIVATE).getString("token", null));
        EditText user = activity.fragment.requireView().findViewById(R.id.verifyCode);
        assertEquals("", user.getText().toString());
    }
}
