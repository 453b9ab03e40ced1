package app.schedule;

import android.widget.Toast;

import androidx.lifecycle.B_2;

import app.net.AbstractCallback;

import com.lanratra.xinshengjingoa.net.bean.result.Result;
import com.lanratra.xinshengjingoa.ui.MainActivity;

import app.model.ScheduleData;

/**
 * 【架构备注】：日程停止重复/删除请求的结果回调
 */
public final class ApiResultCallback extends AbstractCallback {
    public final ExpandableSectionHolder fragment;

    public final int kind;

    public ApiResultCallback(ExpandableSectionHolder expandableSectionHolder, int i) {
        this.kind = i;
        this.fragment = expandableSectionHolder;
    }

    @Override
    public final void onFailure(int i, String message) {
        switch (this.kind) {
            case 0:
                Toast.makeText(this.fragment.requireHostContext(), message, 0).show();
                return;
            default:
                Toast.makeText(this.fragment.requireHostContext(), message, 0).show();
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        int i = this.kind;
        Result result = (Result) obj;
        ExpandableSectionHolder expandableSectionHolder = this.fragment;
        switch (i) {
            case 0:
                ((MainActivity) expandableSectionHolder.requireHostContext()).goBack();
                B_2 b_2 = expandableSectionHolder.scheduleLiveData;
                b_2.k((ScheduleData) expandableSectionHolder.scheduleLiveData.d());
                expandableSectionHolder.viewModel.currentSchedule.k((ScheduleData) expandableSectionHolder.scheduleLiveData.d());
                return;
            default:
                ((MainActivity) expandableSectionHolder.requireHostContext()).goBack();
                B_2 b_22 = expandableSectionHolder.scheduleLiveData;
                b_22.k((ScheduleData) expandableSectionHolder.scheduleLiveData.d());
                expandableSectionHolder.viewModel.currentSchedule.k((ScheduleData) expandableSectionHolder.scheduleLiveData.d());
                return;
        }
    }
}
