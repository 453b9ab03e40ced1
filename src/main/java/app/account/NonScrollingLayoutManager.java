/*
 * A non-reversed LinearLayoutManager that reports it cannot scroll vertically, so the RecyclerView
 * does not handle vertical scrolling itself.
 */
package app.account;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class NonScrollingLayoutManager extends LinearLayoutManager {
    public NonScrollingLayoutManager(final Context context, final int orientation) {
        super(context, orientation, false);
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }
}
