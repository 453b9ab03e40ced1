/*
 * Looks up every view of the schedule detail screen by id when bind is called and keeps each one
 * in a final field. Every lookup goes through required. If the layout lacks any listed id, binding
 * fails at once with the id's resource name in the message, so no field is ever left null to fail
 * later. The header is an included row, bound by passing the view found under its id to
 * ItemRowBinding.bind.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.core.view.TagLayout;

/**
 * View binding of the schedule detail screen (layout schedule_detail).
 */
public final class ScheduleDetailBinding {

    /** The whole screen; its background follows the schedule's marker. */
    public final LinearLayout root;
    public final ItemRowBinding header;
    /** The title row; a tap shows or hides {@link #content}. */
    public final LinearLayout headerLayout;
    public final TextView titleText;
    public final TextView toggleText;
    public final ImageView arrow;
    public final TextView upcomingTag;
    public final TextView ongoingTag;
    public final TextView timeText;
    /** Reminder periods. */
    public final TagLayout tagLayout;
    /** The part folded away under the title row. */
    public final LinearLayout content;
    public final TextView locationText;
    public final TextView contentText;
    public final HorizontalScrollView attendeeScroll;
    public final TagLayout attendeeTags;
    public final TextView repeatText;
    public final LinearLayout repeatEndLayout;
    public final TextView repeatEndText;
    public final TextView remindText;
    public final Button endRepeatButton;
    public final Button editButton;
    public final Button deleteButton;

    /**
     * Casts root to LinearLayout without a check, so binding a layout whose root is another type
     * throws ClassCastException here.
     */
    private ScheduleDetailBinding(View root) {
        this.root = (LinearLayout) root;
        this.header = ItemRowBinding.bind(required(root, R.id.schedule_detail_header));
        this.headerLayout = required(root, R.id.schedule_detail_title_row);
        this.titleText = required(root, R.id.schedule_detail_title);
        this.toggleText = required(root, R.id.schedule_detail_toggle);
        this.arrow = required(root, R.id.schedule_detail_arrow);
        this.upcomingTag = required(root, R.id.schedule_detail_upcoming);
        this.ongoingTag = required(root, R.id.schedule_detail_ongoing);
        this.timeText = required(root, R.id.schedule_detail_time);
        this.tagLayout = required(root, R.id.schedule_detail_periods);
        this.content = required(root, R.id.schedule_detail_content);
        this.locationText = required(root, R.id.schedule_detail_location);
        this.contentText = required(root, R.id.schedule_detail_description);
        this.attendeeScroll = required(root, R.id.schedule_detail_attendee_scroll);
        this.attendeeTags = required(root, R.id.schedule_detail_attendees);
        this.repeatText = required(root, R.id.schedule_detail_repeat);
        this.repeatEndLayout = required(root, R.id.schedule_detail_repeat_end_row);
        this.repeatEndText = required(root, R.id.schedule_detail_repeat_end);
        this.remindText = required(root, R.id.schedule_detail_remind);
        this.endRepeatButton = required(root, R.id.schedule_detail_end_repeat);
        this.editButton = required(root, R.id.schedule_detail_edit);
        this.deleteButton = required(root, R.id.schedule_detail_delete);
    }

    /**
     * The only way to build one. Since the constructor is private, every instance has passed all
     * the required checks.
     */
    public static ScheduleDetailBinding bind(View root) {
        return new ScheduleDetailBinding(root);
    }

    /**
     * The generic return lets each field take its declared type without a cast in the source. The
     * found view's type is still checked, but only at the assignment: an id that points at another
     * view type fails there as a ClassCastException, not as the NullPointerException below.
     */
    private static <T extends View> T required(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            // getResourceName turns the numeric id into its package:type/name form, so the message
            // names the missing view.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
