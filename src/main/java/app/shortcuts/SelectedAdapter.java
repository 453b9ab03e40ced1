/*
 * Shows the chosen shortcuts as grid cells with an icon, a title and a button, inflated from
 * selected_item and held in SelectedViewHolder. Each bind resolves the icon by name from the
 * shortcut key and attaches a ClickHandler, carrying the holder and item, to the button. The
 * fragment sets the listener field and submits its selected list.
 */
package app.shortcuts;

import app.binding.SelectedItemBinding;
import app.contacts.list.ClickHandler;
import app.message.DiffCallback;
import androidx.viewbinding.ViewBindings;
import app.util.InflaterUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanratra.xinshengjingoa.R;

import androidx.recyclerview.widget.DiffUtil.ItemCallback;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class SelectedAdapter extends ListAdapter {

    public static final DiffCallback DIFF_CALLBACK = new DiffCallback(11);

    /**
     * Set by ShortcutFragment to its selectedRef.
     */
    public FragmentRef listener;
    
    public SelectedAdapter(ItemCallback diffCallback) {
        super(diffCallback);
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int pos) {
        SelectedViewHolder holder = (SelectedViewHolder) viewHolder;
        ShortcutItem shortcutItem = (ShortcutItem)this.getItem(pos);
        // Uses the same naming rule as the full list: key "CRM" becomes mipmap "ic_shortcut_crm",
        // and getIdentifier yields 0 if that name is absent.
        String key = "ic_shortcut_"+shortcutItem.shortcut.key.toLowerCase();
        ConstraintLayout binding = (ConstraintLayout) holder.binding.root;
        int indenIcon = binding.getResources().getIdentifier(key,"mipmap",
                binding.getContext().getPackageName());
        ((ImageView) holder.binding.icon).setImageResource(indenIcon);
        String title = shortcutItem.shortcut.name;
        ((TextView) holder.binding.title).setText(title);
        // A new handler is made on every bind, so it always refers to the item now at this
        // position.
        ClickHandler clickHandler = new ClickHandler(11,holder,shortcutItem);
        ((ImageView) holder.binding.button).setOnClickListener(clickHandler);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflater = InflaterUtils.inflate(viewGroup,R.layout.selected_item, viewGroup, false);
        // missingId tracks the view being looked up, so the thrown message names the first view
        // absent from the layout.
        int missingId = R.id.icon;
        ImageView icon = ViewBindings.findChildViewById(inflater, R.id.icon);
        if (icon != null) {
            missingId = 2131231076;
            ImageView button = ViewBindings.findChildViewById(inflater, 2131231076);

            if (button != null) {
                missingId = R.id.title;
                TextView title = ViewBindings.findChildViewById(inflater, R.id.title);

                if (title != null) {
                    SelectedItemBinding selectedItemBinding = new SelectedItemBinding((ConstraintLayout) inflater, icon, button, title);
                    return new SelectedViewHolder(this, selectedItemBinding);
                }
            }
        }
        String selectItem = "Missing required view with ID: ".concat(inflater.getResources().getResourceName(missingId));
        throw new NullPointerException(selectItem);
    }
}
