/*
 * Shows a list of schedules as cards in a RecyclerView. setItems replaces the list and redraws it.
 * onBindViewHolder fills each card's title, its time range, and a marker label and colour chosen
 * from the priority. A tap passes that card's schedule to the listener if one is set.
 */
package app.schedule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratra.xinshengjingoa.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.model.ScheduleData;

/**
 * The selected day's schedules as cards: marker, title and time. A tap hands the schedule to
 * {@link #listener}.
 */
public final class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.Holder> {

    public ScheduleSelectListener listener = null;
    /**
     * Owned by the adapter: setItems clears it before adding, so a null argument leaves it empty,
     * and notifyDataSetChanged then redraws every card.
     */
    public final ArrayList<ScheduleData> items = new ArrayList<>();
    /**
     * Shared by all cards; only the hour and minute of the start and end are shown.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public final void setItems(ArrayList items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ScheduleData data = this.items.get(position);
        holder.titleText.setText(data.name);
        // All-day takes precedence over the times. A schedule missing either date gets an empty
        // time text rather than half a range, which also clears text left on a recycled card.
        if (data.allDay) {
            holder.timeText.setText("全天");
        } else if (data.startDate != null && data.endDate != null) {
            holder.timeText.setText(this.timeFormat.format(data.startDate) + " - " + this.timeFormat.format(data.endDate));
        } else {
            holder.timeText.setText(null);
        }
        int label;
        int color;
        // Priority 0 is urgent, 2 is other and 3 is important; 1 and any other value, such as -1
        // or 7, fall to normal. The chosen colour resource drives both the label text and the side
        // bar.
        switch (data.priority) {
            case 0:
                label = R.string.schedule_marker_urgent;
                color = R.color.schedule_marker_urgent;
                break;
            case 2:
                label = R.string.schedule_marker_other;
                color = R.color.schedule_marker_other;
                break;
            case 3:
                label = R.string.schedule_marker_important;
                color = R.color.schedule_marker_important;
                break;
            default:
                label = R.string.schedule_marker_normal;
                color = R.color.schedule_marker_normal;
                break;
        }
        holder.markerText.setText(label);
        holder.markerText.setTextColor(holder.itemView.getResources().getColor(color, null));
        holder.markerBar.setBackgroundResource(color);
        // The listener field is read at tap time, so a listener set after binding still gets taps;
        // while it is null a tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onScheduleSelected(data);
            }
        });
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final View markerBar;
        public final TextView titleText;
        public final TextView timeText;
        public final TextView markerText;

        public Holder(View itemView) {
            super(itemView);
            this.markerBar = itemView.findViewById(R.id.schedule_item_marker_bar);
            this.titleText = itemView.findViewById(R.id.schedule_item_title);
            this.timeText = itemView.findViewById(R.id.schedule_item_time);
            this.markerText = itemView.findViewById(R.id.schedule_item_marker);
        }
    }
}
