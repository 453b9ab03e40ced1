/*
 * Follows an approval page on the workbench from its signature request to the signature reaching
 * the page. The tests sign in, open the first to-do, and call the page's JavaScript bridge as the
 * H5 page would. A picker then offers the stored signature or handwriting: the stored signature
 * first needs an identity check by gesture, face ID or password, while handwriting opens the
 * signature pad. Success shows as the page receiving JavaScript with image data and the check
 * fragment going away.
 */
package app.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanratra.xinshengjingoa.core.view.GesturePasswordView;
import com.lanratra.xinshengjingoa.ui.MainActivity;
import com.lanratra.xinshengjingoa.ui.workbench.WorkbenchHomeFragment;

import app.task.TaskTab;
import app.ui.base.OptionPickerDialog;
import testsupport.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 8: an approval page asks for the user's signature; using the stored one needs an identity check. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SignApprovalTest extends AppTest {
    /** Opens the first to-do of the workbench; answers its H5 page. */
    static NoticeWebFragment approvalPage(MainActivity main) {
        // Tab index 2 is the workbench, and its first pager tab is the to-do list.
        WorkbenchHomeFragment wb = tab(main, 2, WorkbenchHomeFragment.class);
        TaskTab todo = (TaskTab) wb.pagerAdapter.tabs.get(0);
        // Waits until the list has items and its view holder is bound; until then there is no
        // first row to click.
        waitFor(() -> todo.listAdapter.getItemCount() > 0 && todo.holderRef != null);
        ((app.task.TaskTabHolder) todo.holderRef.holder).binding.recyclerView.getChildAt(0).performClick();
        settle();
        // Opening the to-do replaces main's current fragment with the notice page.
        return (NoticeWebFragment) main.fragment;
    }

    static WebView web(NoticeWebFragment page) {
        return (WebView) page.binding17.webView;
    }

    /** What the H5 page calls: its bridge "HarmonyBridge". */
    static WebBridge bridge(NoticeWebFragment page) {
        // Robolectric's shadow returns the object registered under that name with
        // addJavascriptInterface.
        return (WebBridge) shadowOf(web(page)).getJavascriptInterface("HarmonyBridge");
    }

    static <T extends Fragment> T shown(NoticeWebFragment page, Class<T> type) {
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            // Only fragments whose view exists count as shown; the method returns null if none
            // does.
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    /** Taps the row showing text under view. */
    static void tap(View view, String text) {
        View hit = find(view, text);
        if (hit == null) throw new AssertionError(text + " not shown in " + texts(view));
        while (!hit.isClickable()) hit = (View) hit.getParent();
        hit.performClick();
        settle();
    }

    static View find(View view, String text) {
        // The search is depth-first, and the first TextView whose full text equals text wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** The page asks to sign; the user picks "签名模板" (the stored signature); answers the identity check. */
    static VerifyFragment chooseStoredSignature(NoticeWebFragment page) {
        // This is the call the page makes when it needs a signature.
        bridge(page).H5TransactionCommit();
        waitFor(() -> shown(page, OptionPickerDialog.class) != null);
        tap(shown(page, OptionPickerDialog.class).requireView(), "签名模板");
        waitFor(() -> shown(page, VerifyFragment.class) != null);
        return shown(page, VerifyFragment.class);
    }

    /**
     * Returns null until the page has been sent any JavaScript.
     */
    static String sentToPage(NoticeWebFragment page) {
        return shadowOf(web(page)).getLastEvaluatedJavascript();
    }

    @Test
    public void storedSignatureGoesToThePageAfterTheGesture() {
        MainActivity main = login("zhangsan", "Zs123456");
        NoticeWebFragment page = approvalPage(main);
        VerifyFragment verify = chooseStoredSignature(page);
        assertEquals("LoginDialog", verify.getTag());
        GesturePasswordView pad = (GesturePasswordView) verify.binding.gesturePwd;
        assertEquals(View.VISIBLE, pad.getVisibility());

        draw(pad, 0, 3, 6, 7);
        waitFor(() -> "验证失败".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong pattern fails the check, and nothing goes to the page.
        assertEquals(null, sentToPage(page));

        draw(pad, 0, 1, 2, 5, 8);
        waitFor(() -> sentToPage(page) != null);
        // The right pattern sends the stored signature as a data URL to the page's
        // AppSendBase64ImageToH5 function.
        assertTrue(sentToPage(page), sentToPage(page).startsWith("window.AppSendBase64ImageToH5(\"data:image"));
        settle();
        assertEquals(null, shown(page, VerifyFragment.class));
    }

    @Test
    public void faceOrPasswordCheckAndTheSignaturePad() {
        // Face ID is switched on, so the check starts with it.
        app().getSharedPreferences("face_recognition_prefs", 0).edit().putBoolean("face_id_enabled", true).commit();
        MainActivity main = login("zhangsan", "Zs123456");
        NoticeWebFragment page = approvalPage(main);

        // Face ID comes first when it is on; its result decides.
        VerifyFragment face = chooseStoredSignature(page);
        assertEquals(View.VISIBLE, face.binding.toolBar.getVisibility());
        // Tapping the face view starts FaceDetectorActivity for a result in login mode, and
        // RESULT_OK counts as verified.
        face.binding.rootView.performClick();
        android.content.Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("login", asked.getStringExtra("mode"));
        shadowOf(main).receiveResult(asked, android.app.Activity.RESULT_OK, null);
        waitFor(() -> sentToPage(page) != null);
        settle();
        assertEquals(null, shown(page, VerifyFragment.class));

        // Another method: the password, checked by the server.
        VerifyFragment check = chooseStoredSignature(page);
        // tvOption opens a method picker as a child of the check fragment.
        check.binding.tvOption.performClick();
        waitFor(() -> check.getChildFragmentManager().getFragments().size() > 0
                && check.getChildFragmentManager().getFragments().get(0).getView() != null);
        View picker = check.getChildFragmentManager().getFragments().get(0).requireView();
        assertTrue(texts(picker).toString(), texts(picker).containsAll(java.util.Arrays.asList("手势密码", "账号密码")));
        tap(picker, "账号密码");
        assertEquals(View.VISIBLE, check.binding.toolbar.getVisibility());
        check.binding.ivAvatar.performClick();
        // An empty password is refused at once with a toast.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        settle();
        check.binding.container.setText("Zs000000");
        check.binding.ivToggle.performClick();
        // 145 is TYPE_CLASS_TEXT (1) plus TYPE_TEXT_VARIATION_VISIBLE_PASSWORD (144), so the
        // toggle shows the typed password.
        assertEquals(145, check.binding.container.getInputType());
        settle();
        check.binding.ivAvatar.performClick();
        waitFor(() -> "验证失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the server refuses, the same check stays shown for another try.
        assertTrue(shown(page, VerifyFragment.class) == check);
        settle();
        check.binding.container.setText("Zs123456");
        check.binding.ivAvatar.performClick();
        waitFor(() -> shown(page, VerifyFragment.class) == null);

        // Handwriting instead opens the signature pad.
        bridge(page).H5TransactionCommit();
        waitFor(() -> shown(page, OptionPickerDialog.class) != null);
        // Picking handwriting skips the check and replaces the main fragment with the signature
        // pad.
        tap(shown(page, OptionPickerDialog.class).requireView(), "手写签名");
        assertTrue(main.fragment instanceof app.account.SignaturePadFragment);
    }
}
