package app.binding;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.login.LoginListener;

import com.lanratra.xinshengjingoa.ui.MainActivity;

/**
 * One delegate class for several callbacks; kind picks the behaviour and what target is.
 * Kinds 18 and 19 are the LoginListener of LoginFragment and UnlockFragment: a finished login
 * opens the main screen in place of the login activity, a failed one shows its message.
 */
public final class DrawingDelegate implements LoginListener {
    public final int kind;
    public final Object target;

    public DrawingDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess() {
        switch (kind) {
            case 18:
            case 19: {
                Activity activity = ((Fragment) target).getActivity();
                // The screen may have been left while the login ran.
                if (activity == null) return;
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                return;
            }
        }
    }

    @Override
    public void onFailure(String error) {
        switch (kind) {
            case 18:
            case 19: {
                Activity activity = ((Fragment) target).getActivity();
                if (activity == null) return;
                Toast.makeText(activity, error == null || error.isEmpty() ? "登录失败" : error, Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
