/*
 * Zero-argument action for the document picker with two behaviours chosen by kind. Kind 0 reads
 * the PickerConfig passed in the activity's launch extras. Any other kind turns the activity's
 * config into a system open-document request and hands it to v.a, or finishes the activity with an
 * error message when no config is present.
 */
package filepicker.ui.actions;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.nareshchocha.filepickerlibrary.ui.activitys.DocumentFilePickerActivity;

import java.util.Collection;
import java.util.List;

import app.callbacks.AppUtils;
import bundles.BundleReader;
import checks.Checks;
import config.PickerConfig;
import core.VoidResult;
import functions.ZeroArgFunction;

public final class PickerIntentAction implements ZeroArgFunction {
    public final int kind;
    public final DocumentFilePickerActivity activity;

    public PickerIntentAction(DocumentFilePickerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        DocumentFilePickerActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                int w = DocumentFilePickerActivity.w;
                // Missing extras fall back to an empty bundle, so the lookup still runs rather
                // than failing on null.
                Bundle extras = activity.getIntent().getExtras();
                return (PickerConfig) BundleReader.getParcelable(extras == null ? Bundle.EMPTY : extras, "PICK_DOCUMENT", PickerConfig.class);
            }
            default: {
                int w = DocumentFilePickerActivity.w;
                if (activity.u() != null) {
                    PickerConfig config = activity.u();
                    Checks.checkNotNull(config);
                    Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                    intent.setType("*/*");
                    Boolean allowMultiple = config.allowMultiple;
                    intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", allowMultiple);
                    // The image count limit is added only on API 33 and later, and only when
                    // multiple selection is exactly TRUE; a null or false value leaves it out.
                    if (Build.VERSION.SDK_INT >= 33 && Checks.areEqual(allowMultiple, Boolean.TRUE)) {
                        intent.putExtra("android.provider.extra.PICK_IMAGES_MAX", config.maxFiles);
                    }
                    List mimeTypes = config.mimeTypes;
                    if (mimeTypes != null) {
                        intent.putExtra("android.intent.extra.MIME_TYPES", (String[]) ((Collection) mimeTypes).toArray(new String[0]));
                    }
                    activity.v.a(intent);
                } else {
                    AppUtils.finishWithError(activity, activity.getString(2131689547));
                }
                return VoidResult.INSTANCE;
            }
        }
    }
}
