/*
 * Shows a calendar and the schedules of its selected day, which are loaded by a network request.
 * onCreateView binds the views into a ScheduleTabBinding, wires the click and refresh listeners,
 * sets up a seven-column CalendarAdapter and a ScheduleAdapter, and fills the date labels from the
 * current selection. onViewCreated then gets the activity-scoped ScheduleViewModel, observes
 * currentSchedule and calls reloadEvents. reloadEvents requests the user's schedules from the
 * calendar's first to its last date, cancelling any pending request. getSelectedEvents filters the
 * events list down to the selected day.
 */
package com.lanratra.xinshengjingoa.ui.schedule;

import app.callbacks.ErrorToaster;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.callback.ResultCallback;

import app.ui.base.ClickListener;
import app.ui.base.BaseFragment;

import app.model.ScheduleData;
import app.model.ScheduleViewModel;
import app.model.AccountStore;

import app.schedule.ScheduleTabBinding;

import app.schedule.ScheduleFragmentCallbacks;
import app.schedule.ScheduleActionClickListener;
import app.schedule.NonScrollingGridLayoutManager;
import app.schedule.SpacingItemDecoration;
import app.schedule.ScheduleAdapter;
import app.schedule.CalendarAdapter;

import androidx.fragment.app.FragmentActivity;

import app.util.DateUtils;

import app.net.ApiClient;
import app.net.ApiHeaders;

import android.content.Context;
import android.icu.text.SimpleDateFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;


import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ScheduleFragment extends BaseFragment {

    public ScheduleAdapter dayAdapter;
    public ScheduleViewModel viewModel;
    public CalendarAdapter calendarAdapter;
    /**
     * Holds the callback of the request in flight; reloadEvents cancels and replaces it, so at
     * most one request callback is kept.
     */
    public ResultCallback pendingLoad;
    public ScheduleTabBinding binding = null;
    public final ScheduleFragmentCallbacks adapterCallbacks = new ScheduleFragmentCallbacks(this);
    public final ClickListener clickListener = new ClickListener(this, 6);
    /**
     * One format serves both the date label and the request parameters, so the server receives
     * dates in the same yyyy-MM-dd form the user sees, under the device's default locale.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public final ScheduleFragmentCallbacks calendarCallbacks = new ScheduleFragmentCallbacks(this);
    /**
     * Raw list of ScheduleData that getSelectedEvents matches against the selected day.
     */
    public final ArrayList events = new ArrayList();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Unlike the profile screen, the bottom-inset flag is off here; both flags are inherited
        // from BaseFragment and set before onCreateView runs.
        this.consumeBottomInset = false;
        this.consumeEndInset = true;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters from the XML are not resolved
        // against a container; the fragment manager attaches the returned root later.
        View inflate = layoutInflater.inflate(2131427416, null, false);
        // i is set to each ID just before its lookup, so the exception at the end names the first
        // view that was missing.
        int i = 2131230940;
        if (ApiClient.findChildViewById(inflate, 2131230940) != null) {
            i = 2131231045;
            ImageView imageView = (ImageView) ApiClient.findChildViewById(inflate, 2131231045);
            if (imageView != null) {
                i = 2131231112;
                RelativeLayout relativeLayout = (RelativeLayout) ApiClient.findChildViewById(inflate, 2131231112);
                if (relativeLayout != null) {
                    i = 2131231120;
                    if ((LinearLayout) ApiClient.findChildViewById(inflate, 2131231120) != null) {
                        i = 2131231306;
                        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ApiClient.findChildViewById(inflate, 2131231306);
                        if (smartRefreshLayout != null) {
                            i = 2131231320;
                            RecyclerView recyclerView = (RecyclerView) ApiClient.findChildViewById(inflate, 2131231320);
                            if (recyclerView != null) {
                                i = 2131231328;
                                RecyclerView recyclerView2 = (RecyclerView) ApiClient.findChildViewById(inflate, 2131231328);
                                if (recyclerView2 != null) {
                                    i = 2131231491;
                                    TextView textView = (TextView) ApiClient.findChildViewById(inflate, 2131231491);
                                    if (textView != null) {
                                        i = 2131231519;
                                        TextView textView2 = (TextView) ApiClient.findChildViewById(inflate, 2131231519);
                                        if (textView2 != null) {
                                            i = 2131231546;
                                            if ((TextView) ApiClient.findChildViewById(inflate, 2131231546) != null) {
                                                i = 2131231547;
                                                TextView textView3 = (TextView) ApiClient.findChildViewById(inflate, 2131231547);
                                                if (textView3 != null) {
                                                    // The layout's root must be a ConstraintLayout, or
                                                    // this cast throws ClassCastException.
                                                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                                    this.binding = new ScheduleTabBinding(constraintLayout, imageView, relativeLayout, smartRefreshLayout, recyclerView, recyclerView2, textView, textView2, textView3);
                                                    textView3.setOnClickListener(new ScheduleActionClickListener(this, 0));
                                                    ((TextView) this.binding.actionText).setOnClickListener(new ScheduleActionClickListener(this, 1));
                                                    requireContext();
                                                    ((RecyclerView) this.binding.calendarList).setLayoutManager(new NonScrollingGridLayoutManager(7, 0));
                                                    CalendarAdapter calendarAdapter = new CalendarAdapter();
                                                    this.calendarAdapter = calendarAdapter;
                                                    // The listener is set before the adapter is
                                                    // attached, so the adapter already has it when the
                                                    // RecyclerView first uses the adapter.
                                                    calendarAdapter.listener = this.calendarCallbacks;
                                                    ((RecyclerView) this.binding.calendarList).setAdapter(calendarAdapter);
                                                    // Must run before the selectedIndex read below and
                                                    // before reloadEvents in onViewCreated, both of
                                                    // which read dates from this adapter.
                                                    this.calendarAdapter.setMode(0);
                                                    ((SmartRefreshLayout) this.binding.refreshLayout).setOnRefreshListener(new ScheduleFragmentCallbacks(this));
                                                    // Margins are 16 dp on the left, right and bottom
                                                    // and none on top, with 10 dp between items, each
                                                    // converted by dpToPx with the current context.
                                                    SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration();
                                                    Context context = requireContext();
                                                    int leftSpace = SpacingItemDecoration.dpToPx(context, 16.0f);
                                                    int topSpace = SpacingItemDecoration.dpToPx(context, 0.0f);
                                                    int rightSpace = SpacingItemDecoration.dpToPx(context, 16.0f);
                                                    int bottomSpace = SpacingItemDecoration.dpToPx(context, 16.0f);
                                                    spacingItemDecoration.leftSpace = leftSpace;
                                                    spacingItemDecoration.topSpace = topSpace;
                                                    spacingItemDecoration.rightSpace = rightSpace;
                                                    spacingItemDecoration.bottomSpace = bottomSpace;
                                                    spacingItemDecoration.itemSpacing = SpacingItemDecoration.dpToPx(requireContext(), 10.0f);
                                                    ((RecyclerView) this.binding.scheduleList).addItemDecoration(spacingItemDecoration);
                                                    // Attached to scheduleList, the same RecyclerView
                                                    // that got the spacing above; adapterCallbacks is
                                                    // its listener, separate from the calendar's
                                                    // calendarCallbacks.
                                                    ScheduleAdapter dayAdapter = new ScheduleAdapter();
                                                    dayAdapter.listener = this.adapterCallbacks;
                                                    this.dayAdapter = dayAdapter;
                                                    ((RecyclerView) this.binding.scheduleList).setAdapter(dayAdapter);
                                                    CalendarAdapter calendarAdapter3 = this.calendarAdapter;
                                                    // A negative selectedIndex means no day is selected;
                                                    // both labels are then left as the layout defines
                                                    // them.
                                                    int i3 = calendarAdapter3.selectedIndex;
                                                    if (i3 >= 0) {
                                                        Date date3 = calendarAdapter3.getDate(i3);
                                                        // A selected slot with no date shows "-". todayText
                                                        // is VISIBLE (0) unless the selected date is today,
                                                        // when it is GONE (8), so a null date also leaves it
                                                        // visible.
                                                        this.binding.dateText.setText(date3 == null ? "-" : this.dateFormat.format(date3));
                                                        ((TextView) this.binding.todayText).setVisibility((date3 == null || !DateUtils.isToday(date3)) ? 0 : 8);
                                                    }
                                                    this.binding.actionImage.setOnClickListener(this.clickListener);
                                                    return (ConstraintLayout) this.binding.root;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message names the resource whose ID is
        // held in i.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Relies on onCreateView having created calendarAdapter, which reloadEvents reads.
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        FragmentActivity activity = requireActivity();
        ViewModelStore store = activity.getViewModelStore();
        ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
        // The provider uses the activity's ViewModelStore, so viewModel is shared across that
        // activity and outlives this fragment's view; the key matches the form ViewModelProvider
        // uses for get(Class).
        ViewModelProvider provider = ErrorToaster.createProvider(factory, "factory", store, factory, activity.getDefaultViewModelCreationExtras());
        Class<ScheduleViewModel> modelClass = ScheduleViewModel.class;
        String key = modelClass.getCanonicalName();
        if (key != null) {
            this.viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(key), modelClass);
            // The observer is tied to the view lifecycle and goes away with the view. reloadEvents
            // runs on every view creation, so each return to this screen issues a fresh request.
            this.viewModel.currentSchedule.observe(getViewLifecycleOwner(), new ScheduleFragmentCallbacks(this));
            reloadEvents();
        } else {
            // getCanonicalName is null for local, anonymous and similar classes, which is the case
            // rejected here.
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
    }

    /**
     * With no selection, returns an empty list and leaves emptyLayout unchanged. Otherwise it sets
     * emptyLayout VISIBLE when no schedule matches and GONE when some do, as a side effect of the
     * call.
     */
    public final ArrayList getSelectedEvents() {
        CalendarAdapter calendarAdapter = this.calendarAdapter;
        int i = calendarAdapter.selectedIndex;
        if (i < 0) {
            return new ArrayList();
        }
        Date date = calendarAdapter.getDate(i);
        // 86400000 ms is 24 × 60 × 60 × 1000, so date2 is exactly 24 hours after the selected date
        // and closes the day's window.
        Date date2 = new Date(date.getTime() + 86400000L);
        ArrayList arrayList = new ArrayList();
        // Keeps the schedules that start within the selected day
        for (ScheduleData scheduleData : (ArrayList<ScheduleData>) this.events) {
            Date date3 = scheduleData.startDate;
            // The interval is half-open: a start equal to the selected date is kept, and one equal
            // to the end is not. A schedule without a start belongs to no day.
            if (date3 != null && (date3.equals(date) || date3.after(date)) && date3.before(date2)) {
                arrayList.add(scheduleData);
            }
        }
        ((RelativeLayout) this.binding.emptyLayout).setVisibility(arrayList.isEmpty() ? 0 : 8);
        return arrayList;
    }

    /**
     * synchronized on the fragment, so two calls cannot interleave cancelling the old pendingLoad
     * with creating the new one.
     */
    public final synchronized void reloadEvents() {
        AccountStore accountStore = AccountStore.getInstance(requireContext());
        // The range runs from the calendar's first date to its last, so the request covers every
        // day the calendar currently shows, not just the selected one.
        Date date = this.calendarAdapter.getDate(0);
        CalendarAdapter calendarAdapter = this.calendarAdapter;
        Date date2 = calendarAdapter.getDate(calendarAdapter.dates.size() - 1);
        ResultCallback resultCallback = this.pendingLoad;
        // The previous callback is cancelled and cleared before a new one is made, so only the
        // newest request's callback stays referenced in pendingLoad.
        if (resultCallback != null) {
            resultCallback.cancel();
            this.pendingLoad = null;
        }
        this.pendingLoad = new ResultCallback(9, this);
        // The request is keyed by accountStore.userId and both ends formatted with dateFormat;
        // pendingLoad is assigned before subscribe, so it is already set when the request starts.
        ApiHeaders.fetchSchedules(accountStore.userId, this.dateFormat.format(date), this.dateFormat.format(date2)).subscribe(this.pendingLoad);
    }
}
