/*
 * Result handler for the two requests of a signature submit, chosen by mode. Mode 0 receives the
 * file upload: onStart shows the fragment's loading dialog, creating it on first use, and
 * onSuccess sends uploadSignature with the returned fileId and stored userId, handing that result
 * to signatureSubmitCallback. Any other mode receives that second result, and on success shows a
 * toast, sets viewModel.signature to an empty string and leaves the screen. On success the dialog
 * stays open across both requests and is dismissed only at the end; a failure in either mode shows
 * the message and dismisses it.
 */
package app.account;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.widget.Toast;

import com.lanratra.xinshengjingoa.net.bean.request.UploadSignatureRequest;
import com.lanratra.xinshengjingoa.net.bean.result.Result;
import com.lanratra.xinshengjingoa.net.bean.result.data.UploadFile;
import com.lanratra.xinshengjingoa.ui.MainActivity;

import java.util.HashMap;

import app.api.OaApi;
import app.callback.CancelDispatchListener;
import app.callbacks.ErrorToaster;
import app.model.AccountStore;
import app.net.AbstractCallback;
import app.net.ApiClient;
import app.net.ApiHeaders;
import app.ui.base.LoadingDialog;

public final class UploadCallback extends AbstractCallback {
    public final int mode;
    public final SignaturePadFragment fragment;

    public UploadCallback(SignaturePadFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int code, String message) {
        // Both modes report a failure in the same way, through the shared dialog.
        switch (mode) {
            case 0: {
                ErrorToaster.showMessage("上传失败:", message, fragment.requireActivity(), 0);
                fragment.loadingDialog.dismiss();
                return;
            }
        }
        // In mode 1 the dialog already exists, because mode 0's onStart created it for the first
        // request.
        ErrorToaster.showMessage("上传失败:", message, fragment.requireActivity(), 0);
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onRequestFailed(int code, String message) {
        switch (mode) {
            case 0: {
                ErrorToaster.showMessage("上传失败:", message, fragment.requireActivity(), 0);
                fragment.loadingDialog.dismiss();
                return;
            }
        }
        ErrorToaster.showMessage("上传失败:", message, fragment.requireActivity(), 0);
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onStart() {
        switch (mode) {
            case 0: {
                // The dialog and its cancel listener are created once and kept on the fragment, so
                // repeated uploads reuse them.
                if (fragment.loadingDialog == null) {
                    LoadingDialog dialog = LoadingDialog.create(fragment.requireActivity(), "正在上传...");
                    fragment.loadingDialog = dialog;
                    dialog.setOnCancelListener(new CancelDispatchListener(3, this));
                }
                fragment.loadingDialog.show();
                return;
            }
        }
    }

    @Override
    public void onSuccess(Object value) {
        switch (mode) {
            case 0: {
                Result result = (Result) value;
                // userId comes from AccountStore.getInstance here, not from the view model.
                AccountStore store = AccountStore.getInstance(fragment.requireContext());
                // The server's fileId for the uploaded image links the second request to that
                // file.
                String fileId = ((UploadFile) result.data).fileId;
                String userId = store.userId;
                HashMap headers = ApiHeaders.headers;
                UploadSignatureRequest request = new UploadSignatureRequest();
                request.fileId = fileId;
                request.userId = userId;
                ((OaApi) ApiClient.getInstance().create(OaApi.class)).uploadSignature(headers, request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(fragment.signatureSubmitCallback);
                // The dialog is not dismissed here, so it stays visible while the second request
                // runs.
                return;
            }
        }
        // Reached for mode 1: the uploaded file is now recorded as the signature.
        Result result = (Result) value;
        Toast.makeText(fragment.requireActivity(), "上传成功", Toast.LENGTH_SHORT).show();
        // An empty string rather than null, so observers of signature receive a non-null value.
        fragment.viewModel.signature.setValue("");
        // Dismissed before leaving the screen so the dialog does not outlive it.
        fragment.loadingDialog.dismiss();
        ((MainActivity) fragment.requireActivity()).goBack();
    }
}
