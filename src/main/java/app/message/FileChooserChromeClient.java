/*
 * Handles WebView page events for two host fragments and picks its behaviour by kind: kind 0
 * serves the message WebViewFragment, and any other kind serves NoticeWebFragment. For a file
 * input it stores the WebView's callback on the fragment and shows a three-option picker. The
 * callback is answered later, either by the picker's listener or, on cancel, by
 * FileChooserCancelListener. Kind 0 also logs console output, confirms alerts silently, and grants
 * page permissions only after an origin check against the fragment's homeUrl.
 */
package app.message;

import app.callbacks.CallbackDispatcher;
import app.ui.base.BaseFragment;
import app.notice.NoticeWebFragment;
import app.ui.base.OptionPickerDialog;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import java.util.Arrays;
import java.util.Collections;

public final class FileChooserChromeClient extends WebChromeClient {

    public final BaseFragment owner;

    /**
     * Selects the branch in each callback. Kind 0 expects owner to be a WebViewFragment, and in
     * onShowFileChooser any other value casts owner to NoticeWebFragment.
     */
    public final int kind;

    public FileChooserChromeClient(BaseFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        switch (this.kind) {
            case 0: {
                Log.w("asd", "IMMessage_onConsoleMessage " + consoleMessage.messageLevel() + " " + consoleMessage.message());
                break;
            }
            default:
                break;
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        switch (kind) {
            case 0: {
                // Confirming at once and returning true means no alert dialog is shown and the
                // page's script carries on.
                result.confirm();
                return true;
            }
            default: {
                break;
            }
        }
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        switch (this.kind) {
            case 0: {
                // Only the site of the page this fragment opened may use the camera or microphone.
                if (!app.schedule.WebViewFragment.isSameOrigin(Uri.parse(((WebViewFragment) owner).homeUrl), request.getOrigin())) {
                    // A denied request gets no resources. Otherwise every resource the page asked
                    // for is granted at once, with no prompt to the user.
                    request.deny();
                    break;
                }
                request.grant(request.getResources());
                break;
            }
            default: {
                super.onPermissionRequest(request);
                break;
            }
        }
    }

    @Override
    public final boolean onShowFileChooser(WebView view, ValueCallback valueCallback, FileChooserParams fileChooserParams) {
        switch (kind) {
            case 0: {
                WebViewFragment notice = (WebViewFragment) owner;
                // The callback must outlive this method: FilePickerCallback or
                // FileChooserCancelListener answers it later through this field.
                notice.filePathCallback = valueCallback;

                Log.i("asd", "Title:" + fileChooserParams.getTitle());
                Log.i("asd", "AcceptTypes:" + TextUtils.join(",", fileChooserParams.getAcceptTypes()));
                Log.i("asd", "Mode:" + fileChooserParams.getMode());
                Log.i("asd", "FilenameHint:" + fileChooserParams.getFilenameHint());
                Log.i("asd", "CaptureEnabled:" + fileChooserParams.isCaptureEnabled());

                // The picker lists three options. The listener receives the choice, and the cancel
                // listener answers the callback with an empty array if the dialog is dismissed.
                OptionPickerDialog picker = OptionPickerDialog.newInstance(notice.getChildFragmentManager(),
                        Collections.unmodifiableList(Arrays.asList("拍照片", "选图片", "选文件")));
                picker.listener = new CallbackDispatcher(14, this);
                picker.cancelListener = new FileChooserCancelListener(valueCallback, 0);

                break;
            }
            default: {
                NoticeWebFragment notice = (NoticeWebFragment) owner;
                notice.filePathCallback = valueCallback;

                Log.i("asd", "Title:" + fileChooserParams.getTitle());
                Log.i("asd", "AcceptTypes:" + TextUtils.join(",", fileChooserParams.getAcceptTypes()));
                Log.i("asd", "Mode:" + fileChooserParams.getMode());
                Log.i("asd", "FilenameHint:" + fileChooserParams.getFilenameHint());
                Log.i("asd", "CaptureEnabled:" + fileChooserParams.isCaptureEnabled());

                OptionPickerDialog picker = OptionPickerDialog.newInstance(notice.getChildFragmentManager(),
                        Collections.unmodifiableList(Arrays.asList("拍照片", "选图片", "选文件")));
                picker.listener = new CallbackDispatcher(25, this);
                picker.cancelListener = new FileChooserCancelListener(valueCallback, 1);

                break;
            }
        }

        // Returning true tells WebView that the app owns valueCallback and will answer it, which
        // both branches arrange above.
        return true;
    }
}
