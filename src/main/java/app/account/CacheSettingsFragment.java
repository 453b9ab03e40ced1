/*
 * Shows a settings page with five rows, a clear button and a label giving the size of the app's
 * cache. Static helpers walk a directory tree recursively. getDirSize sums file lengths,
 * deleteFilesAndSize deletes files and then empty subdirectories while adding up what it removed,
 * and formatSize turns a byte count into short text with 1024-based units. onViewCreated wires the
 * rows to one shared ClickListener and the clear button to a ClickDispatcher. It then calls
 * refreshCacheSize, which adds the internal and external cache sizes and writes the formatted
 * total into binding7.sizeText.
 */
package app.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;

import app.binding.AccountPageBinding;
import app.binding.ItemRowBinding;
import app.callback.ResultCallback;
import app.net.ApiClient;
import app.ui.base.BaseFragment;
import app.ui.base.ClickListener;
import app.ui.base.LoadingDialog;
import app.ui.click.ClickDispatcher;

public class CacheSettingsFragment extends BaseFragment {
    /**
     * Null until onCreateView; refreshCacheSize checks for that before writing the label.
     */
    public AccountPageBinding binding7 = null;
    /**
     * One instance serves all five rows.
     */
    public final ClickListener clickListener = new ClickListener(this, 4);
    public LoadingDialog sizeTask = null;
    public final ResultCallback logoutCallback = new ResultCallback(4, this);

    // Deletes the files below the directory and returns how many bytes they took
    public static long deleteFilesAndSize(File file) {
        long j = 0;
        try {
            // A missing path gives 0.
            if (file.exists()) {
                // listFiles returns null for a plain file or on an I/O error, so the loop is
                // skipped and such a path is neither counted nor deleted.
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    for (File file2 : listFiles) {
                        if (file2.isDirectory()) {
                            // Recurse first, so the subdirectory can be removed once it is empty.
                            j = deleteFilesAndSize(file2) + j;
                            // Removes the subdirectory only if the recursion left nothing in it.
                            if (file2.listFiles() == null || file2.listFiles().length == 0) {
                                file2.delete();
                            }
                        } else {
                            // The length is read before the delete, since a deleted file reports
                            // 0.
                            j += file2.length();
                            file2.delete();
                        }
                    }
                }
            }
            return j;
        } catch (Exception e) {
            e.printStackTrace();
            return j;
        }
    }

    public static String formatSize(long j) {
        // Zero and negative counts return early; this also keeps log10 away from 0, where it is
        // negative infinity.
        if (j <= 0) {
            return "0 B";
        }
        String[] strArr = {"B", "KB", "MB", "GB", "TB"};
        // The unit index is the whole part of log base 1024. For 1536 bytes: 3.186 / 3.010 = 1.06,
        // index 1, and 1536 / 1024 = 1.5 gives "1.5 KB". For 1023 bytes the index is 0, giving
        // "1,023 B".
        int log10 = (int) (Math.log10(j) / Math.log10(1024.0d));
        return new DecimalFormat("#,##0.#").format(j / Math.pow(1024.0d, log10)) + " " + strArr[log10];
    }

    public static long getDirSize(File file) {
        long dirSize;
        long j = 0;
        try {
            // A missing path or a plain file (listFiles returns null) adds nothing.
            if (file.exists()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    for (File file2 : listFiles) {
                        if (file2.isDirectory()) {
                            // Subdirectories are summed through recursion; plain files add their
                            // length.
                            dirSize = getDirSize(file2);
                        } else {
                            dirSize = file2.length();
                        }
                        j += dirSize;
                    }
                }
            }
            return j;
        } catch (Exception e) {
            e.printStackTrace();
            return j;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.consumeBottomInset = true;
        this.consumeEndInset = true;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(2131427397, viewGroup, false);
        int i = 2131230778;
        View findView = ApiClient.findView(inflate, i);
        if (findView != null) {
            ItemRowBinding bind = ItemRowBinding.bind(findView);
            i = 2131230844;
            Button button = (Button) ApiClient.findView(inflate, i);
            if (button != null) {
                i = 2131231086;
                LinearLayout linearLayout = (LinearLayout) ApiClient.findView(inflate, i);
                if (linearLayout != null) {
                    i = 2131231087;
                    LinearLayout linearLayout2 = (LinearLayout) ApiClient.findView(inflate, i);
                    if (linearLayout2 != null) {
                        i = 2131231096;
                        LinearLayout linearLayout3 = (LinearLayout) ApiClient.findView(inflate, i);
                        if (linearLayout3 != null) {
                            i = 2131231098;
                            LinearLayout linearLayout4 = (LinearLayout) ApiClient.findView(inflate, i);
                            if (linearLayout4 != null) {
                                i = 2131231149;
                                LinearLayout linearLayout5 = (LinearLayout) ApiClient.findView(inflate, i);
                                if (linearLayout5 != null) {
                                    i = 2131231483;
                                    TextView textView = (TextView) ApiClient.findView(inflate, i);
                                    if (textView != null) {
                                        LinearLayout root;
                                        this.binding7 = new AccountPageBinding(root = (LinearLayout) inflate, bind, button, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, textView);
                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The header binding is handed over as stored, without rebinding.
        bindView((ItemRowBinding) this.binding7.header);
        setTitleText("账户设置");
        ((LinearLayout) this.binding7.firstRow).setOnClickListener(this.clickListener);
        ((LinearLayout) this.binding7.secondRow).setOnClickListener(this.clickListener);
        ((LinearLayout) this.binding7.thirdRow).setOnClickListener(this.clickListener);
        ((LinearLayout) this.binding7.fourthRow).setOnClickListener(this.clickListener);
        ((LinearLayout) this.binding7.fifthRow).setOnClickListener(this.clickListener);
        ((Button) this.binding7.clearButton).setOnClickListener(new ClickDispatcher(5, this));
        // Fills the label at once; the whole cache is walked synchronously on the calling thread.
        refreshCacheSize();
    }

    // Sums the internal and the external cache, what clearing the cache frees
    public final long getCacheSize() {
        long j = 0;
        try {
            Context requireContext = requireContext();
            File cacheDir = requireContext.getCacheDir();
            // Each directory is checked for null, because getExternalCacheDir returns null when
            // shared storage is unavailable.
            if (cacheDir != null && cacheDir.exists()) {
                j = getDirSize(cacheDir);
            }
            File externalCacheDir = requireContext.getExternalCacheDir();
            if (externalCacheDir != null && externalCacheDir.exists()) {
                j += getDirSize(externalCacheDir);
            }
            return j;
        } catch (Exception e) {
            e.printStackTrace();
            return j;
        }
    }

    /**
     * Example: a cache of 2,621,440 bytes shows "2.5 MB". The size is computed even when binding7
     * is null; only the label write is skipped.
     */
    public final void refreshCacheSize() {
        try {
            String formatSize = formatSize(getCacheSize());
            AccountPageBinding binding = this.binding7;
            // binding7 stays null before onCreateView, so an early call leaves the label alone.
            if (binding != null) {
                ((TextView) binding.sizeText).setText(formatSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
