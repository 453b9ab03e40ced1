/*
 * Looks up every view of the create/edit form once and keeps each in a final field. bind is the
 * only way to build one. If any listed view is absent, bind fails at once with a
 * NullPointerException naming the resource, rather than leaving a null field for later code to
 * trip on.
 */
package app.schedule;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.core.view.TagLayout;

import app.binding.ItemRowBinding;

/**
 * View binding of the create / edit schedule form (layout schedule_edit).
 */
public final class ScheduleFormBinding {

    public final LinearLayout root;
    public final ItemRowBinding header;
    public final EditText titleView;
    public final CompoundButton allDayCheck;
    public final LinearLayout startRow;
    public final TextView startDateView;
    public final LinearLayout endRow;
    public final TextView endDateView;
    public final LinearLayout repeatRow;
    public final TextView repeatView;
    /** Opens the attendee picker. */
    public final LinearLayout attendeeRow;
    /** The chosen attendees, hidden while there are none. */
    public final LinearLayout tagsSection;
    public final TagLayout tagLayout;
    public final EditText locationView;
    /** Opens the reminder period choice; labelLayout shows the chosen periods. */
    public final LinearLayout periodRow;
    public final TagLayout labelLayout;
    /** Reminder channel. */
    public final LinearLayout remindRow;
    public final TextView noteView;
    /** Marker: 紧急 / 一般 / 其他 / 重要. */
    public final LinearLayout priorityRow;
    public final TextView priorityView;
    public final EditText descriptionView;
    public final Button saveButton;

    /**
     * The root itself is cast to LinearLayout, so binding a layout whose root is another type
     * throws ClassCastException before any lookup.
     */
    private ScheduleFormBinding(View root) {
        this.root = (LinearLayout) root;
        // The header is a nested binding built from its own container view, which is found with
        // the same required check.
        this.header = ItemRowBinding.bind(required(root, R.id.schedule_edit_header));
        this.titleView = required(root, R.id.schedule_edit_title);
        this.allDayCheck = required(root, R.id.schedule_edit_all_day);
        this.startRow = required(root, R.id.schedule_edit_start_row);
        this.startDateView = required(root, R.id.schedule_edit_start);
        this.endRow = required(root, R.id.schedule_edit_end_row);
        this.endDateView = required(root, R.id.schedule_edit_end);
        this.repeatRow = required(root, R.id.schedule_edit_repeat_row);
        this.repeatView = required(root, R.id.schedule_edit_repeat);
        this.attendeeRow = required(root, R.id.schedule_edit_attendee_row);
        this.tagsSection = required(root, R.id.schedule_edit_attendee_section);
        this.tagLayout = required(root, R.id.schedule_edit_attendees);
        this.locationView = required(root, R.id.schedule_edit_location);
        this.periodRow = required(root, R.id.schedule_edit_period_row);
        this.labelLayout = required(root, R.id.schedule_edit_periods);
        this.remindRow = required(root, R.id.schedule_edit_remind_row);
        this.noteView = required(root, R.id.schedule_edit_remind);
        this.priorityRow = required(root, R.id.schedule_edit_priority_row);
        this.priorityView = required(root, R.id.schedule_edit_priority);
        this.descriptionView = required(root, R.id.schedule_edit_description);
        this.saveButton = required(root, R.id.schedule_edit_save);
    }

    /**
     * Builds a fresh binding on each call; nothing is cached between calls.
     */
    public static ScheduleFormBinding bind(View root) {
        return new ScheduleFormBinding(root);
    }

    /**
     * T is inferred from the assignment target, so each field's type decides the cast. A view of
     * the wrong type throws ClassCastException at that field, while a missing view throws here,
     * with a message ending in the resource's entry name such as schedule_edit_title.
     */
    private static <T extends View> T required(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
