/*
 * Serves NoticeWebFragment in two roles. As an ActivityResultCallback, it passes the file picker
 * result to the fragment's pending WebView file-chooser callback: a one-element array with the
 * picked Uri, or an empty array when there is none. All three kind codes behave the same way. As a
 * window-insets listener, it stores the system-bar insets on the fragment for WebBridge's topSpace
 * and sets the soft keyboard layout's limit to the bottom inset.
 */
package app.notice;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.net.Uri;
import android.view.View;

import com.lanratra.xinshengjingoa.core.view.SoftKeyboardLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import com.nareshchocha.filepickerlibrary.models.FilePickerResult;

public final class WebChooserCallback implements ActivityResultCallback, OnApplyWindowInsetsListener {
    public final int kind;
    public final NoticeWebFragment owner;

    public WebChooserCallback(NoticeWebFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onActivityResult(Object obj) {
        int i = this.kind;
        FilePickerResult path = (FilePickerResult) obj;
        switch (i) {
            case 0:
                NoticeWebFragment owner = this.owner;
                owner.getClass();
                // filePathCallback must already be set by a chooser request. The callback is
                // answered in both branches, so the page's file input always gets a result.
                if (path.uri != null) {
                    owner.filePathCallback.onReceiveValue(new Uri[]{path.uri});
                    return;
                } else {
                    owner.filePathCallback.onReceiveValue(new Uri[0]);
                    return;
                }
            case 1:
                NoticeWebFragment owner2 = this.owner;
                owner2.getClass();
                if (path.uri != null) {
                    owner2.filePathCallback.onReceiveValue(new Uri[]{path.uri});
                    return;
                } else {
                    owner2.filePathCallback.onReceiveValue(new Uri[0]);
                    return;
                }
            default:
                NoticeWebFragment owner3 = this.owner;
                owner3.getClass();
                if (path.uri != null) {
                    owner3.filePathCallback.onReceiveValue(new Uri[]{path.uri});
                    return;
                } else {
                    owner3.filePathCallback.onReceiveValue(new Uri[0]);
                    return;
                }
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        NoticeWebFragment owner = this.owner;
        owner.getClass();
        // Only system-bar insets are kept. Keyboard (IME) insets are not part of this value.
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        owner.insets = insets;
        ((SoftKeyboardLayout) owner.binding17.keyboardLayout).setLimit(insets.bottom);
        // The insets are returned unchanged, so they still reach the view's children.
        return windowInsets;
    }
}
