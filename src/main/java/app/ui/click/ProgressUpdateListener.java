/*
 * Sets a circular progress bar to each value an animator produces, so the bar moves with the
 * animation frame by frame.
 */
package app.ui.click;

import android.animation.ValueAnimator;

import com.lanratra.xinshengjingoa.core.view.CircleProgressBar;

/** Writes each animated value back into the progress bar (kind 0). */
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final CircleProgressBar bar;

    public ProgressUpdateListener(int kind, CircleProgressBar bar) {
        this.kind = kind;
        this.bar = bar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Needs an Integer value, as ValueAnimator.ofInt gives; float values make this cast throw.
        bar.setProgress((Integer) animation.getAnimatedValue());
    }
}
