package app.net;

import com.lanratra.xinshengjingoa.net.bean.result.Result;

import app.callback.CancelDispatchListener;
import app.ui.base.LoadingDialog;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Base of the app's request callbacks. A Result with code 200 goes to onSuccess, any other code to
 * onRequestFailed(code, message); a transport failure goes to onFailure(-1, message). execute()
 * runs last whichever way the request ended, and onCancel() when the user cancels it. The optional
 * loading dialog shows while the request runs; cancelling the dialog cancels the request.
 */
public abstract class AbstractCallback implements Observer<Result<?>> {
    public static final int CODE_OK = 200;

    public LoadingDialog loadingDialog;
    public Disposable disposable;

    public void setLoadingDialog(LoadingDialog dialog) {
        this.loadingDialog = dialog;
        if (dialog != null) {
            dialog.setOnCancelListener(new CancelDispatchListener(1, this));
        }
    }

    public void attach(LoadingDialog dialog) {
        setLoadingDialog(dialog);
    }

    public void attachDialog(LoadingDialog dialog) {
        setLoadingDialog(dialog);
    }

    /** Stops the request; its result, if it still comes, is dropped. */
    public void cancel() {
        // Acts only on a live subscription. Before onSubscribe, or once it is disposed, nothing
        // happens and onCancel is not called.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            dismissDialog();
            // A cancelled request never reaches execute().
            onCancel();
        }
    }

    @Override
    public final void onSubscribe(Disposable d) {
        this.disposable = d;
        // The dialog is already showing when onStart runs.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        onStart();
    }

    @Override
    public final void onNext(Result<?> result) {
        // Only code 200 counts as success, and the whole Result is handed on.
        if (result.code == CODE_OK) {
            onSuccess(result);
        } else {
            // execute() still runs afterwards through onComplete when the stream completes.
            onRequestFailed(result.code, result.message);
        }
    }

    @Override
    public final void onError(Throwable e) {
        // The dialog is dismissed before onFailure runs, so anything shown there is not hidden
        // behind it.
        dismissDialog();
        // The code is always -1 here; the message is null when the exception has none.
        onFailure(-1, e.getMessage());
        execute();
    }

    @Override
    public final void onComplete() {
        dismissDialog();
        execute();
    }

    private void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void onStart() {
    }

    /** result is the whole Result, its data typed by the request. */
    public abstract void onSuccess(Object result);

    /** The server answered with an error code. */
    public void onRequestFailed(int code, String message) {
    }

    /** The request did not get an answer (no connection, timeout, unreadable reply). */
    public void onFailure(int code, String message) {
    }

    /**
     * Runs after onFailure, or after completion; never after cancel().
     */
    public void execute() {
    }

    public void onCancel() {
    }
}
