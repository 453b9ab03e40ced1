/*
 * Backs three kinds of lists with one ListAdapter; viewType, fixed at construction, decides
 * layout, holder and binding for every row. Value 0 gives company rows, 1 gives post rows, and any
 * other value gives message cards. Company and post rows compare each item id with selectedId to
 * style the selected row, and only unselected rows get a click handler. Message cards pick a type
 * icon, format the push time relative to today, show an unread or updating badge, and inflate one
 * row per attachment with a download listener. The expand-or-collapse decision is deferred to a
 * task posted to the content view. selectedId and listener are untyped and are cast according to
 * viewType while binding.
 */
package app.message;

import app.util.InflaterUtils;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.DrawingDelegate;
import app.binding.DualTextBinding;
import app.contacts.list.ClickHandler;
import app.contacts.list.ContactRowClickListener;
import app.ui.click.DelayedTask;

import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.net.bean.result.data.MessageFileInfo;
import com.lanratra.xinshengjingoa.net.bean.result.data.MessageItem;

import androidx.fragment.app.FragmentManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List adapter for the switch's company and post rows and for message items; the mode picks layout and binding.
 */
public final class MessageListAdapter extends ListAdapter {

    public static final DiffCallback HEADER_CALLBACK = new DiffCallback(0);

    public static final DiffCallback ITEM_CALLBACK = new DiffCallback(2);

    // Selected id (String) in modes 0 and 1, the message click delegate otherwise
    public Object selectedId;
    /**
     * Click callback for attachment download buttons in the message mode; it is cast to FragmentManager while
     * binding.
     */
    public Object listener;

    /**
     * Fixed at construction and read by both onCreateViewHolder and onBindViewHolder, so the
     * holder created and the cast made during binding always agree.
     */
    public final int viewType;

    /**
     * diffCallback decides item identity and content equality for submitList; viewType cannot
     * change after this.
     */
    public MessageListAdapter(DiffUtil.ItemCallback diffCallback, int viewType) {
        super(diffCallback);
        this.viewType = viewType;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The switch reads the adapter's own viewType, not the type argument, so every row in one
        // adapter gets the same holder class.
        switch (this.viewType) {
            case 0: {
                // The inflated root is itself the TextView, so it serves as both the binding root
                // and its text view; a null root fails with a NullPointerException naming
                // rootView.
                View view = InflaterUtils.inflate(parent, 2131427429, parent, false);
                if (view == null) {
                    throw new NullPointerException("rootView");
                }
                TextView textView = (TextView) view;
                DualTextBinding binding = new DualTextBinding(textView, textView);

                // The holder keeps the adapter so that binding can read selectedId and the item
                // count through it.
                return new CompanyHolder(this, binding);
            }

            case 1: {
                View view = InflaterUtils.inflate(parent, 2131427437, parent, false);
                if (view == null) {
                    throw new NullPointerException("rootView");
                }
                TextView textView = (TextView) view;
                DualTextBinding binding = new DualTextBinding(textView, textView);

                return new PostHolder(this, binding);
            }

            default: {
                View itemView = InflaterUtils.inflate(parent, 2131427435, parent, false);

                // The holder's view fields are assigned after construction, so it is complete only
                // once every lookup below has run.
                ExpandableTextHolder holder = new ExpandableTextHolder(itemView);

                // Manually find views
                holder.iconView = itemView.findViewById(R.id.iv_icon2);
                holder.titleView = itemView.findViewById(R.id.iv_title2);
                holder.timeView = itemView.findViewById(R.id.iv_time2);
                holder.unreadView = itemView.findViewById(R.id.iv_unread2);
                holder.contentView = itemView.findViewById(R.id.iv_message2);
                holder.attachmentIcon = itemView.findViewById(R.id.iv_enclosure);
                holder.fileListLayout = itemView.findViewById(R.id.file_list_layout);
                holder.hintContainer = itemView.findViewById(R.id.hint_attachment_container);
                holder.hintView = itemView.findViewById(R.id.tv_hint);
                holder.arrowView = itemView.findViewById(R.id.iv_arrow);

                return holder;
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0: {
                CompanyHolder viewHolder = (CompanyHolder) holder;

                // The item is cast to CompanyItem, so this branch needs the submitted list to hold
                // company rows only.
                CompanyItem item = (CompanyItem) getItem(position);

                CompanyHolder binding = viewHolder;

                binding.textView.setText(item.name);

                MessageListAdapter adapter = viewHolder.adapter;

                // equals is called on the item id, so a null selectedId matches no row and every
                // row is drawn unselected.
                if (item.id.equals((String) adapter.selectedId)) {
                    binding.textView.setTextColor(viewHolder.selectedColor);
                    // The selected row gets a drawable background when it is the last row and
                    // plain white otherwise.
                    if (viewHolder.getBindingAdapterPosition() == adapter.getItemCount() - 1) {
                        binding.textView.setBackgroundResource(2131165400);
                    } else {
                        binding.textView.setBackgroundColor(Color.WHITE);
                    }
                    // Clearing the listener makes a click on the already selected row do nothing;
                    // unselected rows get a mode-1 ClickHandler with this holder and item.
                    binding.rootView.setOnClickListener(null);
                } else {
                    binding.textView.setTextColor(viewHolder.normalColor);
                    // Text color and background are reset for unselected rows, so a recycled
                    // holder that was selected before loses that look.
                    binding.textView.setBackground(null);
                    binding.rootView.setOnClickListener(new ClickHandler(
                            1,
                            viewHolder,
                            item
                    ));
                }

                break;
            }

            case 1: {
                PostHolder viewHolder = (PostHolder) holder;

                PostItem item = (PostItem) getItem(position);

                PostHolder binding = viewHolder;

                binding.textView.setText(item.name);

                if (item.id.equals((String) viewHolder.adapter.selectedId)) {
                    // The selected post shows one end drawable and unselected posts show another;
                    // only unselected rows get a mode-3 handler.
                    binding.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131558403, 0);
                    binding.rootView.setOnClickListener(null);
                } else {
                    binding.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131558404, 0);
                    binding.rootView.setOnClickListener(new ClickHandler(
                            3,
                            viewHolder,
                            item
                    ));
                }

                break;
            }

            default: {
                ExpandableTextHolder expandableHolder = (ExpandableTextHolder) holder;
                MessageItem item = (MessageItem) getItem(position);

                // In message mode selectedId holds the click delegate and listener holds the
                // attachment callback; both are cast once here and passed to the click handlers
                // below.
                DrawingDelegate delegate = (DrawingDelegate) selectedId;

                FragmentManager callback = (FragmentManager) listener;

                MessageItem.MessageType type = item.getMessageType();

                int resId;
                switch (type) {
                    case MEETING_ROOM:
                        resId = 2131558463;
                        break;
                    case APPROVAL:
                        resId = 2131558454;
                        break;
                    case SCHEDULE:
                        resId = 2131558468;
                        break;
                    case ANNOUNCEMENT:
                        resId = 2131558453;
                        break;
                    case GOVERNANCE:
                        resId = 2131558461;
                        break;
                    case SUPPLIES:
                        resId = 2131558469;
                        break;
                    case ASSETS:
                        resId = 2131558455;
                        break;
                    case LICENSE:
                        resId = 2131558462;
                        break;
                    case DOCUMENT:
                        resId = 2131558459;
                        break;
                    case CAR_REQUEST:
                        resId = 2131558457;
                        break;
                    // Any message type without its own case gets this fallback icon.
                    default:
                        resId = 2131558464;
                        break;
                }

                expandableHolder.iconView.setImageResource(resId);

                // Set title
                expandableHolder.titleView.setText(item.title);

                // Format time; an unparsable value is shown as it is
                String formattedTime = "";
                String pushTime = item.pushTime;
                // A null or blank push time leaves the time text empty.
                if (pushTime != null && !pushTime.trim().isEmpty()) {
                    formattedTime = pushTime;
                    try {
                        // Expected input is yyyy-MM-dd HH:mm:ss. parse(String) needs only a
                        // leading match, so extra trailing text still parses, while any other
                        // layout throws ParseException.
                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        Date date = inputFormat.parse(pushTime);
                        if (date != null) {
                            Calendar messageCal = Calendar.getInstance();
                            messageCal.setTime(date);

                            Calendar nowCal = Calendar.getInstance();
                            Calendar yesterdayCal = Calendar.getInstance();
                            // Subtracting one day of the year rolls over months and years, so on
                            // the first of a month yesterday falls in the previous month.
                            yesterdayCal.add(Calendar.DAY_OF_YEAR, -1);

                            // The dates are compared by year, month and day only, so the time of
                            // day does not affect which label is picked.
                            boolean isToday = messageCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR)
                                    && messageCal.get(Calendar.MONTH) == nowCal.get(Calendar.MONTH)
                                    && messageCal.get(Calendar.DAY_OF_MONTH) == nowCal.get(Calendar.DAY_OF_MONTH);
                            boolean isYesterday = messageCal.get(Calendar.YEAR) == yesterdayCal.get(Calendar.YEAR)
                                    && messageCal.get(Calendar.MONTH) == yesterdayCal.get(Calendar.MONTH)
                                    && messageCal.get(Calendar.DAY_OF_MONTH) == yesterdayCal.get(Calendar.DAY_OF_MONTH);

                            SimpleDateFormat timeOnly = new SimpleDateFormat("HH:mm", Locale.getDefault());
                            String timePart = timeOnly.format(date);

                            // A message from today or yesterday shows a fixed prefix plus HH:mm,
                            // for example the today prefix plus "09:05".
                            if (isToday) {
                                formattedTime = "今天 " + timePart;
                            } else if (isYesterday) {
                                formattedTime = "昨天 " + timePart;
                            } else {
                                // Older messages, and also messages dated in the future, show
                                // month-day and time without the year.
                                SimpleDateFormat displayFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                                formattedTime = displayFormat.format(date);
                            }
                        }
                    } catch (ParseException ignored) {}
                }
                // The time text is set on every bind, including the empty case, so a recycled row
                // never keeps an old time.
                expandableHolder.timeView.setText(formattedTime);

                // Set message content
                expandableHolder.contentView.setText(item.content);

                // An updating item always shows the badge with one drawable. Otherwise the badge
                // shows only when the item is unread, with another drawable.
                if (item.isUpdating()) {
                    expandableHolder.unreadView.setVisibility(View.VISIBLE);
                    expandableHolder.unreadView.setBackground(expandableHolder.itemView.getContext().getResources().getDrawable(2131165311));
                } else {
                    expandableHolder.unreadView.setVisibility(item.isRead() ? View.GONE : View.VISIBLE);
                    expandableHolder.unreadView.setBackground(expandableHolder.itemView.getContext().getResources().getDrawable(2131165310));
                }

                // Handle attachments
                if (item.hasAttachments()) {
                    expandableHolder.attachmentIcon.setVisibility(View.VISIBLE);
                    // Attachment rows are rebuilt on every bind; removing the old children first
                    // keeps a recycled holder from showing the files of its previous item.
                    expandableHolder.fileListLayout.removeAllViews();

                    for (MessageFileInfo fileItem : item.fileList) {
                        View fileItemView = LayoutInflater.from(expandableHolder.itemView.getContext())
                                .inflate(2131427428, expandableHolder.fileListLayout, false);

                        ImageView imgFileIcon = fileItemView.findViewById(R.id.ivAttachmentIcon4);
                        TextView tvFileName = fileItemView.findViewById(R.id.filename_late2);
                        TextView tvFileSize = fileItemView.findViewById(R.id.filesize_late_4);
                        TextView tvDownload = fileItemView.findViewById(R.id.message_download_file);

                        // The generic icon is the starting value. Matching is case-insensitive
                        // through toLowerCase, so "PDF" maps like "pdf", while null, empty or
                        // unlisted types such as "zip" keep the generic icon.
                        int finalResId = 2131558417;
                        String type2 = fileItem.type;

                        if (type2 != null && !type2.isEmpty()) {
                            switch (type2.toLowerCase()) {
                                case "pdf":
                                    finalResId = 2131558421;
                                    break;
                                case "doc":
                                case "docx":
                                    finalResId = 2131558425;
                                    break;
                                case "ppt":
                                case "pptx":
                                    finalResId = 2131558422;
                                    break;
                                case "jpg":
                                case "jpeg":
                                case "png":
                                case "gif":
                                case "bmp":
                                    finalResId = 2131558420;
                                    break;
                                case "xls":
                                case "xlsx":
                                    finalResId = 2131558419;
                                    break;
                                case "txt":
                                    finalResId = 2131558423;
                                    break;
                                case "mp4":
                                    finalResId = 2131558424;
                                    break;
                                case "mp3":
                                    finalResId = 2131558418;
                                    break;
                                default:
                                    finalResId = 2131558417;
                                    break;
                            }
                        }

                        imgFileIcon.setImageResource(finalResId);
                        tvFileName.setText(fileItem.fileName);
                        tvFileSize.setText(fileItem.sizeName);

                        // A new mode-3 listener is built for each file, so each download button
                        // acts on its own file with the shared attachment callback.
                        tvDownload.setOnClickListener(new ContactRowClickListener(
                                expandableHolder,
                                fileItem,
                                callback,
                                3
                        ));

                        expandableHolder.fileListLayout.addView(fileItemView);
                    }
                    // The filled file list starts hidden after each bind; only the expand toggle
                    // makes it visible.
                    expandableHolder.fileListLayout.setVisibility(View.GONE);
                } else {
                    expandableHolder.attachmentIcon.setVisibility(View.GONE);
                    expandableHolder.fileListLayout.setVisibility(View.GONE);
                }

                String text = item.content;
                boolean hasAttachments1 = item.hasAttachments();

                if (text != null && !text.isEmpty()) {
                    // Max lines and ellipsize are reset before the text is set, so a recycled
                    // holder left collapsed lays out the full text again.
                    expandableHolder.contentView.setMaxLines(Integer.MAX_VALUE);
                    expandableHolder.contentView.setEllipsize(null);

                    expandableHolder.contentView.setText(text);

                    // post queues the task on the UI thread, so it runs after this bind returns,
                    // with the full text already in the view and the attachment flag captured.
                    expandableHolder.contentView.post(new DelayedTask(expandableHolder, hasAttachments1, 1));

                } else {
                    // No text content; the hint only toggles attachments
                    expandableHolder.contentView.setMaxLines(Integer.MAX_VALUE);
                    expandableHolder.contentView.setEllipsize(null);

                    if (hasAttachments1) {
                        expandableHolder.hintContainer.setVisibility(View.VISIBLE);
                        // With no text, the hint container is the only toggle, and it is wired
                        // only when there are files to reveal.
                        expandableHolder.hintContainer.setOnClickListener(new ExpandToggleListener(expandableHolder, 0));
                        expandableHolder.setExpanded(false);
                    } else {
                        // The hint is hidden explicitly so a recycled holder does not keep a hint
                        // from an earlier item.
                        expandableHolder.hintContainer.setVisibility(View.GONE);
                    }
                }

                // Item click listener
                expandableHolder.itemView.setOnClickListener(new ClickHandler(
                        2,
                        delegate,
                        item
                ));

                break;
            }
        }
    }

    /**
     * Scans the current list from the start and returns the first company whose id equals
     * selectedId, or null when none matches or the list is empty. Every item is cast to
     * CompanyItem, so this suits company adapters only.
     */
    public CompanyItem findSelectedCompany() {
        for (int i = 0; i < getItemCount(); i++) {
            if (((CompanyItem) getItem(i)).id.equals((String) selectedId)) {
                return (CompanyItem) getItem(i);
            }
        }
        return null;
    }

    /**
     * Same lookup as findSelectedCompany, but over post rows.
     */
    public PostItem findSelectedPost() {
        // Every item is cast to PostItem, so this suits a post adapter only.
        for (int i = 0; i < getItemCount(); i++) {
            if (((PostItem) getItem(i)).id.equals((String) selectedId)) {
                return (PostItem) getItem(i);
            }
        }
        return null;
    }

    /** Shows the companies or posts of the switch; null empties the list. */
    public void setItems(List items) {
        // ListAdapter diffs the new list asynchronously, so getItem and getItemCount can still
        // reflect the old list right after this call.
        submitList(items);
    }
}
