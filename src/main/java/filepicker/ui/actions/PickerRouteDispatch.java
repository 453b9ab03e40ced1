/*
 * Composable restart callback for the four picker activities. It carries the host activity, two
 * zero-argument callbacks and the caller's change flags. When invoked, it re-enters the host's r
 * with the same callbacks and the composer it is given. Kind 0 means document, 1 image capture, 2
 * media, and every other value video capture.
 */
package filepicker.ui.actions;

import com.nareshchocha.filepickerlibrary.ui.activitys.DocumentFilePickerActivity;
import com.nareshchocha.filepickerlibrary.ui.activitys.ImageCaptureActivity;
import com.nareshchocha.filepickerlibrary.ui.activitys.MediaFilePickerActivity;
import com.nareshchocha.filepickerlibrary.ui.activitys.VideoCaptureActivity;

import core.VoidResult;
import functions.TwoArgFunction;
import functions.ZeroArgFunction;
import hosts.ActivityHost;
import runtime.Flags;
import runtime.UiComposer;

public final class PickerRouteDispatch implements TwoArgFunction {
    public final int kind;
    public final ActivityHost host;
    public final ZeroArgFunction first;
    public final ZeroArgFunction second;
    public final int changed;

    public PickerRouteDispatch(ActivityHost host, ZeroArgFunction first, ZeroArgFunction second, int changed, int kind) {
        this.kind = kind;
        this.host = host;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        VoidResult result = VoidResult.INSTANCE;
        ActivityHost host = this.host;
        ZeroArgFunction second = this.second;
        ZeroArgFunction first = this.first;
        int changed = this.changed;
        UiComposer composer = (UiComposer) composerArg;
        ((Integer) changedArg).getClass();
        // The Integer argument is only null-checked above; the flags passed on come from the
        // stored value.
        switch (this.kind) {
            case 0: {
                int w = DocumentFilePickerActivity.w;
                // Bit 0 is forced on before Flags.update. A stored changed of 6 becomes 7, and a
                // stored 7 stays 7.
                int flags = Flags.update(changed | 1);
                ((DocumentFilePickerActivity) host).r(first, second, composer, flags);
                break;
            }
            case 1: {
                int y = ImageCaptureActivity.y;
                int flags = Flags.update(changed | 1);
                ((ImageCaptureActivity) host).r(first, second, composer, flags);
                break;
            }
            case 2: {
                int w = MediaFilePickerActivity.w;
                int flags = Flags.update(changed | 1);
                ((MediaFilePickerActivity) host).r(first, second, composer, flags);
                break;
            }
            // Any kind above 2 lands here, so host must then be a VideoCaptureActivity or the cast
            // throws.
            default: {
                int y = VideoCaptureActivity.y;
                int flags = Flags.update(changed | 1);
                ((VideoCaptureActivity) host).r(first, second, composer, flags);
                break;
            }
        }
        return result;
    }
}
