/*
 * Starts a stop-repeat or delete request when a dialog button is pressed, for the schedule shown
 * in the ScheduleDetailFragment held as the wrapped ClickListener's target. Kind 0 stops
 * repeating; any other kind deletes. Each branch attaches the fragment's matching loading object
 * to its callback and sends the schedule's id with the shared ApiHeaders map. The call runs on the
 * IO scheduler, and its result is delivered on the main thread, where the callback can touch
 * views.
 */
package app.schedule;

import android.content.DialogInterface;

import java.util.HashMap;

import app.net.AbstractCallback;
import app.net.ApiClient;
import app.net.ApiHeaders;

import app.api.OaApi;
import app.model.ScheduleData;
import app.ui.base.ClickListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.schedulers.Schedulers;

/**  Callback when a button is clicked (e.g. OK or Cancel). */
public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final ClickListener fragment;

    public final int kind;

    public ConfirmDialogClickListener(ClickListener clickListener, int i) {
        this.kind = i;
        this.fragment = clickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;
        ClickListener clickListener = this.fragment;
        switch (i2) {
            case 0:
                ScheduleDetailFragment stopDetail = (ScheduleDetailFragment) clickListener.target;
                AbstractCallback abstractCallback = stopDetail.stopRepeatCallback;
                abstractCallback.attach(stopDetail.stopRepeatLoading);
                // scheduleLiveData must already hold a schedule; a null value makes this line
                // throw before any request is made.
                String scheduleFid = ((ScheduleData) stopDetail.scheduleLiveData.getValue()).id;
                HashMap headers = ApiHeaders.headers;
                OaApi oaApi = (OaApi) ApiClient.getInstance().create(OaApi.class);
                HashMap headers2 = ApiHeaders.headers;
                oaApi.stopRepeatSchedule(headers2, scheduleFid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(abstractCallback);
                return;
            default:
                ScheduleDetailFragment deleteDetail = (ScheduleDetailFragment) clickListener.target;
                AbstractCallback abstractCallback2 = deleteDetail.deleteCallback;
                abstractCallback2.attach(deleteDetail.deleteLoading);
                String scheduleFid2 = ((ScheduleData) deleteDetail.scheduleLiveData.getValue()).id;
                HashMap headers3 = ApiHeaders.headers;
                OaApi oaApi3 = (OaApi) ApiClient.getInstance().create(OaApi.class);
                HashMap headers4 = ApiHeaders.headers;
                oaApi3.deleteSchedule(headers4, scheduleFid2)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(abstractCallback2);
                return;
        }
    }
}
