/*
 * Shows every available shortcut as a row with its icon, name and subtitle, plus either an add
 * button or an added label depending on the item's selected flag. Rows are inflated from all_item
 * and wrapped in an AllViewHolder. Clicks go to ShortcutClickListener, which reaches the owning
 * fragment through the addRef and detailRef fields, so the fragment has to set those before rows
 * are tapped or the taps do nothing.
 */
package app.shortcuts;

import app.binding.AllItemBinding;
import app.message.DiffCallback;
import androidx.viewbinding.ViewBindings;
import app.util.InflaterUtils;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanratra.xinshengjingoa.R;

import androidx.recyclerview.widget.DiffUtil.ItemCallback;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class AllAdapter extends ListAdapter {
    public static final DiffCallback DIFF_CALLBACK = new DiffCallback(12);

    /**
     * Target for the add button; when it is null the add click returns without effect.
     */
    public FragmentRef addRef;
    /**
     * Target for row taps that open the shortcut's page; when it is null those taps do nothing.
     */
    public FragmentRef detailRef;

    public AllAdapter(ItemCallback diffCallback) {
        super(diffCallback);
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int pos) {
        AllViewHolder allHolder = (AllViewHolder) holder;
        ShortcutItem item = (ShortcutItem)this.getItem(pos);
        // The icon is looked up by name among the mipmap resources, so a key of "CRM" resolves to
        // "ic_shortcut_crm"; getIdentifier returns 0 when no resource has that name.
        String iconName = "ic_shortcut_"+item.shortcut.key.toLowerCase();
        AllItemBinding binding = allHolder.binding;
        Resources res = ((LinearLayout) binding.root).getResources();
        LinearLayout root = (LinearLayout) binding.root;
        int iconId = res.getIdentifier(iconName,"mipmap",
                root.getContext().getPackageName());
        ((ImageView) binding.icon).setImageResource(iconId);
        String text = item.shortcut.name;
        ((TextView) binding.title).setText(text);
        text = item.shortcut.subtitle;
        ((TextView) binding.subtitle).setText(text);

        // Selected rows hide the button and drop its listener, so an item cannot be added twice
        // from this list; unselected rows get an add listener (action 0).
        if (item.selected) {
            ((Button) binding.button).setVisibility(View.GONE);
            ((Button) binding.button).setOnClickListener(null);
            ((TextView) binding.addedLabel).setVisibility(View.VISIBLE);
        } else {
            ((Button) binding.button).setVisibility(View.VISIBLE);
            ((Button) binding.button).setOnClickListener(new ShortcutClickListener(allHolder, item,0));
            ((TextView) binding.addedLabel).setVisibility(View.GONE);

        }
        // The whole row always opens the detail page (action 1), whether or not the item is
        // selected.
        root.setOnClickListener(new ShortcutClickListener(allHolder, item,1));
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup nullable, int viewType) {
        View view = InflaterUtils.inflate(nullable, R.layout.all_item, nullable, false);
        // missingId always holds the ID being looked up, so when a lookup returns null the
        // exception below names that view; a layout lacking the icon, for example, ends with
        // missingId set to R.id.icon.
        int missingId = R.id.button;
        Button button = ViewBindings.findChildViewById(view, R.id.button);
        if (button != null) {
            missingId = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(view, R.id.icon);
            if (icon != null) {
                missingId = R.id.added_label;
                TextView addedLabel = ViewBindings.findChildViewById(view, R.id.added_label);
                if (addedLabel != null) {
                    missingId = R.id.subtitle;
                    TextView subtitle = ViewBindings.findChildViewById(view, R.id.subtitle);
                    if (subtitle != null) {
                        missingId = R.id.title;
                        TextView title = ViewBindings.findChildViewById(view, R.id.title);
                        if (title != null) {
                            AllItemBinding allItemBinding = new AllItemBinding((LinearLayout) view, button, icon, addedLabel, subtitle, title, 0);
                            AllViewHolder allViewHolder = new AllViewHolder(this, allItemBinding);
                            return allViewHolder;
                        }
                    }
                }
            }
        }
        String missingName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
