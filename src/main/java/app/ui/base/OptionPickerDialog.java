/*
 * Shows a non-cancelable list of options in a dialog fragment, one row per element of items.
 * newInstance fills items before showing the dialog. onCreate then builds a type-0 PickerAdapter,
 * which reads items back from this dialog, and a divider decoration. onCreateView inflates the
 * layout, attaches both to the RecyclerView and routes clicks on the root and the cancel button to
 * one shared ClickListener.
 */
package app.ui.base;

import app.callbacks.LayoutBinding;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.net.ApiClient;
import app.ui.click.OnCheckedChangedListener;

import com.lanratra.xinshengjingoa.R;

import java.util.List;

public class OptionPickerDialog<T> extends DialogFragment {

    /**
     * Array of options set by newInstance; PickerAdapter counts a null array as zero rows and
     * shows each element through toString.
     */
    public Object[] items = null;

    public LayoutBinding binding = null;
    public PickerAdapter adapter = null;
    public DividerItemDecoration decoration = null;
    public OnCheckedChangedListener listener = null;

    public boolean autoDismiss = true;
    public final ClickListener clickListener = new ClickListener(this,1);
    public DialogInterface.OnCancelListener cancelListener = null;


    /**
     * The list is turned into an array with toArray before show, so later changes to the list are
     * not seen by the adapter. The tag is the dialog's hash code, so each shown instance gets its
     * own tag.
     */
    public static OptionPickerDialog newInstance(FragmentManager parent, List list){
        var dialog = new OptionPickerDialog();
        dialog.items = list.toArray();
        dialog.show(parent,String.valueOf(dialog.hashCode()));
        return dialog;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.login_picker_dialog);
        // A back press or a touch outside does not cancel the dialog.
        setCancelable(false);
        adapter = new PickerAdapter(this,0);
        var itemDecoration = new DividerItemDecoration();
        itemDecoration.divider = null;
        itemDecoration.dividerHeight = 1;
        itemDecoration.dividerPadding = 1;
        var paint = new Paint();
        itemDecoration.divider = paint;
        paint.setColor(this.getResources().getColor(2131034886, null));
        paint.setStyle(Paint.Style.FILL);
        // Height and padding come from dimension resources, in pixels as getDimension returns
        // them.
        itemDecoration.dividerHeight = this.getResources().getDimension(2131099794);
        itemDecoration.dividerPadding = this.getResources().getDimension(2131099793);
        decoration = itemDecoration;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        var view = inflater.inflate(2131427389, null, false);
        // Both the cancel button and the list must exist; a missing one throws
        // NullPointerException with its resource name.
        var cancelButton = (Button) ApiClient.findChildViewById(view, 2131230839);
        if(cancelButton != null){
            var list = (RecyclerView)ApiClient.findChildViewById(view, 2131231323);
            if (list == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131231323)));
            } else {
                var root = (LinearLayout) view;
                binding = new LayoutBinding(root, cancelButton, list, 15);
                root.setOnClickListener(clickListener);
                cancelButton.setOnClickListener(clickListener);
                list.addItemDecoration(decoration);
                list.setAdapter(adapter);
                return (LinearLayout) binding.root;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131230839)));
    }
    
}
