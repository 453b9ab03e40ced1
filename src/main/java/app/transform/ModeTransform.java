/*
 * Acts as a factory called with a container. a looks up dependencies from the container by class
 * and builds a new object. The two shared instances cover modes 1 and 2.
 */
package app.transform;

import H4.d_2;
import H4.f_2;

import n4.c_2;
import n4.s_2;

// Resolves its dependencies from the container by mode: mode 1 yields a FailingAdapter,
// any other mode a ModeTransform.
public final class ModeTransform implements c_2 {
    public static final ModeTransform MODE_PRIMARY = new ModeTransform(1);
    public static final ModeTransform MODE_SECONDARY = new ModeTransform(2);

    public final int mode;

    public ModeTransform(int mode) {
        this.mode = mode;
    }

    @Override // n4.c_2
    public Object a(s_2 container) {
        switch (mode) {
            case 1: {
                f_2 dependency = (f_2) container.d(f_2.class);
                // The looked-up f_2 is not passed into the new adapter.
                return new FailingAdapter(2);
            }
            default: {
                FailingAdapter failingAdapter = (FailingAdapter) container.d(FailingAdapter.class);
                d_2 dependency = (d_2) container.d(d_2.class);
                // The new instance has mode 0, so it also takes this default branch.
                return new ModeTransform(0);
            }
        }
    }
}
