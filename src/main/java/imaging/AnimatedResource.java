package imaging;

import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

/**
 * A decoded animated image as a Glide resource (Glide's AnimatedImageDrawableResource, which Glide
 * keeps package-private). The size is estimated as two ARGB frames.
 */
public final class AnimatedResource implements Resource<Drawable> {
    public final AnimatedImageDrawable drawable;

    public AnimatedResource(AnimatedImageDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Class<Drawable> getResourceClass() {
        return Drawable.class;
    }

    @Override
    public Drawable get() {
        return drawable;
    }

    @Override
    public int getSize() {
        // Four bytes per ARGB pixel, times two frames: a 100x50 image counts as 40,000 bytes.
        return drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4 * 2;
    }

    @Override
    public void recycle() {
        // Stops the animation and drops its callbacks so the recycled drawable no longer drives
        // any view.
        drawable.stop();
        drawable.clearAnimationCallbacks();
    }
}
