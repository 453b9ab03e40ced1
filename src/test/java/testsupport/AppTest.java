package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;

import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.ui.MainActivity;
import com.lanratra.xinshengjingoa.ui.login.LoginActivity;

import app.model.AccountStore;
import oaserver.OaServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Base of the app's job tests: the OA server stand-in runs in this JVM with its seed data, and the
 * app's singletons start empty, as on a fresh install.
 */
public abstract class AppTest {
    @Before
    public void freshApp() {
        OaServer.start();
        OaServer.reset();
        AccountStore.instance = null;
    }

    /** Runs the main looper, letting requests on other threads answer, until done holds. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's clock run, e.g. for postDelayed steps. */
    public static void advance(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** The activity that activity asked to start next, started. */
    public static <T extends Activity> T startedFrom(Activity activity, Class<T> type) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue("nothing started", next != null);
        assertTrue("started " + next.getComponent(), next.getComponent().getClassName().equals(type.getName()));
        ActivityController<T> controller = Robolectric.buildActivity(type, next);
        return controller.setup().get();
    }

    /**
     * Signs in as the app's users do: the login screen with user name, password and the agreement
     * ticked; answers the main screen that the login opens.
     */
    public static MainActivity login(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = login.fragment.requireView();
        ((EditText) root.findViewById(R.id.verifyCode)).setText(user);
        ((EditText) root.findViewById(R.id.pwd)).setText(password);
        ((CheckedTextView) root.findViewById(R.id.loginType)).setChecked(true);
        root.findViewById(R.id.userBtn).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return startedFrom(login, MainActivity.class);
    }

    public static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
