/*
 * Handles the two buttons of BusinessCardFragment's load-error dialog. Action 0 sends the
 * getBusinessCard request again with the fragment's current cardToken and its shared observer; any
 * other action goes back through MainActivity.goBack.
 */
package app.account;

import android.content.DialogInterface;

import com.lanratra.xinshengjingoa.ui.MainActivity;

import app.api.OaApi;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.net.ApiClient;
import app.net.ApiHeaders;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;

public final class CardRetryListener implements DialogInterface.OnClickListener {
    /**
     * 0 means retry; every other value means go back.
     */
    public final int action;
    public final BusinessCardFragment fragment;

    public CardRetryListener(final BusinessCardFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        BusinessCardFragment fragment = this.fragment;
        switch (this.action) {
            case 0: {
                // retry loading the business card
                String token = fragment.cardStore.cardToken;
                HashMap headers = ApiHeaders.headers;
                ((OaApi) ApiClient.getInstance().create(OaApi.class)).getBusinessCard(ApiHeaders.headers, token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(fragment.observer);
                return;
            }
            // Covers action 1 and any other value; the activity must be a MainActivity or the cast
            // throws ClassCastException.
            default: {
                ((MainActivity) fragment.requireActivity()).goBack();
                return;
            }
        }
    }
}
