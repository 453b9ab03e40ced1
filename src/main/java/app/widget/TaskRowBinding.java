package app.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of a task row. The to-do row (task_row) fills it through the constructor; the finished and
 * copied rows set the fields one by one, with other views in detailView, infoView and extraView
 * (see TaskListAdapter).
 */
public final class TaskRowBinding {
    public View root;
    public View detailView;
    public View startTime;
    public View infoView;
    public View extraView;
    public View category;
    public View createdBy;

    /**
     * Leaves every field null. Each row sets only the fields it has.
     */
    public TaskRowBinding() {
    }

    /** task_row: the progress bar, start time, time-left label, sub-category, category, creator. */
    public TaskRowBinding(ConstraintLayout root, ProgressBar progressBar, TextView startTime, TextView status,
            TextView subCategory, TextView category, TextView createdBy) {
        this.root = root;
        // In task_row, detailView holds the progress bar, infoView the time-left label and
        // extraView the sub-category. Other rows put other views in these fields.
        this.detailView = progressBar;
        this.startTime = startTime;
        this.infoView = status;
        this.extraView = subCategory;
        this.category = category;
        this.createdBy = createdBy;
    }
}
