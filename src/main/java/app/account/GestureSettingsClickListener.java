/*
 * Click handler for the two rows of GestureCloseFragment: mode 0 turns the gesture password off,
 * and any other mode opens GesturePasswordFragment. When no password is stored there is nothing to
 * turn off, so the close row also opens the setup screen; otherwise it sends closeGesturePassword
 * with the shared headers and leaves the result to the fragment's closeCallback.
 */
package app.account;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.view.View;

import com.lanratra.xinshengjingoa.ui.MainActivity;

import java.util.HashMap;

import app.api.OaApi;
import app.net.ApiClient;
import app.net.ApiHeaders;

public final class GestureSettingsClickListener implements View.OnClickListener {
    public final int mode;
    public final GestureCloseFragment fragment;

    public GestureSettingsClickListener(GestureCloseFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                GestureCloseFragment f = fragment;
                String password = (String) f.viewModel.gesturePasswordData.getValue();
                // Null or empty means no gesture password is set, so closing is replaced by
                // opening the setup screen.
                if (password == null || password.isEmpty()) {
                    ((MainActivity) f.requireActivity()).showFragment(
                            new GesturePasswordFragment());
                    return;
                }
                // The request runs on the io scheduler and its result is delivered on the main
                // thread, so closeCallback can update views.
                HashMap headers = ApiHeaders.headers;
                ((OaApi) ApiClient.getInstance().create(OaApi.class)).closeGesturePassword(headers)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(f.closeCallback);
                return;
            }
            // The reset row always opens the setup screen; GesturePasswordFragment itself decides
            // whether to start with verification.
            default: {
                ((MainActivity) fragment.requireActivity()).showFragment(
                        new GesturePasswordFragment());
                return;
            }
        }
    }
}
