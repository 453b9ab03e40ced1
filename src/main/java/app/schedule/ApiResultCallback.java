/*
 * Reports the outcome of a schedule request made from ScheduleDetailFragment. Failures and server
 * errors show the message in a short toast. Success returns to the previous screen and re-posts
 * the fragment's current schedule to its own LiveData and to the view model's currentSchedule, so
 * observers of either are notified again. The kind value selects a branch in each handler, but the
 * branches do the same work.
 */
package app.schedule;

import android.widget.Toast;

import app.net.AbstractCallback;

import com.lanratra.xinshengjingoa.net.bean.result.Result;
import com.lanratra.xinshengjingoa.ui.MainActivity;

/**
 * 日程停止重复/删除请求的结果回调
 */
public final class ApiResultCallback extends AbstractCallback {
    public final ScheduleDetailFragment fragment;

    public final int kind;

    public ApiResultCallback(ScheduleDetailFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(int i, String message) {
        switch (this.kind) {
            case 0:
                // requireActivity throws IllegalStateException if the fragment has been detached
                // by the time the response arrives.
                Toast.makeText(this.fragment.requireActivity(), message, 0).show();
                return;
            default:
                Toast.makeText(this.fragment.requireActivity(), message, 0).show();
                return;
        }
    }

    /** A server error is shown like a failed request. */
    @Override
    public final void onRequestFailed(int code, String message) {
        onFailure(code, message);
    }

    @Override
    public final void onSuccess(Object obj) {
        int i = this.kind;
        Result result = (Result) obj;
        ScheduleDetailFragment fragment = this.fragment;
        switch (i) {
            case 0:
                ((MainActivity) fragment.requireActivity()).goBack();
                // The host must be a MainActivity for the cast above. Posting the unchanged
                // schedule still notifies the fragment's observers, and the view model then
                // receives the same schedule object.
                fragment.scheduleLiveData.postValue(fragment.scheduleLiveData.getValue());
                fragment.viewModel.currentSchedule.postValue(fragment.scheduleLiveData.getValue());
                return;
            default:
                ((MainActivity) fragment.requireActivity()).goBack();
                fragment.scheduleLiveData.postValue(fragment.scheduleLiveData.getValue());
                fragment.viewModel.currentSchedule.postValue(fragment.scheduleLiveData.getValue());
                return;
        }
    }
}
