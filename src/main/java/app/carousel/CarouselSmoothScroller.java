package app.carousel;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.google.android.material.carousel.CarouselLayoutManager;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public final class CarouselSmoothScroller extends LinearSmoothScroller {
    public final int mode;
    public final Object target;

    public CarouselSmoothScroller(Object obj, Context context, int i) {
        super(context);
        this.mode = i;
        this.target = obj;
    }

    @Override // q2.F_2
    public final int calculateDxToMakeVisible(View view, int i) {
        switch (this.mode) {
            case 0:
                ((CarouselLayoutManager) this.target).getClass();
                return 0;
            default:
                return super.calculateDxToMakeVisible(view, i);
        }
    }

    @Override // q2.F_2
    public final int calculateDyToMakeVisible(View view, int i) {
        switch (this.mode) {
            case 0:
                ((CarouselLayoutManager) this.target).getClass();
                return 0;
            default:
                return super.calculateDyToMakeVisible(view, i);
        }
    }

    @Override // q2.F_2
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        int i = this.mode;
        if (i == 1) {
            return 100.0f / displayMetrics.densityDpi;
        }
        switch (i) {
            default:
                return super.calculateSpeedPerPixel(displayMetrics);
        }
    }

    @Override // q2.F_2
    public final int calculateTimeForScrolling(int i) {
        switch (this.mode) {
            case 1:
                return Math.min(100, super.calculateTimeForScrolling(i));
            default:
                return super.calculateTimeForScrolling(i);
        }
    }

    @Override // q2.F_2
    public final PointF computeScrollVectorForPosition(int i) {
        switch (this.mode) {
            case 0:
                ((CarouselLayoutManager) this.target).getClass();
                return null;
            default:
                return super.computeScrollVectorForPosition(i);
        }
    }

    @Override // q2.F_2
    public final void onTargetFound(View view, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        switch (this.mode) {
            case 1:
                SnapHelper snapHelper = (SnapHelper) this.target;
                int[] distances = snapHelper.calculateDistanceToFinalSnap(getLayoutManager(), view); // the helper's own RecyclerView field is package-private; this scroller runs on the same layout manager
                int i = distances[0];
                int i2 = distances[1];
                int ceil = (int) Math.ceil(calculateTimeForScrolling(Math.max(Math.abs(i), Math.abs(i2))) / 0.3356d);
                if (ceil > 0) {
                    DecelerateInterpolator decelerateInterpolator = this.mDecelerateInterpolator;
                    action.update(i, i2, ceil, decelerateInterpolator);
                    return;
                }
                return;
            default:
                super.onTargetFound(view, state, action);
                return;
        }
    }
}
