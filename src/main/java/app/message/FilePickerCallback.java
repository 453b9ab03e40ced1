/*
 * Serves WebViewFragment in two roles. As the result callback for the photo, media and document
 * launchers (kinds 0, 1 and 2), it hands the picked Uri to the fragment's pending
 * filePathCallback, or an empty array when none came back. As a window insets listener (registered
 * with kind 3), it records the system bar insets and pads the layout to them.
 */
package app.message;

import androidx.activity.result.ActivityResultCallback;
import com.nareshchocha.filepickerlibrary.models.FilePickerResult;
import android.net.Uri;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import com.lanratra.xinshengjingoa.core.view.SoftKeyboardLayout;

public final class FilePickerCallback implements ActivityResultCallback, OnApplyWindowInsetsListener {

    public final WebViewFragment owner;
    public final int kind;

    public FilePickerCallback(WebViewFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onActivityResult(Object o) {
        switch (kind) {
            case 0: {
                FilePickerResult result = (FilePickerResult) o;
                WebViewFragment owner = this.owner;
                if (result.uri != null) {
                    owner.filePathCallback.onReceiveValue(new Uri[]{result.uri});
                } else {
                    owner.filePathCallback.onReceiveValue(new Uri[]{});
                }
                break;
            }
            case 1: {
                FilePickerResult result = (FilePickerResult) o;
                WebViewFragment owner = this.owner;
                if (result.uri != null) {
                    owner.filePathCallback.onReceiveValue(new Uri[]{result.uri});
                } else {
                    owner.filePathCallback.onReceiveValue(new Uri[]{});
                }
                break;
            }
            default: {
                FilePickerResult result = (FilePickerResult) o;
                WebViewFragment owner = this.owner;
                if (result.uri != null) {
                    owner.filePathCallback.onReceiveValue(new Uri[]{result.uri});
                } else {
                    owner.filePathCallback.onReceiveValue(new Uri[]{});
                }
                break;
            }
        }
    }

    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
        WebViewFragment owner = this.owner;
        // Kind is ignored here. Example: a 24px status bar and a 48px navigation bar give the
        // container a top padding of 24 and the keyboard layout a limit of 48.
        owner.insets2 = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        ((ConstraintLayout) owner.binding2.container).setPadding(0, owner.insets2.top, 0, 0);
        ((SoftKeyboardLayout) owner.binding2.keyboardLayout).setLimit(owner.insets2.bottom);
        return insets;
    }
}
