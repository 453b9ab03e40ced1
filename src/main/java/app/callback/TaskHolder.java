package app.callback;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import animation.AnimatedValue;
import animation.Converters;
import animation.Easings;
import animation.TimedSpec;

import app.binding.DrawingDelegate;
import app.callbacks.ContextHolder;
import app.callbacks.FragmentViewBinding;
import app.callbacks.ValueBox;
import app.flow.events.Action;
import app.flow.events.CancelAction;
import app.flow.events.ClearAction;
import app.flow.events.LoadAction;
import app.flow.events.RefreshAction;
import app.flow.events.ReloadAction;
import app.flow.events.ResetAction;
import app.flow.events.RetryAction;
import app.notice.FavoriteListObserver;
import app.task.TaskTab;

import checks.Checks;

import collections.ListUtils;

import com.google.android.material.tabs.TabLayout;
import com.lanratra.xinshengjingoa.ui.workbench.WorkbenchHomeFragment;

import coroutines.Launcher;
import coroutines.Scope;

import drawing.CanvasScope;
import drawing.DrawFunctions;

import functions.ZeroArgFunction;

import geometry.Offsets;

import graphics.ColorUtils;

import indication.FadeInBlock;
import indication.FadeOutBlock;
import indication.Specs;
import indication.StateAlpha;

import java.util.ArrayList;

import layout.HitTestResult;
import layout.LayoutDrawScope;
import layout.LayoutNode;

import platform.InputPosition;

import pointer.HitPathTracker;
import pointer.PointerChange;
import pointer.PointerChanges;

import recycler.ItemAdapter;

import runtime.Equality;
import runtime.LambdaBase;

import sparse.LongSparseMap;

import tabs.TabEntry;

import tasks.CodedException;
import tasks.MissingFieldException;

/**
 * Multi-purpose holder whose fields take different types per method, so each method casts them to
 * what it expects.
 */
public final class TaskHolder {
    public Object current;
    public boolean completed;
    public Object lock;
    public Object host;
    public Object items;

    public TaskHolder(boolean completed, ZeroArgFunction function) {
        this.completed = completed;
        this.lock = (LambdaBase) function;
        this.host = new AnimatedValue(Float.valueOf(0.0f), Converters.floatConverter, Float.valueOf(0.01f), 8);
        this.items = new ArrayList();
    }

    /**
     * Draws the circle at the animated alpha; when completed, the drawing is clipped to the canvas
     * size and then the canvas and size are restored.
     */
    public void drawLayer(float radius, long color, LayoutDrawScope scope) {
        float floatValue = ((Number) ((AnimatedValue) this.host).animationState.valueState.getValue()).floatValue();
        if (floatValue > 0.0f) {
            long alphaColor = ColorUtils.withAlpha(color, floatValue);
            if (this.completed) {
                CanvasScope canvasScope = scope.canvasScope;
                // The size packs width in the high 32 bits and height in the low 32 bits, as float
                // bits.
                float width = Float.intBitsToFloat((int) (canvasScope.getSize() >> 32));
                float height = Float.intBitsToFloat((int) (canvasScope.getSize() & 4294967295L));
                ContextHolder context = canvasScope.context;
                long previousSize = context.getSize();
                context.getCanvas().save();
                try {
                    ((ContextHolder) ((ValueBox) context.primary).value).getCanvas().clipRect(0.0f, 0.0f, width, height, 1);
                    DrawFunctions.drawCircle(radius, alphaColor, scope);
                } finally {
                    context.getCanvas().restore();
                    context.setSize(previousSize);
                }
                return;
            }
            DrawFunctions.drawCircle(radius, alphaColor, scope);
        }
    }

    /**
     * Throws when not complete, and wraps a stored failure in CodedException.
     */
    public Object getResult() {
        Object obj;
        synchronized (this.lock) {
            Checks.checkState("Task is not yet complete", this.completed);
            Exception exc = (Exception) this.current;
            if (exc != null) {
                throw new CodedException(0, exc);
            }
            obj = this.items;
        }
        return obj;
    }

    /**
     * Adds start actions and removes their matching end actions, then fades toward the newest
     * remaining action.
     */
    public void handleEvent(Action action, Scope scope) {
        boolean isClear = action instanceof ClearAction;
        ArrayList arrayList = (ArrayList) this.items;
        if (isClear) {
            arrayList.add(action);
        } else if (action instanceof CancelAction) {
            arrayList.remove(((CancelAction) action).original);
        } else if (action instanceof LoadAction) {
            arrayList.add(action);
        } else if (action instanceof ResetAction) {
            arrayList.remove(((ResetAction) action).original);
        } else if (action instanceof RefreshAction) {
            arrayList.add(action);
        } else if (action instanceof ReloadAction) {
            arrayList.remove(((ReloadAction) action).original);
        } else {
            if (!(action instanceof RetryAction)) {
                return;
            }
            arrayList.remove(((RetryAction) action).original);
        }
        Action latest = (Action) ListUtils.lastOrNull(arrayList);
        // No animation when the newest action has not changed.
        if (Equality.areEqual((Action) this.current, latest)) {
            return;
        }
        if (latest != null) {
            StateAlpha stateAlpha = (StateAlpha) ((ZeroArgFunction) (LambdaBase) this.lock).invoke();
            // The alpha comes from the incoming action's type; end actions map to 0.
            float alpha = isClear ? stateAlpha.clearAlpha : action instanceof LoadAction ? stateAlpha.loadAlpha : action instanceof RefreshAction ? stateAlpha.refreshAlpha : 0.0f;
            TimedSpec spec = Specs.defaultSpec;
            if (!(latest instanceof ClearAction)) {
                if (latest instanceof LoadAction) {
                    spec = new TimedSpec(45, Easings.easing, 2);
                } else if (latest instanceof RefreshAction) {
                    spec = new TimedSpec(45, Easings.easing, 2);
                }
            }
            // Load and refresh fade in over 45 ms; other actions use the default spec.
            Launcher.launch(scope, null, new FadeInBlock(this, alpha, spec, null), 3);
        } else {
            Action previous = (Action) this.current;
            TimedSpec spec2 = Specs.defaultSpec;
            if (!(previous instanceof ClearAction) && !(previous instanceof LoadAction) && (previous instanceof RefreshAction)) {
                // Only a refresh fades out over 150 ms.
                spec2 = new TimedSpec(150, Easings.easing, 2);
            }
            Launcher.launch(scope, null, new FadeOutBlock(this, spec2, null), 3);
        }
        this.current = latest;
    }

    public boolean isSuccessful() {
        boolean successful;
        synchronized (this.lock) {
            successful = this.completed && ((Exception) this.current) == null;
        }
        return successful;
    }

    /**
     * Rebuilds all tabs from the adapter with custom views, then selects the pager's current item,
     * clamped to the last tab.
     */
    public void populateTabs() {
        TabLayout tabLayout = (TabLayout) this.lock;
        tabLayout.i();
        ItemAdapter adapter = (ItemAdapter) this.current;
        if (adapter != null) {
            int count = adapter.getItemCount();
            for (int index = 0; index < count; index++) {
                TabEntry tab = tabLayout.h();
                WorkbenchHomeFragment workbenchHomeFragment = ((FavoriteListObserver) this.items).fragment;
                String str = ((TaskTab) workbenchHomeFragment.pagerAdapter.tabs.get(index)).title;
                if (TextUtils.isEmpty(tab.contentDescription) && !TextUtils.isEmpty(str)) {
                    tab.view.setContentDescription(str);
                }
                tab.text = str;
                tab.updateView();
                LayoutInflater layoutInflater = workbenchHomeFragment.layoutInflater;
                if (layoutInflater == null) {
                    layoutInflater = workbenchHomeFragment.createLayoutInflater(null);
                    workbenchHomeFragment.layoutInflater = layoutInflater;
                }
                ContextHolder tabView = ContextHolder.fromView(layoutInflater.inflate(2131427364, null, false));
                ((TextView) tabView.secondary).setText(tab.text);
                tab.customView = (ConstraintLayout) tabView.primary;
                tab.updateView();
                tabLayout.a(tab, false);
            }
            if (count > 0) {
                int tabCount = tabLayout.getTabCount() - 1;
                int min = Math.min(((ViewPager2) this.host).getCurrentItem(), tabCount);
                if (min != tabLayout.getSelectedTabPosition()) {
                    tabLayout.j(tabLayout.g(min), true);
                }
            }
        }
    }

    // Returns bit 0 when the changes were dispatched and bit 1 when a consumed change moved.
    public int drawNodes(FragmentViewBinding androidComposeView, InputPosition position, boolean inBounds) {
        HitTestResult hitResult = (HitTestResult) this.current;
        // Re-entrant calls return 0 because the flag is set for the duration of the dispatch.
        if (this.completed) {
            return 0;
        }
        try {
            this.completed = true;
            FragmentViewBinding event = ((DrawingDelegate) this.items).produce(androidComposeView, position);
            LongSparseMap changes = (LongSparseMap) event.entries;
            boolean isHover = true;
            int size = changes.size();
            for (int i = 0; i < size; i++) {
                PointerChange change = (PointerChange) changes.valueAt(i);
                // The event counts as hover only when no pointer is or was pressed.
                if (change.pressed || change.previousPressed) {
                    isHover = false;
                    break;
                }
            }
            int size2 = changes.size();
            for (int i = 0; i < size2; i++) {
                PointerChange change = (PointerChange) changes.valueAt(i);
                if (isHover || PointerChanges.changedToDown(change)) {
                    ((LayoutNode) this.lock).hitTest(change.position, (HitTestResult) this.current, change.type, true);
                    if (!hitResult.entries.isEmpty()) {
                        ((HitPathTracker) this.host).addHitPath(change.id, hitResult, PointerChanges.changedToDown(change));
                        hitResult.clear();
                    }
                }
            }
            boolean dispatched = ((HitPathTracker) this.host).dispatchChanges(event, inBounds);
            int size3 = changes.size();
            int moved = 0;
            for (int i = 0; i < size3; i++) {
                PointerChange change = (PointerChange) changes.valueAt(i);
                if (!Offsets.isEqual(PointerChanges.positionChange(change, true), 0L) && change.isConsumed()) {
                    moved = 1;
                    break;
                }
            }
            // For example, a dispatched event with a consumed move returns 3.
            return (dispatched ? 1 : 0) | (moved << 1);
        } finally {
            this.completed = false;
        }
    }

    /**
     * Throws when already completed, with a message describing the completed state.
     */
    public void checkNotCompleted() {
        if (this.completed) {
            int marker = MissingFieldException.marker;
            boolean done;
            synchronized (this.lock) {
                done = this.completed;
            }
            IllegalStateException exception;
            if (done) {
                Exception failure;
                synchronized (this.lock) {
                    failure = (Exception) this.current;
                }
                String string = failure == null ? isSuccessful() ? "result ".concat(String.valueOf(getResult())) : "unknown issue" : "failure";
                exception = new MissingFieldException("Complete with: ".concat(string), failure);
            } else {
                exception = new IllegalStateException("DuplicateTaskCompletionException can only be created from completed Task.");
            }
            throw exception;
        }
    }

    public TaskHolder() {
    }
}
