/*
 * Shows an about screen with the app's version name, four tappable rows and an update badge, and
 * takes part in a shared listener list used for update tasks. onCreate adds the fragment to
 * ListenerRegistry.listeners and onDestroy removes it, so the list holds it from creation to
 * destruction. onCreateView finds the required views and keeps them in binding5, which
 * onViewCreated and the TaskCallback methods then read. onOpened shows a toast or an update prompt
 * depending on the stored hasNewVersion flag. onFileReady installs a downloaded package, first
 * sending the user to the unknown-sources setting when the platform requires it.
 */
package app.account;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import app.binding.ItemRowBinding;
import app.callback.ListenerRegistry;
import app.callback.TaskCallback;
import app.callback.TaskHolder;
import app.callbacks.CallbackDispatcher;
import app.net.ApiClient;
import app.ui.base.BaseFragment;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.activity.result.ActivityResultLauncher;

import holder.BindingHolder;

public class AboutFragment extends BaseFragment implements TaskCallback {
    /**
     * Null until onCreateView; header is the title row, firstView the update badge, secondView the
     * version text and the other four entries the clickable rows.
     */
    public BindingHolder binding5;
    /**
     * Opens the install-permission settings screen; its result is handed to a CallbackDispatcher
     * with code 15.
     */
    public ActivityResultLauncher installLauncher;
    /**
     * Set in onFileReady only when install permission is missing, so the path is still at hand
     * after the settings screen returns.
     */
    public String pendingApkPath;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.consumeBottomInset = true;
        this.consumeEndInset = true;
        // Removed again in onDestroy; without that the shared list would keep a reference to a
        // destroyed fragment.
        ListenerRegistry.listeners.add(this);
        // Must run in onCreate, because AndroidX only allows result launchers to be registered
        // before the fragment is started.
        this.installLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(15, this));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View inflate = layoutInflater.inflate(2131427395, viewGroup, false);
        // i always holds the ID being looked up, so the exception at the end names the first
        // missing view.
        int i = 2131230778;
        View findView = ApiClient.findView(inflate, i);
        if (findView != null) {
            ItemRowBinding bind = ItemRowBinding.bind(findView);
            i = 2131231070;
            ImageView imageView = (ImageView) ApiClient.findView(inflate, i);
            if (imageView != null) {
                i = 2131231123;
                LinearLayout linearLayout = (LinearLayout) ApiClient.findView(inflate, i);
                if (linearLayout != null) {
                    i = 2131231138;
                    LinearLayout linearLayout2 = (LinearLayout) ApiClient.findView(inflate, i);
                    if (linearLayout2 != null) {
                        i = 2131231147;
                        LinearLayout linearLayout3 = (LinearLayout) ApiClient.findView(inflate, i);
                        if (linearLayout3 != null) {
                            i = 2131231153;
                            LinearLayout linearLayout4 = (LinearLayout) ApiClient.findView(inflate, i);
                            if (linearLayout4 != null) {
                                i = 2131231552;
                                TextView textView = (TextView) ApiClient.findView(inflate, i);
                                if (textView != null) {
                                    // The layout's root must be a LinearLayout, otherwise this
                                    // cast throws ClassCastException.
                                    LinearLayout root = (LinearLayout) inflate;
                                    BindingHolder holder = new BindingHolder();
                                    holder.header = bind;
                                    holder.firstView = imageView;
                                    holder.thirdView = linearLayout;
                                    holder.fourthView = linearLayout2;
                                    holder.fifthView = linearLayout3;
                                    holder.sixthView = linearLayout4;
                                    holder.secondView = textView;
                                    this.binding5 = holder;
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric ID into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ListenerRegistry.listeners.remove(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Rebinds the header row from its root view and hands the binding to
        // BaseFragment.bindView.
        bindView(ItemRowBinding.bind(((ItemRowBinding) this.binding5.header).root));
        setTitleText("关于OA");
        TextView textView = (TextView) this.binding5.secondView;
        StringBuilder sb = new StringBuilder("V ");
        Context requireContext = requireContext();
        ArrayList listeners = ListenerRegistry.listeners;
        String str = null;
        try {
            // On NameNotFoundException str stays null and StringBuilder appends it as the text
            // null.
            str = requireContext.getPackageManager().getPackageInfo(requireContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // For versionName 2.1.0 the label reads "V 2.1.0". The rows fifthView, fourthView,
        // thirdView and sixthView then get actions 0 to 3, and the badge is GONE (8) unless
        // hasNewVersion is true.
        textView.setText(sb.append(str).toString());
        ((LinearLayout) this.binding5.fifthView).setOnClickListener(new AboutItemClickListener(this, 0));
        ((LinearLayout) this.binding5.fourthView).setOnClickListener(new AboutItemClickListener(this, 1));
        ((LinearLayout) this.binding5.thirdView).setOnClickListener(new AboutItemClickListener(this, 2));
        ((LinearLayout) this.binding5.sixthView).setOnClickListener(new AboutItemClickListener(this, 3));
        ((ImageView) this.binding5.firstView).setVisibility(!requireContext().getSharedPreferences("Version", 0).getBoolean("hasNewVersion", false) ? 8 : 0);
    }

    @Override // app.callback.TaskCallback
    public final void onOpened(TaskHolder taskHolder) {
        // requireContext throws IllegalStateException if the fragment is detached when the
        // callback arrives.
        Context requireContext = requireContext();
        ArrayList listeners = ListenerRegistry.listeners;
        // The flag is read from the Version preferences on each call, not taken from the task
        // holder.
        if (!requireContext.getSharedPreferences("Version", 0).getBoolean("hasNewVersion", false)) {
            Toast.makeText(requireActivity(), "已经是最新版本", 0).show();
            ((ImageView) this.binding5.firstView).setVisibility(8);
            return;
        }
        // A null holder skips the prompt but the badge is still made visible.
        if (taskHolder != null) {
            ListenerRegistry.showUpdate(requireActivity(), taskHolder);
        }
        ((ImageView) this.binding5.firstView).setVisibility(0);
    }

    @Override // app.callback.TaskCallback
    public final void onFileReady(String str) {
        // Below API 26 no per-app permission is needed; from 26 on, canRequestPackageInstalls must
        // be true before installing.
        if (Build.VERSION.SDK_INT < 26 || requireContext().getPackageManager().canRequestPackageInstalls()) {
            ListenerRegistry.installApk(requireActivity(), str);
        } else {
            this.pendingApkPath = str;
            // The package: URI opens the unknown-sources setting for this app alone.
            this.installLauncher.launch(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES").setData(Uri.parse("package:" + requireContext().getPackageName())));
        }
    }

    /**
     * Nothing to do when the task closes.
     */
    @Override // app.callback.TaskCallback
    public final void onClosed(TaskHolder taskHolder) {
    }
}
