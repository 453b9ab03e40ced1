package app.notice;

import app.callbacks.ShortcutBinding;

import app.net.ApiClient;

import app.message.DiffCallback;

import app.contacts.list.ClickHandler;

import app.layout.RecordBinding;

import app.company.CompanyItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import androidx.recyclerview.widget.DiffUtil.ItemCallback;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * RecyclerView adapter with two variants. Variant 0 lists notice records
 * with their title, department and author, and creation date; any other
 * variant lists shortcut entries with an icon and a label.
 */
public final class ItemAdapter extends ListAdapter {

    /**
     * Shared diff callbacks, one per variant, that callers pass to the constructor.
     */
    public static final DiffCallback recordDiff = new DiffCallback(5);
    public static final DiffCallback shortcutDiff = new DiffCallback(6);

    /** Indicates whether this adapter is bound to record or shortcut layout. */
    public final int viewType;

    /**
     * Holds one item for later use and is not read in this adapter.
     */
    public Object listener;

    /**
     * Creates an adapter with the given diff callback and variant.
     *
     * @param itemCallback diff callback for list calculations
     * @param viewType 0 for record adapter, any other value for shortcut adapter
     */
    public ItemAdapter(ItemCallback itemCallback, int viewType) {
        super(itemCallback);
        this.viewType = viewType;
    }

    /**
     * Binds the item at the given position. Records show title, subtitle and
     * date and are clickable only when they have an id; shortcuts show the
     * icon resolved from their code, or a default icon, and their label.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        switch (viewType) {
            case 0:
                RecordViewHolder recordHolder = (RecordViewHolder) holder;
                NoticeItem data = (NoticeItem) getItem(position);
                RecordBinding binding = recordHolder.binding;
                ((TextView) binding.titleText).setText(data.title);

                // The department is prefixed with a middle dot only when present; for example,
                // "Sales · Li".
                if (data.deptName != null) {
                    ((TextView) binding.subtitleText).setText(data.deptName + " \u00b7 " + data.author);
                } else {
                    ((TextView) binding.subtitleText).setText(data.author);
                }

                // With no create time, the date view is cleared, so a recycled row does not keep
                // its previous date.
                if (data.createTime != null) {
                    // Formats with the default locale; a new formatter is created per bind because
                    // SimpleDateFormat is not thread-safe.
                    SimpleDateFormat sdf = new SimpleDateFormat(
                            "yyyy\u5e74M\u6708d\u65e5 HH:mm", Locale.getDefault());
                    String text = sdf.format(data.createTime);
                    ((TextView) binding.dateText).setText(text);
                } else {
                    ((TextView) binding.dateText).setText(null);
                }

                // The listener is cleared explicitly, so a recycled row does not keep a click
                // target from an earlier item.
                if (data.id != null) {
                    ((LinearLayout) binding.root).setOnClickListener(
                            new ClickHandler(5, recordHolder, data));
                } else {
                    ((LinearLayout) binding.root).setOnClickListener(null);
                }
                break;

            default:
                NoticeViewHolder shortcutHolder = (NoticeViewHolder) holder;
                CompanyItem shortcutData = (CompanyItem) getItem(position);

                if (shortcutData.key != null) {
                    // Icons are resolved by name; for example, code "MAIL" maps to mipmap
                    // ic_shortcut_mail. An unknown name yields id 0, which shows no image.
                    String resName = "ic_shortcut_" + shortcutData.key.toLowerCase();
                    int resId = ((LinearLayout) shortcutHolder.binding.root).getResources()
                            .getIdentifier(resName, "mipmap",
                                    ((LinearLayout) shortcutHolder.binding.root).getContext().getPackageName());
                    ((ImageView) shortcutHolder.binding.icon).setImageResource(resId);
                } else {
                    ((ImageView) shortcutHolder.binding.icon).setImageResource(2131558495);
                }

                ((TextView) shortcutHolder.binding.label).setText(shortcutData.name);
                ClickHandler shortcutClickListener = new ClickHandler(6, shortcutHolder, shortcutData);
                ((LinearLayout) shortcutHolder.binding.root).setOnClickListener(shortcutClickListener);
                break;
        }
    }

    /**
     * Creates a view holder by inflating the appropriate layout based on
     * the adapter variant; throws if a required view is missing.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter's own variant decides the layout, and the viewType parameter is ignored.
        switch (this.viewType) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131427436, parent, false);
                // i tracks the id being looked up, so that the exception names the first missing
                // view.
                int i = 2131231531;
                TextView dateView = (TextView) ApiClient.findChildViewById(view, 2131231531);
                if (dateView != null) {
                    i = 2131231546;
                    TextView titleView = (TextView) ApiClient.findChildViewById(view, 2131231546);
                    if (titleView != null) {
                        i = 2131231550;
                        TextView subtitleView = (TextView) ApiClient.findChildViewById(view, 2131231550);
                        if (subtitleView != null) {
                            LinearLayout root = (LinearLayout) view;
                            RecordBinding binding = new RecordBinding(root, dateView, titleView, subtitleView);
                            return new RecordViewHolder(this, binding);
                        }
                    }
                }
                String missingId = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
                throw new NullPointerException(missingId);
            }

            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131427449, parent, false);
                int i = 2131231062;
                ImageView iconView = (ImageView) ApiClient.findChildViewById(view, 2131231062);
                if (iconView != null) {
                    i = 2131231520;
                    TextView labelView = (TextView) ApiClient.findChildViewById(view, 2131231520);
                    if (labelView != null) {
                        LinearLayout root = (LinearLayout) view;
                        // 21 is passed as the binding's tag.
                        ShortcutBinding binding = new ShortcutBinding(root, iconView, labelView, 21);
                        return new NoticeViewHolder(this, binding);
                    }
                }
                String missingId = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
                throw new NullPointerException(missingId);
            }
        }
    }

}
