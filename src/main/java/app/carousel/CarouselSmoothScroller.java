package app.carousel;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.google.android.material.carousel.CarouselLayoutManager;

import q2.F_2;
import q2.J_2;
import q2.h0_2;

public final class CarouselSmoothScroller extends F_2 {
    public final int mode;
    public final Object target;

    public CarouselSmoothScroller(Object obj, Context context, int i) {
        super(context);
        this.mode = i;
        this.target = obj;
    }

    @Override // q2.F_2
    public final int b(View view, int i) {
        switch (this.mode) {
            case 0:
                ((CarouselLayoutManager) this.target).getClass();
                return 0;
            default:
                return super.b(view, i);
        }
    }

    @Override // q2.F_2
    public final int c(View view, int i) {
        switch (this.mode) {
            case 0:
                ((CarouselLayoutManager) this.target).getClass();
                return 0;
            default:
                return super.c(view, i);
        }
    }

    @Override // q2.F_2
    public final float d(DisplayMetrics displayMetrics) {
        int i = this.mode;
        if (i == 1) {
            return 100.0f / displayMetrics.densityDpi;
        }
        switch (i) {
            default:
                return super.d(displayMetrics);
        }
    }

    @Override // q2.F_2
    public final int e(int i) {
        switch (this.mode) {
            case 1:
                return Math.min(100, super.e(i));
            default:
                return super.e(i);
        }
    }

    @Override // q2.F_2
    public final PointF f(int i) {
        switch (this.mode) {
            case 0:
                ((CarouselLayoutManager) this.target).getClass();
                return null;
            default:
                return super.f(i);
        }
    }

    @Override // q2.F_2
    public final void h(View view, h0_2 action) {
        switch (this.mode) {
            case 1:
                J_2 snapHelper = (J_2) this.target;
                int[] distances = snapHelper.b(snapHelper.a.getLayoutManager(), view);
                int i = distances[0];
                int i2 = distances[1];
                int ceil = (int) Math.ceil(e(Math.max(Math.abs(i), Math.abs(i2))) / 0.3356d);
                if (ceil > 0) {
                    DecelerateInterpolator decelerateInterpolator = this.j;
                    action.a = i;
                    action.b = i2;
                    action.c = ceil;
                    action.e = decelerateInterpolator;
                    action.f = true;
                    return;
                }
                return;
            default:
                super.h(view, action);
                return;
        }
    }
}
