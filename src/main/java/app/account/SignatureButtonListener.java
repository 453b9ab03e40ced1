/*
 * Handles the signature pad's save button (mode 0) and clear button (any other mode). Save renders
 * the drawn strokes to a bitmap and writes it into the cache directory; then, when the fragment
 * has no signatureTarget, it uploads the file through uploadFile with fileUploadCallback, and
 * otherwise it reads the file back, passes it as a Base64 data URL to the target's WebBridge and
 * leaves the screen. Clear empties the SignatureView's current path, stroke list and paint list
 * and asks for a redraw.
 */
package app.account;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lanratra.xinshengjingoa.ui.MainActivity;
import com.lanratra.xinshengjingoa.ui.profile.SignatureView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.MultipartBody;
import app.api.OaApi;
import app.net.ApiClient;
import app.net.ApiHeaders;
import okhttp3.RequestBody;
import app.notice.LoginCallback;
import app.notice.WebBridge;

public final class SignatureButtonListener implements View.OnClickListener {
    public final int mode;
    public final SignaturePadFragment fragment;

    public SignatureButtonListener(SignaturePadFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SignaturePadFragment f = fragment;
        switch (mode) {
            case 0: {
                // A null or empty stroke list means nothing was drawn, so no image is made or
                // sent.
                if (f.binding.signatureView.paths == null || f.binding.signatureView.paths.isEmpty()) {
                    Toast.makeText(f.requireContext(), "请签字后提交。", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A null bitmap stops the save before any file is touched.
                Bitmap bitmap = f.binding.signatureView.getSignatureBitmap();
                if (bitmap == null) {
                    Toast.makeText(f.requireContext(), "生成签字图失败。", Toast.LENGTH_SHORT).show();
                    return;
                }
                File directory = f.requireContext().getCacheDir();
                // The name is fixed, so each save replaces the previous image in the cache
                // directory.
                File file = new File(directory, "signature.jpg");
                // An old file that cannot be deleted fails the save instead of being written over;
                // if there is no old file, or deletion works, the new image is written.
                if (file.exists() && !file.delete()) {
                    file = null;
                } else {
                    // try-with-resources closes the stream on success and on failure; PNG is
                    // lossless, so the quality of 100 has no effect.
                    try (FileOutputStream stream = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        stream.flush();
                    } catch (Exception ex) {
                        Log.e(SignaturePadFragment.class.getSimpleName(), ex.toString());
                        // A partly written image is never sent as the signature.
                        file = null;
                    }
                }
                // null here covers both failures above: an undeletable old file and a failed
                // write.
                if (file == null) {
                    Toast.makeText(f.requireContext(), "保存签字图失败。", Toast.LENGTH_SHORT).show();
                    return;
                }
                // With no target, the signature goes to the server; with one, it goes back to the
                // web page.
                LoginCallback callback = f.signatureTarget;
                if (callback == null) {
                    HashMap headers = ApiHeaders.headers;
                    // A null media type gives the part body no content type of its own.
                    RequestBody body = RequestBody.create(null, file);
                    // Sent as form field "file" with the file's own name.
                    MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
                    ((OaApi) ApiClient.getInstance().create(OaApi.class)).uploadFile(headers, part)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(f.fileUploadCallback);
                } else {
                    WebBridge bridge = callback.bridge;
                    String base64 = null;
                    try (FileInputStream fis = new FileInputStream(file);
                         ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
                        // The file is copied in 1024-byte chunks; a 2500-byte file is read as
                        // 1024, 1024 and 452 bytes, then read returns -1 and the loop ends.
                        byte[] buffer = new byte[1024];
                        int length;
                        while ((length = fis.read(buffer)) != -1) {
                            baos.write(buffer, 0, length);
                        }
                        // NO_WRAP keeps the Base64 text on one line, so the data URL contains no
                        // line breaks.
                        base64 = "data:image/png;base64," + Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
                    } catch (IOException ex) {
                        // a failed read or close leaves no data; reported below
                        base64 = null;
                    }
                    // A null string means the read failed; either way the screen is left
                    // afterwards.
                    if (base64 == null) {
                        Toast.makeText(bridge.activity.requireActivity(), "获取签名数据失败", Toast.LENGTH_SHORT).show();
                    } else {
                        bridge.sendBase64ImageToH5(base64);
                    }
                    ((MainActivity) f.requireActivity()).goBack();
                }
                return;
            }
            default: {
                // Clearing resets the current path and both lists together, so strokes and their
                // paints stay paired.
                SignatureView signatureView = f.binding.signatureView;
                signatureView.currentPath.reset();
                signatureView.paths.clear();
                signatureView.paints.clear();
                // postInvalidate schedules a redraw so the cleared canvas is shown.
                signatureView.postInvalidate();
            }
        }
    }
}
