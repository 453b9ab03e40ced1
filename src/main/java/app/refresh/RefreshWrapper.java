/*
 * Adapts a view so it can act as a refresh header or footer. The View constructor keeps the view.
 * When that view is itself a RefreshComponent, the constructor also keeps it as the component that
 * callbacks are forwarded to. A wrapped component that is null or equal to this wrapper counts as
 * none. When a footer wraps a header, or a header wraps a footer, the wrapped view may be flipped,
 * and onStateChanged maps states across to the wrapped component's side. getSpinnerStyle resolves
 * the spinner style lazily and caches it in a field.
 */
package app.refresh;

import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshKernel;


public abstract class RefreshWrapper extends RelativeLayout implements RefreshComponent {
    public SpinnerStyle spinnerStyle;
    /**
     * getView reports this view; when it is null, getView returns the wrapper itself.
     */
    public View wrappedView;
    /**
     * Only the View constructor sets this, and only when the wrapped view is a RefreshComponent;
     * when it is null or equal to this, forwarding callbacks do nothing and onFinish returns 0.
     */
    public RefreshComponent wrappedComponent;

    /**
     * Leaves both wrapped fields null, so getView returns this, callbacks are no-ops and
     * getSpinnerStyle falls back to Translate.
     */
    public RefreshWrapper(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public final boolean equals(Object obj) {
        if (super.equals(obj)) {
            return true;
        }
        // Two wrappers count as equal when they expose the same view through getView, even if they
        // are different objects.
        if ((obj instanceof RefreshComponent) && getView() == ((RefreshComponent) obj).getView()) {
            return true;
        }
        return false;
    }

    /**
     * Recurses down the chain by casting the wrapped component to RefreshWrapper, so that
     * component must be a RefreshWrapper or the cast throws ClassCastException; a null or
     * self-referencing component ends the walk with false.
     */
    public final boolean isFullyWrapped() {
        return (this.wrappedComponent == null || this.wrappedComponent == this || !((RefreshWrapper) this.wrappedComponent).isFullyWrapped()) ? false : true;
    }

    public final void onScrollOffset(int i, float f, int i2) {
        if (this.wrappedComponent != null && this.wrappedComponent != this) {
            ((RefreshWrapper) this.wrappedComponent).onScrollOffset(i, f, i2);
        }
    }

    public RefreshWrapper(View view) {
        super(view.getContext(), null, 0);
        RefreshComponent refreshComponent;
        if (view instanceof RefreshComponent) {
            refreshComponent = (RefreshComponent) view;
        } else {
            refreshComponent = null;
        }
        this.wrappedView = view;
        this.wrappedComponent = refreshComponent;
        // Flips the wrapped view with scaleY -1 when wrapper and wrapped component are on opposite
        // sides (footer and header) and the component reports MatchLayout.
        if ((this instanceof RefreshFooter) && (this.wrappedComponent instanceof RefreshHeader) && this.wrappedComponent.getSpinnerStyle() == SpinnerStyle.MatchLayout) {
            this.wrappedComponent.getView().setScaleY(-1.0f);
        } else if ((this instanceof RefreshHeader) && (this.wrappedComponent instanceof RefreshFooter) && this.wrappedComponent.getSpinnerStyle() == SpinnerStyle.MatchLayout) {
            this.wrappedComponent.getView().setScaleY(-1.0f);
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshKernel, boolean z) {
        RefreshComponent refreshComponent = this.wrappedComponent;
        // The self check keeps a wrapper that wraps itself from calling its own onFinish forever.
        if (refreshComponent == null || refreshComponent == this) {
            return 0;
        }
        return refreshComponent.onFinish(refreshKernel, z);
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        ViewGroup.LayoutParams layoutParams;
        // Resolution order: cached field, then the wrapped component's style (not cached, so it is
        // asked again on each call), then the wrapped view's layout params, then Translate.
        SpinnerStyle spinnerStyle = this.spinnerStyle;
        if (spinnerStyle != null) {
            return spinnerStyle;
        }
        RefreshComponent refreshComponent = this.wrappedComponent;
        if (refreshComponent != null && refreshComponent != this) {
            return refreshComponent.getSpinnerStyle();
        }
        View view = this.wrappedView;
        if (view != null && (layoutParams = view.getLayoutParams()) != null) {
            if (layoutParams instanceof SmartRefreshLayout.LayoutParams) {
                // The params' style is stored even when null, which leaves the cache empty and
                // lets the height test decide.
                SpinnerStyle spinnerStyle2 = ((SmartRefreshLayout.LayoutParams) layoutParams).spinnerStyle;
                this.spinnerStyle = spinnerStyle2;
                if (spinnerStyle2 != null) {
                    return spinnerStyle2;
                }
            }
            // A height of 0 or -1 (MATCH_PARENT) picks the first style with the scale flag among
            // the first five entries of SpinnerStyle.values, so that array must have at least five
            // entries.
            if (layoutParams.height == 0 || layoutParams.height == -1) {
                SpinnerStyle[] spinnerStyleArr = SpinnerStyle.values;
                for (int i = 0; i < 5; i++) {
                    SpinnerStyle spinnerStyle3 = spinnerStyleArr[i];
                    if (spinnerStyle3.scale) {
                        this.spinnerStyle = spinnerStyle3;
                        return spinnerStyle3;
                    }
                }
            }
        }
        SpinnerStyle spinnerStyle4 = SpinnerStyle.Translate;
        this.spinnerStyle = spinnerStyle4;
        return spinnerStyle4;
    }

    @Override
    public View getView() {
        View view = this.wrappedView;
        return view != null ? view : this;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int i, int i2) {
        // Only with no distinct wrapped component is the kernel asked to draw a background, using
        // the color from the wrapped view's SmartRefreshLayout params, and the request names this
        // wrapper rather than the wrapped view.
        RefreshComponent refreshComponent = this.wrappedComponent;
        if (refreshComponent != null && refreshComponent != this) {
            refreshComponent.onInitialized(kernel, i, i2);
            return;
        }
        View view = this.wrappedView;
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof SmartRefreshLayout.LayoutParams) {
                kernel.requestDrawBackgroundFor(this, ((SmartRefreshLayout.LayoutParams) layoutParams).backgroundColor);
            }
        }
    }

    @Override
    public void onStartAnimator(RefreshLayout smartRefreshLayout, int i, int i2) {
        // Forwards unchanged to a distinct wrapped component and otherwise does nothing, as do
        // onMoving and onReleased.
        RefreshComponent refreshComponent = this.wrappedComponent;
        if (refreshComponent != null && refreshComponent != this) {
            refreshComponent.onStartAnimator(smartRefreshLayout, i, i2);
        }
    }

    @Override
    public void onMoving(boolean z, float f, int i, int i2, int i3) {
        RefreshComponent refreshComponent = this.wrappedComponent;
        if (refreshComponent != null && refreshComponent != this) {
            refreshComponent.onMoving(z, f, i, i2, i3);
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshKernel, int i, int i2) {
        RefreshComponent refreshComponent = this.wrappedComponent;
        if (refreshComponent != null && refreshComponent != this) {
            refreshComponent.onReleased(refreshKernel, i, i2);
        }
    }

    @Override
    public void onStateChanged(RefreshLayout smartRefreshLayout, RefreshState refreshState, RefreshState refreshState2) {
        RefreshComponent refreshComponent = this.wrappedComponent;
        if (refreshComponent == null || refreshComponent == this) {
            return;
        }
        // Shift the states to the wrapped component's side when header and footer are mixed.
        if ((this instanceof RefreshFooter) && (refreshComponent instanceof RefreshHeader)) {
            boolean z = refreshState.isFooter;
            // Only footer-side states that are not two-level move, each to the constant one
            // ordinal earlier, so the mapping follows the declaration order of RefreshState; the
            // old and new states are mapped independently.
            if (z && z && !refreshState.isTwoLevel) {
                refreshState = RefreshState.values()[refreshState.ordinal() - 1];
            }
            boolean z2 = refreshState2.isFooter;
            if (z2 && z2 && !refreshState2.isTwoLevel) {
                refreshState2 = RefreshState.values()[refreshState2.ordinal() - 1];
            }
        } else if ((this instanceof RefreshHeader) && (refreshComponent instanceof RefreshFooter)) {
            // The mirror case moves header-side states one ordinal later; two-level states pass
            // through unchanged in both branches.
            boolean z3 = refreshState.isHeader;
            if (z3 && z3 && !refreshState.isTwoLevel) {
                refreshState = RefreshState.values()[refreshState.ordinal() + 1];
            }
            boolean z4 = refreshState2.isHeader;
            if (z4 && z4 && !refreshState2.isTwoLevel) {
                refreshState2 = RefreshState.values()[refreshState2.ordinal() + 1];
            }
        }
        refreshComponent.onStateChanged(smartRefreshLayout, refreshState, refreshState2);
    }

    public boolean setNoMoreData(boolean z) {
        RefreshComponent refreshComponent = this.wrappedComponent;
        // Only a wrapped footer is asked; anything else returns false.
        return (refreshComponent instanceof RefreshFooter) && ((RefreshFooter) refreshComponent).setNoMoreData(z);
    }

    @Override
    public void setPrimaryColors(int... iArr) {
        RefreshComponent refreshComponent = this.wrappedComponent;
        if (refreshComponent != null && refreshComponent != this) {
            refreshComponent.setPrimaryColors(iArr);
        }
    }
}
