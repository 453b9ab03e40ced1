package app.account;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Holds a single fragment reference, fixed at construction.
 * It listens to the Glide load of the signature image and closes the fragment's loading dialog
 * when the image has loaded or failed; returning false lets Glide show the result as usual.
 */
public final class SignatureImageListener implements RequestListener {
    public final SignatureFragment fragment;

    public SignatureImageListener(final SignatureFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Both paths read fragment.loadingDialog, so it must be set before the load starts.
     */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // Dismissed on failure as well, so the dialog never outlives a load.
        fragment.loadingDialog.dismiss();
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource,
            boolean isFirstResource) {
        fragment.loadingDialog.dismiss();
        return false;
    }
}
