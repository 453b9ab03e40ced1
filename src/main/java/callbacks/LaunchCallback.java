package callbacks;

import android.content.Intent;

import app.model.AccountStore;

import com.lanratra.xinshengjingoa.ui.FaceDetectorActivity;
import com.lanratra.xinshengjingoa.ui.MainActivity;
import com.lanratra.xinshengjingoa.ui.SplashActivity;
import com.lanratra.xinshengjingoa.ui.login.LoginActivity;

/**
 * Kind 15: the start's router, posted by SplashActivity once its checks are done. With no saved
 * token it opens the login screen; a saved account protected by face ID or a gesture password
 * opens the unlock screen; any other saved account goes straight to the main screen. The splash
 * then finishes.
 */
public final class LaunchCallback implements Runnable {
    public final int kind;
    public final Object target;

    public LaunchCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        SplashActivity splash = (SplashActivity) target;
        // The splash may already be gone, e.g. after it handed over to the APK installer.
        if (splash.isFinishing()) return;
        AccountStore store = AccountStore.getInstance(splash);
        Intent intent;
        // The saved token alone decides between login and unlock. Face ID and the gesture password
        // both open LoginActivity's unlock mode.
        if (store.token == null) {
            intent = new Intent(splash, LoginActivity.class);
        } else if (FaceDetectorActivity.isFaceIdEnabled(splash) || store.hasGesturePassword) {
            intent = new Intent(splash, LoginActivity.class).putExtra(LoginActivity.EXTRA_UNLOCK, true);
        } else {
            intent = new Intent(splash, MainActivity.class);
        }
        splash.startActivity(intent);
        // Finishing removes the splash from the back stack. It also makes any later run of this
        // callback stop at the isFinishing check.
        splash.finish();
    }
}
