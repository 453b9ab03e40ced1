/*
 * Holds state in untyped fields that mean different things to different methods, so callers must
 * use only the methods that match how the instance was filled. The two-argument constructor
 * prepares it for handleEvent: items becomes a list of active interaction actions, lock a function
 * returning RippleAlpha, and host an Animatable alpha starting at 0. getResult, isSuccessful and
 * checkNotCompleted instead treat lock as a monitor, current as a failure and items as the result.
 * populateTabs treats lock as a TabLayout, current as an adapter, items as a FavoriteListObserver
 * and host as a ViewPager2.
 */
package app.callback;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.compose.animation.core.Animatable;
import androidx.compose.animation.core.VectorConvertersKt;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.TweenSpec;

import app.binding.DrawingDelegate;
import android.view.View;
import app.callbacks.FragmentViewBinding;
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

import androidx.core.util.Preconditions;

import kotlin.collections.CollectionsKt;

import com.google.android.material.tabs.TabLayout;
import com.lanratra.xinshengjingoa.ui.workbench.WorkbenchHomeFragment;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.functions.Function0;


import kotlin.jvm.internal.FloatCompanionObject;

import androidx.compose.material.ripple.RippleAlpha;

import java.util.ArrayList;




import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;



import tasks.CodedException;
import tasks.MissingFieldException;

public final class TaskHolder {
    /**
     * For handleEvent this is the last applied action; for the task-style methods the stored
     * Exception; for populateTabs the adapter whose item count sets the number of tabs.
     */
    public Object current;
    public boolean completed;
    /**
     * Used as a synchronization monitor by the task-style methods, so it must be non-null before
     * they run.
     */
    public Object lock;
    public Object host;
    public Object items;

    /**
     * The update the server offers (ResultCallback kind 0 fills these; ListenerRegistry shows them):
     * version name, release date, release notes, forced-update flag and the APK's address.
     */
    public String title;
    public java.util.Date date;
    public String content;
    public boolean status;
    public String target;

    /**
     * The function is kept as lock and invoked by handleEvent to read alpha values. The Animatable
     * starts at 0 with visibility threshold 0.01.
     */
    public TaskHolder(boolean completed, Function0 function) {
        this.completed = completed;
        this.lock = (Lambda) function;
        this.host = new Animatable(Float.valueOf(0.0f), VectorConvertersKt.getVectorConverter(FloatCompanionObject.INSTANCE), Float.valueOf(0.01f), null);
        this.items = new ArrayList();
    }


    /**
     * Throws IllegalStateException unless completed is set. A stored failure is rethrown wrapped
     * in CodedException with code 0; otherwise items is returned. All reads happen under the lock
     * monitor.
     */
    public Object getResult() {
        Object obj;
        synchronized (this.lock) {
            Preconditions.checkState(this.completed, "Task is not yet complete");
            Exception exc = (Exception) this.current;
            if (exc != null) {
                throw new CodedException(0, exc);
            }
            obj = this.items;
        }
        return obj;
    }

    /**
     * Start actions (Clear, Load, Refresh) are appended, each matching end action removes its
     * start action, and any other action type is ignored. The last remaining action decides the
     * animation. Example: on an empty list a LoadAction gives [Load], and the alpha animates to
     * the focused value over 45 ms. A ResetAction for that load empties the list, and the alpha
     * fades to 0 over 15 ms because the previous action was a Load, not a Refresh.
     */
    public void handleEvent(Action action, CoroutineScope scope) {
        boolean isClear = action instanceof ClearAction;
        ArrayList arrayList = (ArrayList) this.items;
        if (isClear) {
            arrayList.add(action);
        } else if (action instanceof CancelAction) {
            arrayList.remove(((CancelAction) action).clear);
        } else if (action instanceof LoadAction) {
            arrayList.add(action);
        } else if (action instanceof ResetAction) {
            arrayList.remove(((ResetAction) action).load);
        } else if (action instanceof RefreshAction) {
            arrayList.add(action);
        } else if (action instanceof ReloadAction) {
            arrayList.remove(((ReloadAction) action).refresh);
        } else {
            if (!(action instanceof RetryAction)) {
                return;
            }
            arrayList.remove(((RetryAction) action).refresh);
        }
        // lastOrNull returns null once the list is empty, which selects the fade-out branch below.
        Action latest = (Action) CollectionsKt.lastOrNull(arrayList);
        // Nothing animates when the top action is unchanged. Example: with [Clear, Load],
        // cancelling the Clear leaves [Load], whose top still equals current.
        if (Intrinsics.areEqual((Action) this.current, latest)) {
            return;
        }
        if (latest != null) {
            // The alpha values are read fresh on each event by invoking the function stored in
            // lock.
            RippleAlpha stateAlpha = (RippleAlpha) ((Function0) (Lambda) this.lock).invoke();
            // The target alpha follows the incoming action, not the remaining top action: hovered
            // for Clear, focused for Load, dragged for Refresh, and 0 for any ending action.
            float alpha = isClear ? stateAlpha.getHoveredAlpha() : action instanceof LoadAction ? stateAlpha.getFocusedAlpha() : action instanceof RefreshAction ? stateAlpha.getDraggedAlpha() : 0.0f;
            TweenSpec spec = new TweenSpec(15, 0, EasingKt.getLinearEasing());
            if (!(latest instanceof ClearAction)) {
                if (latest instanceof LoadAction) {
                    spec = new TweenSpec(45, 0, EasingKt.getLinearEasing());
                } else if (latest instanceof RefreshAction) {
                    spec = new TweenSpec(45, 0, EasingKt.getLinearEasing());
                }
            }
            final TweenSpec fadeInSpec = spec;
            // The animation runs in a coroutine of the caller's scope. Calling animateTo on the
            // shared Animatable cancels any animation it is still running.
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ((Animatable) this.host).animateTo(alpha, fadeInSpec, null, null, c));
        } else {
            Action previous = (Action) this.current;
            TweenSpec spec2 = new TweenSpec(15, 0, EasingKt.getLinearEasing());
            if (!(previous instanceof ClearAction) && !(previous instanceof LoadAction) && (previous instanceof RefreshAction)) {
                spec2 = new TweenSpec(150, 0, EasingKt.getLinearEasing());
            }
            final TweenSpec fadeOutSpec = spec2;
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ((Animatable) this.host).animateTo(0.0f, fadeOutSpec, null, null, c));
        }
        // current is updated after launching, so the next event compares against this top action.
        this.current = latest;
    }

    /**
     * True only when the holder is completed with no stored failure. Both fields are read under
     * one lock so they are seen together.
     */
    public boolean isSuccessful() {
        boolean successful;
        synchronized (this.lock) {
            successful = this.completed && ((Exception) this.current) == null;
        }
        return successful;
    }

    /**
     * Rebuilds every tab from scratch on each call. When the adapter is null the tabs are left
     * removed. Each index also reads the fragment's pager tab list, so that list needs at least as
     * many entries as the adapter has items.
     */
    public void populateTabs() {
        TabLayout tabLayout = (TabLayout) this.lock;
        tabLayout.removeAllTabs();
        RecyclerView.Adapter adapter = (RecyclerView.Adapter) this.current;
        if (adapter != null) {
            int count = adapter.getItemCount();
            for (int index = 0; index < count; index++) {
                TabLayout.Tab tab = tabLayout.newTab();
                WorkbenchHomeFragment workbenchHomeFragment = ((FavoriteListObserver) this.items).fragment;
                String str = ((TaskTab) workbenchHomeFragment.pagerAdapter.tabs.get(index)).title;
                // The title is used as the content description only when the tab has none yet and
                // the title is non-empty.
                if (TextUtils.isEmpty(tab.getContentDescription()) && !TextUtils.isEmpty(str)) {
                    tab.view.setContentDescription(str);
                }
                tab.setText(str);
                LayoutInflater layoutInflater = workbenchHomeFragment.getLayoutInflater();
                // Falls back to asking the fragment for an inflater if the cached one is null.
                if (layoutInflater == null) {
                    layoutInflater = workbenchHomeFragment.onGetLayoutInflater(null);
                }
                // The inflated layout's root must be a ConstraintLayout whose first child is a
                // TextView, or the casts below throw.
                View tabView = layoutInflater.inflate(2131427364, null, false);
                ((TextView) ((ConstraintLayout) tabView).getChildAt(0)).setText(tab.getText());
                tab.setCustomView(tabView);
                // Tabs are added without selecting them, so selection is settled once after the
                // loop.
                tabLayout.addTab(tab, false);
            }
            if (count > 0) {
                // The pager position is clamped to the last tab, so a pager at item 5 with 3 tabs
                // selects index 2. The selection is skipped when that tab is already selected.
                int tabCount = tabLayout.getTabCount() - 1;
                int min = Math.min(((ViewPager2) this.host).getCurrentItem(), tabCount);
                if (min != tabLayout.getSelectedTabPosition()) {
                    tabLayout.selectTab(tabLayout.getTabAt(min), true);
                }
            }
        }
    }


    /**
     * Throws only when completed is already set. With a stored failure the message is "Complete
     * with: failure", with the failure as cause. Otherwise the result text is used, e.g. an empty
     * items list gives "Complete with: result []".
     */
    public void checkNotCompleted() {
        if (this.completed) {
            int marker = MissingFieldException.ERROR_CODE;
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

    /**
     * Leaves every field null or false. The methods that synchronize on lock or cast the fields
     * need those fields set first, or they throw.
     */
    public TaskHolder() {
    }
}
