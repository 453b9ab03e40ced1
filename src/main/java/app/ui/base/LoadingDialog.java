/*
 * Builds a modal dialog from an inflated layout holding a progress bar and a title text. It keeps
 * the title in a binding so create can set its text.
 */
package app.ui.base;

import app.binding.TitleBinding;

import android.content.Context;

import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.ApiClient;

public final class LoadingDialog extends Dialog {

    public TitleBinding binding = null;

    /**
     * Needs binding to be non-null, which holds whenever the constructor returned without
     * throwing.
     */
    public static LoadingDialog create(Context context, String str) {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.binding.titleText.setText(str);
        return loadingDialog;
    }


    /**
     * Inflates the layout with no parent and checks that the progress bar exists without keeping
     * it. Throws NullPointerException naming the resource of whichever view is absent.
     */
    public LoadingDialog(Context context) {
        super(context, 2131755653);
        var layoutInflater = getLayoutInflater();
        var v = layoutInflater.inflate(2131427390, null, false);
        var progress = (ProgressBar) ApiClient.findChildViewById(v, 2131231298);
        if (progress != null) {
            var titleText = (TextView) ApiClient.findChildViewById(v, 2131231511);
            if (titleText != null) {
                var root = (RelativeLayout) v;
                binding = new TitleBinding(root, titleText);
                setContentView(root);
                root.setOnClickListener(new ClickListener(this,2));
            } else {
                throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(2131231511)));
            }
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(2131231298)));
        }
    }

}
