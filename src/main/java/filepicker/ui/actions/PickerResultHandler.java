/*
 * Single-list callback shared by four picker activities and picked by kind: 0 is document, 1 is
 * image capture, 2 is media, and any other value is video capture. Each branch checks that the
 * list is non-null, formats one string resource with an argument built from the list, and finishes
 * host with that message. The two capture branches first delete the activity's pending file. owner
 * supplies the string and must be the activity type that matches kind.
 */
package filepicker.ui.actions;

import com.bumptech.glide.d_2;
import com.nareshchocha.filepickerlibrary.ui.activitys.DocumentFilePickerActivity;
import com.nareshchocha.filepickerlibrary.ui.activitys.ImageCaptureActivity;
import com.nareshchocha.filepickerlibrary.ui.activitys.MediaFilePickerActivity;
import com.nareshchocha.filepickerlibrary.ui.activitys.VideoCaptureActivity;

import java.io.File;
import java.util.List;

import app.callbacks.AppUtils;
import checks.Checks;
import core.VoidResult;
import functions.SaveFunction;
import hosts.ActivityHost;

public final class PickerResultHandler implements SaveFunction {
    public final int kind;
    public final ActivityHost host;
    public final ActivityHost owner;

    public PickerResultHandler(ActivityHost host, ActivityHost owner, int kind) {
        this.kind = kind;
        this.host = host;
        this.owner = owner;
    }

    /**
     * Sets the same fields as the first constructor, with the first two parameters in the other
     * order. The boolean is not stored; it only gives the constructor a distinct signature.
     */
    public PickerResultHandler(ActivityHost owner, ActivityHost host, int kind, boolean swapped) {
        this.kind = kind;
        this.owner = owner;
        this.host = host;
    }

    @Override
    public final Object invoke(Object value) {
        VoidResult result = VoidResult.INSTANCE;
        ActivityHost host = this.host;
        ActivityHost owner = this.owner;
        int kind = this.kind;
        List list = (List) value;
        switch (kind) {
            case 0: {
                int w = DocumentFilePickerActivity.w;
                Checks.checkNotNullParameter(list, "it");
                Object[] args = {d_2.b(list)};
                // The message text comes from owner, but the activity that finishes is host.
                AppUtils.finishWithError(host, ((DocumentFilePickerActivity) owner).getString(2131689558, args));
                return result;
            }
            case 1: {
                int y = ImageCaptureActivity.y;
                Checks.checkNotNullParameter(list, "it");
                ImageCaptureActivity activity = (ImageCaptureActivity) owner;
                File file = activity.v;
                // A null file skips deletion, and finishing follows whatever delete returns.
                if (file != null) {
                    file.delete();
                }
                AppUtils.finishWithError(host, activity.getString(2131689558, d_2.b(list)));
                return result;
            }
            case 2: {
                int w = MediaFilePickerActivity.w;
                Checks.checkNotNullParameter(list, "it");
                Object[] args = {d_2.b(list)};
                AppUtils.finishWithError(host, ((MediaFilePickerActivity) owner).getString(2131689558, args));
                return result;
            }
            default: {
                int y = VideoCaptureActivity.y;
                Checks.checkNotNullParameter(list, "it");
                VideoCaptureActivity activity = (VideoCaptureActivity) owner;
                // Same cleanup as the image capture branch, using the video activity's file.
                File file = activity.v;
                if (file != null) {
                    file.delete();
                }
                AppUtils.finishWithError(host, activity.getString(2131689558, d_2.b(list)));
                return result;
            }
        }
    }
}
