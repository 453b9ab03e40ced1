/*
 * Holds the views of one row in the list of tasks the user started: a progress bar plus texts for
 * start time, status, category, sub-category, current stage and creator.
 */
package app.binding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of a "started by me" row (layout task_row_progress).
 */
public final class ProgressTaskRowBinding {
    public final ConstraintLayout root;
    public final ProgressBar progressBar;
    public final TextView startTime;
    public final TextView status;
    public final TextView subCategory;
    public final TextView currentStage;
    public final TextView category;
    public final TextView createdBy;

    /**
     * Arguments are stored in the order given, and all the texts are TextView. A caller that swaps
     * two of them still compiles, and the row only shows the wrong text.
     */
    public ProgressTaskRowBinding(ConstraintLayout root, ProgressBar progressBar, TextView startTime, TextView status,
            TextView subCategory, TextView currentStage, TextView category, TextView createdBy) {
        this.root = root;
        this.progressBar = progressBar;
        this.startTime = startTime;
        this.status = status;
        this.subCategory = subCategory;
        this.currentStage = currentStage;
        this.category = category;
        this.createdBy = createdBy;
    }
}
