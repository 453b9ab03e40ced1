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
import com.liulishuo.filedownloader.services.FileDownloadService;

import app.callback.ListenerRegistry;
import app.model.AccountStore;
import app.net.AbstractCallback;
import app.notice.NoticeManager;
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
        // reset restores the seed data, so each test starts from the same server state.
        OaServer.start();
        OaServer.reset();
        // Cleared so the next access builds the store afresh.
        AccountStore.instance = null;
        // The notice loader is process-wide: answers still due to an earlier test's screens are dropped.
        NoticeManager.listeners.clear();
        // login waits for stateCallback.disposable to be set and disposed. A disposed one left by
        // an earlier test would pass that wait at once, so each disposable is dropped.
        NoticeManager.loadState = 0;
        NoticeManager.notices.clear();
        for (AbstractCallback call : new AbstractCallback[] {NoticeManager.boardsCallback, NoticeManager.membersCallback,
                NoticeManager.departmentsCallback, NoticeManager.noticesCallback, NoticeManager.stateCallback}) {
            call.cancel();
            call.disposable = null;
        }
        ListenerRegistry.listeners.clear();
    }

    /** Runs the main looper, letting requests on other threads answer, until done holds. */
    public static void waitFor(BooleanSupplier done) {
        // The limit is 10 s of wall time; a condition that never holds fails with "timed out".
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // idle runs only tasks due now. It does not move the clock, so delayed posts need
            // advance.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // Sleeping gives worker threads time to answer and post back to the main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's clock run, e.g. for postDelayed steps. */
    public static void advance(Duration time) {
        // Moves the clock by time and runs every task that falls due meanwhile.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** The activity that activity asked to start next, started. */
    public static <T extends Activity> T startedFrom(Activity activity, Class<T> type) {
        // This takes the intent off Robolectric's queue, so a second call for the same start gets
        // null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue("nothing started", next != null);
        assertTrue("started " + next.getComponent(), next.getComponent().getClassName().equals(type.getName()));
        ActivityController<T> controller = Robolectric.buildActivity(type, next);
        // setup drives the activity through create, start, resume and visible.
        return controller.setup().get();
    }

    /**
     * Signs in as the app's users do: the login screen with user name, password and the agreement
     * ticked; answers the main screen that the login opens, once the notices it loads have come and
     * the must-read notice that they may open has been put away.
     */
    public static MainActivity login(String user, String password) {
        MainActivity main = startedFrom(submitLogin(user, password), MainActivity.class);
        // The notices, then their read states, after which the must-read one opens.
        waitFor(() -> NoticeManager.stateCallback.disposable != null && NoticeManager.stateCallback.disposable.isDisposed());
        // Lets the read states open the must-read dialog before it is dismissed.
        settle();
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof app.notice.NoticeDetailDialog) ((app.notice.NoticeDetailDialog) f).dismiss();
        }
        settle();
        return main;
    }

    /**
     * Signs in on the login screen as login does, but leaves the main screen it asks for unstarted;
     * answers the login screen.
     */
    public static LoginActivity signIn(String user, String password) {
        LoginActivity login = submitLogin(user, password);
        // This takes the main screen's intent, so a later startedFrom on login would fail with
        // "nothing started".
        Intent main = shadowOf(login).getNextStartedActivity();
        assertTrue("started " + main.getComponent(), main.getComponent().getClassName().equals(MainActivity.class.getName()));
        return login;
    }

    /** The login screen with user name, password and agreement ticked, submitted and answered. */
    public static LoginActivity submitLogin(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = login.fragment.requireView();
        ((EditText) root.findViewById(R.id.verifyCode)).setText(user);
        ((EditText) root.findViewById(R.id.pwd)).setText(password);
        ((CheckedTextView) root.findViewById(R.id.loginType)).setChecked(true);
        root.findViewById(R.id.userBtn).performClick();
        // peek leaves the intent queued for startedFrom or signIn to take.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }

    public static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Sets the device clock (Robolectric's starts in 1970) to now, the days the server's seed dates follow. */
    public static void clockNow() {
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    /** Taps the bottom tab at index of the main screen and answers its page once shown. */
    public static <T extends androidx.fragment.app.Fragment> T tab(MainActivity main, int index, Class<T> type) {
        // The bottom tabs work only once the content fragment has a view.
        waitFor(() -> main.content.getView() != null);
        ((android.view.ViewGroup) main.findViewById(R.id.bottom_navigation_view)).getChildAt(index).performClick();
        java.util.concurrent.atomic.AtomicReference<T> page = new java.util.concurrent.atomic.AtomicReference<>();
        waitFor(() -> {
            for (androidx.fragment.app.Fragment f : main.content.getChildFragmentManager().getFragments()) {
                // Only a resumed page counts, so a page still being replaced is skipped.
                if (type.isInstance(f) && f.isResumed()) page.set(type.cast(f));
            }
            return page.get() != null;
        });
        return page.get();
    }

    /** Lets taps, posted values and layout settle, past the app's 500 ms double-tap guard. */
    public static void settle() {
        // 600 ms clears the 500 ms guard, so the next tap is not taken as a double tap.
        advance(Duration.ofMillis(600));
    }

    /** The texts of the shown TextViews under view, in layout order. */
    public static java.util.List<String> texts(View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // isShown drops views that are hidden or sit under a hidden parent. The walk is
        // depth-first, which gives layout order.
        if (view instanceof android.widget.TextView && view.isShown()) out.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The text of the TextView id under view. */
    public static String text(View view, int id) {
        // Throws if id is missing under view or is not a TextView.
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Runs the downloader's service in this process once the app has started it (as the app has it,
     * filedownloader.properties): Robolectric starts no service by itself. Call it while waiting.
     */
    public static void runDownloadService() {
        // This takes the intent off the queue even when it is not the downloader's.
        Intent started = shadowOf(app()).getNextStartedService();
        // startsWith also matches the downloader's nested service classes.
        if (started != null && started.getComponent().getClassName().startsWith(FileDownloadService.class.getName())) {
            Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, started).create().startCommand(0, 1);
        }
    }

    /** Drags a finger over the gesture pad's nodes (0..8, row by row) and lifts it. */
    public static void draw(com.lanratra.xinshengjingoa.core.view.GesturePasswordView pad, int... nodes) {
        // The 3×3 grid uses the shorter side and is centred. Example: a 300×600 pad gives cell
        // 100, and node 4 lands at (150, 300).
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < nodes.length; i++) {
            float x = (pad.getWidth() - 3 * cell) / 2 + cell * (nodes[i] % 3 + 0.5f);
            float y = (pad.getHeight() - 3 * cell) / 2 + cell * (nodes[i] / 3 + 0.5f);
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, x, y, 0));
            // The last node also gets the lift, at the same point and time.
            if (i == nodes.length - 1) pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, x, y, 0));
        }
    }
}
