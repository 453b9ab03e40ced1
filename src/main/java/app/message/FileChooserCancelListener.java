/*
 * Answers a file chooser's callback with an empty Uri array when the picker dialog is cancelled,
 * so the page's file request ends with no file selected. Both kind branches behave the same.
 */
package app.message;

import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.ValueCallback;

public final class FileChooserCancelListener implements DialogInterface.OnCancelListener {

    public final int kind;

    public final ValueCallback callback;

    public FileChooserCancelListener(ValueCallback valueCallback, int kind) {
        this.kind = kind;
        this.callback = valueCallback;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (kind) {
            case 0: {
                Uri[] uris = new Uri[0];
                callback.onReceiveValue(uris);
                break;
            }
            default: {
                Uri[] uris = new Uri[0];
                callback.onReceiveValue(uris);
                break;
            }
        }
    }
}
