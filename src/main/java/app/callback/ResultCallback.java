/*
 * Turns the results of asynchronous requests into updates on the screen or object that started
 * them, so one callback class serves many screens. The constructor's kind picks a branch in each
 * handler, and target is cast to the type that branch expects. A kind paired with an object of
 * another type therefore fails with ClassCastException only when a handler runs. onStart can raise
 * a loading dialog that later success, failure or cancel branches dismiss, and execute adds extra
 * work for kinds 1 and 4. Kind 0 is a version check whose success and failure branches all report
 * to the shared listener list in ListenerRegistry.callbacks, with null meaning there is no update
 * to offer.
 */
package app.callback;

import app.callbacks.ErrorToaster;

import app.ui.base.OptionPickerDialog;

import app.account.BusinessCardFragment;
import app.account.CacheSettingsFragment;
import app.account.GestureCloseFragment;
import app.account.SignatureFragment;
import app.account.SignaturePadFragment;

import app.schedule.AlwaysFalseOperator;
import app.schedule.CalendarFragment;
import app.schedule.ScheduleEditFragment2;

import app.notice.LoginCallback;
import app.notice.VerifyCallback;
import app.notice.VerifyFragment;
import app.notice.WebBridge;

import app.contacts.list.EmployeeDetailFragment;

import app.model.Attendee;
import app.model.AccountStore;
import app.model.ScheduleData;

import app.login.LoginFragment;

import app.shortcuts.ShortcutFragment;
import app.shortcuts.ShortcutItem;

import util.Logcat;


import com.bumptech.glide.util.Preconditions;

import app.net.AbstractCallback;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.igexin.sdk.PushManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanratra.xinshengjingoa.core.view.PortraitView;
import com.lanratra.xinshengjingoa.net.bean.result.Result;
import com.lanratra.xinshengjingoa.net.bean.result.data.BusinessCard;
import com.lanratra.xinshengjingoa.net.bean.result.data.CheckUpdate;
import com.lanratra.xinshengjingoa.net.bean.result.data.EmployeeDetail;
import com.lanratra.xinshengjingoa.net.bean.result.data.LoginInfo;
import com.lanratra.xinshengjingoa.net.bean.result.data.Schedule;
import com.lanratra.xinshengjingoa.ui.FaceDetectorActivity;
import com.lanratra.xinshengjingoa.ui.MainActivity;
import com.lanratra.xinshengjingoa.ui.SplashActivity;
import com.lanratra.xinshengjingoa.ui.login.LoginActivity;
import com.lanratra.xinshengjingoa.ui.schedule.ScheduleFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Holds no state beyond its two final fields, so one instance serves one kind and one target for
 * its whole life; a kind missing from a handler's switch makes that handler do nothing.
 */
public final class ResultCallback extends AbstractCallback {

    /**
     * Selects the branch taken in every handler; the values used run from 0 to 13, and each value
     * fixes which class target is cast to.
     */
    public final int kind;
    /**
     * Typed as Object so one class can serve all kinds; each branch casts it, and kind 0 uses it
     * only as a Context.
     */
    public final Object target;

    /**
     * Nothing is checked here: a mismatch between kind and desc only shows up when a handler later
     * casts target.
     */
    public ResultCallback(int kind, Object desc) {
        this.kind = kind;
        this.target = desc;
    }


    /**
     * Only kinds 2 and 6 act on a user cancel; kind 6 leaves the business card screen here even
     * though a failure also shows an error for it.
     */
    @Override
    public void onCancel() {
        Object desc = target;
        switch (kind) {
            case 2: { // EmployeeDetailFragment
                EmployeeDetailFragment self = (EmployeeDetailFragment) desc;
                // Closes the dialog that onStart opened for kind 2, so a cancelled lookup does not
                // leave it on screen.
                self.loadingDialog.dismiss();
                break;
            }
            case 6: { // BusinessCardFragment
                BusinessCardFragment self = (BusinessCardFragment) desc;
                // The cast requires the fragment to be hosted in MainActivity, and requireActivity
                // throws IllegalStateException once the fragment is detached.
                MainActivity activity = (MainActivity) self.requireActivity();
                activity.goBack();
                break;
            }
        }
    }


    /**
     * Reports a failed request to the target; onRequestFailed repeats most of these branches
     * almost line for line, so keep the two in step when editing one.
     */
    @Override
    public void onFailure(int code, String message) {
        Object desc = target;
        switch (kind) {
            // The toast says the network connection failed, yet every registered listener still
            // gets null, the same signal the success path sends when no newer version exists, so
            // nothing waiting on the check is left hanging.
            case 0:
                Toast.makeText((Context) desc, "网络连接失败。", Toast.LENGTH_SHORT).show();
                ArrayList<TaskCallback> callbacks;
                // The unchecked cast assumes the registry's list holds only TaskCallback entries;
                // any other element fails with ClassCastException when the loop reads it.
                callbacks = (ArrayList<TaskCallback>) ListenerRegistry.callbacks;
                for (TaskCallback callback : callbacks) {
                    callback.onOpened(null);
                }
                break;
            case 5: // GestureCloseFragment
                // ErrorToaster receives the prefix and the server message separately;
                // requireActivity throws if the fragment has already been detached.
                ErrorToaster.show("网络请求失败:", message, ((GestureCloseFragment) desc).requireActivity(), Toast.LENGTH_SHORT);
                break;
            case 6: { // BusinessCardFragment
                BusinessCardFragment self = (BusinessCardFragment) desc;
                // A failure only shows the error and stays on the screen; leaving the business
                // card screen happens only on cancel.
                BusinessCardFragment.showLoadError(self);
                break;
            }
            case 7: { // SignatureFragment
                SignatureFragment self = (SignatureFragment) desc;
                // The dialog opened in onStart is closed before the error is shown.
                self.loadingDialog.dismiss();
                SignatureFragment.showLoadError(self);
                break;
            }
            case 2: { // EmployeeDetailFragment
                EmployeeDetailFragment self = (EmployeeDetailFragment) desc;
                self.loadingDialog.dismiss();
                self.showLoadError();
                break;
            }
            case 8: // ScheduleEditFragment2
                // Shows the server message as it is, with no prefix.
                Toast.makeText(((ScheduleEditFragment2) desc).requireActivity(), message, Toast.LENGTH_SHORT).show();
                break;
            case 9: { // ScheduleFragment
                ScheduleFragment self = (ScheduleFragment) desc;
                // Only a pull-to-refresh in progress is ended, with no delay and marked
                // unsuccessful; a load started another way leaves the layout as it is.
                if (((SmartRefreshLayout) self.binding.refreshLayout).isRefreshing()) {
                    ((SmartRefreshLayout) self.binding.refreshLayout).finishRefresh(0, false, null);
                }
                break;
            }
            case 10: { // CalendarFragment
                CalendarFragment self = (CalendarFragment) desc;
                // Same handling as the schedule list in kind 9.
                if (((SmartRefreshLayout) self.binding.refreshLayout).isRefreshing()) {
                    ((SmartRefreshLayout) self.binding.refreshLayout).finishRefresh(0, false, null);
                }
                break;
            }
            case 11: { // VerifyFragment
                // The verify screen itself stays open on failure; only the callback, when one is
                // set, hears the message.
                VerifyCallback callback = ((VerifyFragment) desc).loginCallback;
                if (callback != null) {
                    callback.onFailure(message);
                }
                break;
            }
            case 13: // ShortcutFragment
                // A fixed save-failed text is shown and the server message is ignored.
                Toast.makeText(((ShortcutFragment) desc).requireActivity(), "保存失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Mirrors onFailure, except kind 0 shows a check-update message, kind 3 shows the server
     * message, and kind 5 shows a settings-failed prefix.
     */
    @Override
    public void onRequestFailed(int code, String message) {
        Object desc = target;
        switch (kind) {
            case 0:
                // Unlike onFailure, the toast here reports that the update check failed; listeners
                // still receive null.
                Toast.makeText((Context) desc, "检查更新失败。", Toast.LENGTH_SHORT).show();
                ArrayList<TaskCallback> callbacks;
                callbacks = (ArrayList<TaskCallback>) ListenerRegistry.callbacks;
                for (TaskCallback callback : callbacks) {
                    callback.onOpened(null);
                }
                break;
            case 2: { // EmployeeDetailFragment
                EmployeeDetailFragment self = (EmployeeDetailFragment) desc;
                self.loadingDialog.dismiss();
                self.showLoadError();
                break;
            }
            case 3: // LoginFragment
                // A fragment already detached has no activity to show the toast in.
                if (((LoginFragment) desc).getActivity() == null) {
                    break;
                }
                Toast.makeText(((LoginFragment) desc).getActivity(), message, Toast.LENGTH_SHORT).show();
                break;
            case 5: { // GestureCloseFragment
                // Same call as in onFailure, but with the settings-failed prefix.
                ErrorToaster.show("设置失败:", message, ((GestureCloseFragment) desc).requireActivity(), Toast.LENGTH_SHORT);
                break;
            }
            case 6: { // BusinessCardFragment
                BusinessCardFragment self = (BusinessCardFragment) desc;
                BusinessCardFragment.showLoadError(self);
                break;
            }
            case 7: { // SignatureFragment
                SignatureFragment self = (SignatureFragment) desc;
                self.loadingDialog.dismiss();
                SignatureFragment.showLoadError(self);
                break;
            }
            case 8: // ScheduleEditFragment2
                Toast.makeText(((ScheduleEditFragment2) desc).requireActivity(), message, Toast.LENGTH_SHORT).show();
                break;
            case 9: { // ScheduleFragment
                ScheduleFragment self = (ScheduleFragment) desc;
                if (((SmartRefreshLayout) self.binding.refreshLayout).isRefreshing()) {
                    ((SmartRefreshLayout) self.binding.refreshLayout).finishRefresh(0, false, null);
                }
                break;
            }
            case 10: { // CalendarFragment
                CalendarFragment self = (CalendarFragment) desc;
                if (((SmartRefreshLayout) self.binding.refreshLayout).isRefreshing()) {
                    ((SmartRefreshLayout) self.binding.refreshLayout).finishRefresh(0, false, null);
                }
                break;
            }
            case 11: { // VerifyFragment
                VerifyCallback callback = ((VerifyFragment) desc).loginCallback;
                if (callback != null) {
                    callback.onFailure(message);
                }
                break;
            }
            case 13: // ShortcutFragment
                Toast.makeText(((ShortcutFragment) desc).requireActivity(), "保存失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Runs extra work for kinds 1 and 4 only; when it is called relative to the other handlers is
     * decided by the caller.
     */
    @Override
    public void execute() {
        Object desc = target;
        switch (kind) {
            case 1: { // SplashActivity
                SplashActivity self = (SplashActivity) desc;
                // Kind 1 does nothing else here; its stored gesture setting is handled in
                // onSuccess.
                self.addReadyFlag(2);
                break;
            }
            case 4: { // CacheSettingsFragment
                CacheSettingsFragment self = (CacheSettingsFragment) desc;
                Logcat.print(self.requireContext(), 0);
                FaceDetectorActivity.clearFaceData(self.requireContext());
                // The store is read before its preferences are cleared, because unBindAlias needs
                // the userId the store still holds.
                AccountStore store = AccountStore.getInstance(self.requireContext());
                PushManager.getInstance().unBindAlias(self.requireContext(), store.userId, true);
                // commit writes synchronously, so the preferences are already empty before the
                // login screen starts.
                store.prefs.edit().clear().commit();
                // Dropping the cached instance makes the next getInstance build a fresh store
                // instead of reusing one that still holds the old userId.
                AccountStore.instance = null;
                // The login activity is started first and the current one finished after, leaving
                // the login screen in front.
                Intent intent = new Intent(self.requireActivity(), LoginActivity.class);
                self.requireActivity().startActivity(intent);
                self.requireActivity().finish();
                break;
            }
        }
    }

    /**
     * Shows the loading dialog for kinds 2 and 7; both kinds have failure branches that dismiss it
     * again.
     */
    @Override
    public void onStart() {
        Object desc = target;
        switch (kind) {
            case 7: { // SignatureFragment
                SignatureFragment self = (SignatureFragment) desc;
                self.loadingDialog.show();
                break;
            }
            case 2: { // EmployeeDetailFragment
                EmployeeDetailFragment self = (EmployeeDetailFragment) desc;
                self.loadingDialog.show();
                break;
            }
        }
    }

    /**
     * Receives the parsed response as Object; each branch casts it to the Result type its request
     * returns, so a response of another shape throws ClassCastException inside that branch.
     */
    @Override
    public void onSuccess(Object desc2) {
        Object desc = target;
        switch (kind) {
            case 0: {
                Result<CheckUpdate> result = (Result<CheckUpdate>) desc2;
                Context context = (Context) desc;
                // -1 remains only if the package lookup fails, and then any server versionCode of
                // 0 or more counts as newer.
                int currentVersionCode = -1;
                try {
                    currentVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(),
                            0).versionCode;
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                // Example: installed 12 and server 12 counts as up to date, while server 13 takes
                // the else branch and offers the update.
                if (currentVersionCode >= result.data.versionCode) {
                    // The flag is committed synchronously before the listeners run, so a listener
                    // that reads the Version preferences sees the new value.
                    context.getSharedPreferences("Version", Context.MODE_PRIVATE)
                            .edit().putBoolean("hasNewVersion", false).commit();
                    ArrayList<TaskCallback> callbacks;
                    callbacks = (ArrayList<TaskCallback>) ListenerRegistry.callbacks;
                    for (TaskCallback callback : callbacks) {
                        callback.onOpened(null);
                    }
                } else {
                    context.getSharedPreferences("Version", Context.MODE_PRIVATE)
                            .edit().putBoolean("hasNewVersion", true).commit();
                    TaskHolder holder = new TaskHolder();
                    holder.title = result.data.versionName;
                    Locale locale = Locale.getDefault();
                    // The pattern expects a literal T between date and time and carries no zone,
                    // so the text is read in the device's default time zone.
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale);
                    try {
                        // A null or blank date and a date that does not parse both leave
                        // holder.date null; only the parse failure is logged.
                        if (result.data.updateDate == null || result.data.updateDate.trim().isEmpty()) {
                            holder.date = null;
                        } else {
                            holder.date = dateFormat.parse(result.data.updateDate);
                        }
                    } catch (ParseException ex) {
                        Log.w("UpdateManager", "解析更新日期失败: " + result.data.updateDate, ex);
                        holder.date = null;
                    }
                    holder.content = result.data.description;
                    // Only the exact string "1" sets status to true; null or any other value gives
                    // false.
                    holder.status = "1".equals(result.data.updateMark);
                    // The APK URL is passed on in target unchanged.
                    holder.target = result.data.apkUrl;
                    ArrayList<TaskCallback> callbacks = (ArrayList<TaskCallback>) ListenerRegistry.callbacks;
                    for (TaskCallback callback : callbacks) {
                        callback.onOpened(holder);
                    }
                }
                break;
            }
            case 1: { // SplashActivity
                Result<String> result = (Result<String>) desc2;
                SplashActivity self = (SplashActivity) desc;
                // Only the exact string "1" sets the gesture flag; any other value leaves the
                // stored account untouched, so this branch never clears a flag set earlier.
                if ("1".equals(result.data)) {
                    Context context = self.getApplicationContext();
                    AccountStore store = AccountStore.getInstance(context);
                    store.hasGesturePassword = true;
                    store.save();
                }
                break;
            }
            case 2: { // EmployeeDetailFragment
                Result<EmployeeDetail> result = (Result<EmployeeDetail>) desc2;
                EmployeeDetailFragment self = (EmployeeDetailFragment) desc;
                // Dismissed before the null check, so both the error and the filled-in screen
                // appear without the dialog.
                self.loadingDialog.dismiss();
                EmployeeDetail employeeDetail = result.data;
                if (employeeDetail == null) {
                    self.showLoadError();
                } else {
                    // The company text is replaced only when present; otherwise the value already
                    // on screen stays.
                    if (employeeDetail.companyName != null && !employeeDetail.companyName.isEmpty()) {
                        self.binding.companyText.setText(employeeDetail.companyName);
                    }
                    // Only nulls are tested here: deptName "Sales" and postName "Lead" show
                    // "Sales/Lead", while an empty deptName gives "/Lead"; the fragment's own
                    // postName is the fallback when either is null.
                    if (employeeDetail.deptName != null && employeeDetail.postName != null) {
                        String text = employeeDetail.deptName + "/" + employeeDetail.postName;
                        self.binding.postText.setText(text);
                    } else if (self.postName != null && !self.postName.isEmpty()) {
                        self.binding.postText.setText(self.postName);
                    }
                    // Empty or null contact fields show "-", so a value from an earlier load is
                    // always overwritten.
                    if (employeeDetail.mobile != null && !employeeDetail.mobile.isEmpty()) {
                        self.binding.mobileText.setText(employeeDetail.mobile);
                    } else {
                        self.binding.mobileText.setText("-");
                    }
                    if (employeeDetail.phone != null && !employeeDetail.phone.isEmpty()) {
                        self.binding.phoneText.setText(employeeDetail.phone);
                    } else {
                        self.binding.phoneText.setText("-");
                    }
                    if (employeeDetail.email != null && !employeeDetail.email.isEmpty()) {
                        self.binding.emailText.setText(employeeDetail.email);
                    } else {
                        self.binding.emailText.setText("-");
                    }
                    PortraitView portraitView = (PortraitView) self.binding.portrait;
                    portraitView.setMode(1);
                    // The final mode is 0 when there is no avatar URL and 1 otherwise; the URL and
                    // name are set after the mode.
                    portraitView.setMode(self.avatarUrl == null || self.avatarUrl.isEmpty() ? 0 : 1);
                    portraitView.setImageUrl(self.avatarUrl);
                    portraitView.setName(self.name);
                    List<String> secondPostNames = employeeDetail.secondPostName;
                    ViewGroup container = self.binding.postContainer;
                    // Cleared first so a repeated load does not append a second set of rows.
                    container.removeAllViews();
                    if (secondPostNames != null && !secondPostNames.isEmpty()) {
                        self.binding.secondPostView.setVisibility(View.VISIBLE);
                        // n names give n rows and n - 1 dividers; for example, three names produce
                        // row, divider, row, divider, row.
                        for (int i = 0; i < secondPostNames.size(); i++) {
                            String text = secondPostNames.get(i);
                            LinearLayout postLayout;
                            Context context = self.getContext();
                            postLayout = new LinearLayout(context);
                            postLayout.setLayoutParams(new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            postLayout.setOrientation(LinearLayout.VERTICAL);
                            // The padding and the divider height are raw pixel values, while
                            // setTextSize(16) is in scaled pixels.
                            postLayout.setPadding(0, 0, 0, 8);
                            TextView postText;
                            Context context1 = self.getContext();
                            postText = new TextView(context1);
                            postText.setLayoutParams(new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                            postText.setText(text);
                            postText.setTextColor(self.getResources().getColor(2131034931));
                            postText.setTextSize(16);
                            postText.setGravity(Gravity.END);
                            postLayout.addView(postText);
                            container.addView(postLayout);
                            if (i < secondPostNames.size() - 1) {
                                View divider;
                                Context context2 = self.getContext();
                                divider = new View(context2);
                                divider.setLayoutParams(new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
                                divider.setBackgroundColor(self.getResources().getColor(2131034217));
                                container.addView(divider);
                            }
                        }
                    } else {
                        self.binding.secondPostView.setVisibility(View.GONE);
                    }
                    // Only the string "1" counts as frequent; refreshFrequent runs after the field
                    // is set, so it reads the new value.
                    self.frequent = "1".equals(employeeDetail.isFrequent);
                    self.refreshFrequent();
                }
                break;
            }
            case 3: { // LoginFragment
                Result<String> result = (Result<String>) desc2;
                break;
            }
            case 5: { // GestureCloseFragment
                Result<String> result = (Result<String>) desc2;
                ((GestureCloseFragment) desc).viewModel.gesturePasswordData.postValue(null);
                // The saved account follows, so the next start asks for no gesture.
                AccountStore store = AccountStore.getInstance(((GestureCloseFragment) desc).requireContext());
                store.hasGesturePassword = false;
                store.save();
                break;
            }
            case 6: { // BusinessCardFragment
                Result<BusinessCard> result = (Result<BusinessCard>) desc2;
                BusinessCardFragment self = (BusinessCardFragment) desc;
                ((TextView) self.binding3.companyNameView).setText(result.data.companyName);
                ((TextView) self.binding3.usernameView).setText(result.data.username);
                // The position shows "dept-position", for example "Sales-Lead", only when both
                // parts are non-empty; otherwise it is cleared rather than showing half a value.
                if (result.data.deptName == null || result.data.deptName.isEmpty() ||
                        result.data.positionName == null || result.data.positionName.isEmpty()) {
                    ((TextView) self.binding3.positionView).setText(null);
                } else {
                    ((TextView) self.binding3.positionView).setText(result.data.deptName + "-" +
                            result.data.positionName);
                }

                Context context = self.getContext();
                // Glide's check throws NullPointerException with this message when the fragment
                // has no context, so the load is never started on a detached fragment.
                Preconditions.checkNotNull(context,
                        "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                // Glide.with(self) ties the image request to the fragment's lifecycle.
                RequestManager requestManager = Glide.with(self);
                requestManager
                        .load(result.data.companyLogo).into((ImageView) self.binding3.logoView);
                ((TextView) self.binding3.mobileView).setText(result.data.mobile);
                ((TextView) self.binding3.addressView).setText(result.data.addr);
                ((TextView) self.binding3.emailView).setText(result.data.email);
                break;
            }
            case 7: { // SignatureFragment
                Result<LoginInfo> result = (Result<LoginInfo>) desc2;
                // result.data must be non-null; the signature URL decides between drawing a new
                // signature and showing the saved one.
                String url = result.data.signatureUrl;
                SignatureFragment self = (SignatureFragment) desc;
                if (url == null || url.isEmpty()) {
                    // needsRefresh ends up true on this branch whatever its earlier value.
                    if (!self.needsRefresh) {
                        self.needsRefresh = true;
                    }
                    self.loadingDialog.dismiss();
                    MainActivity activity = (MainActivity) self.requireActivity();
                    activity.showFragment(new SignaturePadFragment());
                } else {
                    Context context = self.getContext();
                    Preconditions.checkNotNull(context,
                            "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                    RequestManager requestManager = Glide.with(self);
                    requestManager
                            .load(url).listener(self.imageListener).into((ImageView) self.binding4.secondary);
                }
                break;
            }
            case 8: { // ScheduleEditFragment2
                Result<String> result = (Result<String>) desc2;
                ScheduleEditFragment2 self = (ScheduleEditFragment2) desc;
                self.scheduleLiveData.postValue((ScheduleData) self.scheduleLiveData.getValue());
                // The current value must be non-null here; an id of "-1" only updates
                // currentSchedule, and any other id also sets the repository value first.
                if (((ScheduleData) self.scheduleLiveData.getValue()).id.equals("-1")) {
                    self.viewModel.currentSchedule.postValue((ScheduleData) self.scheduleLiveData.getValue());
                } else {
                    self.viewModel.repository.setValue((ScheduleData) self.scheduleLiveData.getValue());
                    self.viewModel.currentSchedule.postValue((ScheduleData) self.scheduleLiveData.getValue());
                }
                // The screen is left after the values are queued; postValue delivers them to
                // observers later, on the main thread.
                MainActivity mainActivity = (MainActivity) self.requireActivity();
                mainActivity.goBack();
                break;
            }
            case 9: { // ScheduleFragment
                Result<List<Schedule>> result = (Result<List<Schedule>>) desc2;
                ScheduleFragment self = (ScheduleFragment) desc;
                Locale locale = Locale.getDefault();
                android.icu.text.DateFormat format = new android.icu.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                        locale);
                List<ScheduleData> list = new ArrayList<>();
                // result.data must be non-null; each Schedule becomes one ScheduleData, in the
                // same order.
                for (Schedule schedule : result.data) {
                    ScheduleData scheduleData = new ScheduleData();
                    scheduleData.schedule = schedule;
                    scheduleData.id = schedule.id;
                    scheduleData.userId = schedule.userId;
                    scheduleData.creatorName = schedule.creatorName;
                    ArrayList<Attendee> attendees = new ArrayList<>();
                    if (schedule.users != null) {
                        // Attendees are read by index up to users.size(), so joinUserArray and
                        // attendeeNameArray need at least that many entries, or get throws
                        // IndexOutOfBoundsException.
                        for (int i = 0; i < schedule.users.size(); i++) {
                            Attendee attendee = new Attendee();
                            attendee.userId = schedule.joinUserArray.get(i);
                            attendee.name = schedule.attendeeNameArray.get(i);
                            attendees.add(attendee);
                        }
                    }
                    scheduleData.attendees = attendees;
                    scheduleData.name = schedule.scheduleName;
                    scheduleData.description = schedule.scheduleDescription;

                    // The ICU format reads "yyyy-MM-dd HH:mm:ss" in the default time zone; a null
                    // time leaves the field unassigned here.
                    if (schedule.startTime != null) {
                        try {
                            scheduleData.startDate = format.parse(schedule.startTime);
                        } catch (ParseException e) {
                            scheduleData.startDate = null;
                        }
                    }
                    if (schedule.endTime != null) {
                        try {
                            scheduleData.endDate = format.parse(schedule.endTime);
                        } catch (ParseException e) {
                            scheduleData.endDate = null;
                        }
                    }

                    scheduleData.allDay = false;
                    // A missing or unparsable start or end leaves a null Date, and the event a
                    // timed one.
                    if (scheduleData.startDate != null && scheduleData.endDate != null) {
                        Calendar startCal = Calendar.getInstance();
                        startCal.setTime(scheduleData.startDate);
                        Calendar endCal = Calendar.getInstance();
                        endCal.setTime(scheduleData.endDate);
                        // All-day means a start of 00:00:00 and an end of 23:59:59 local time; the
                        // same event ending at 23:59:00 stays timed.
                        if (startCal.get(Calendar.HOUR_OF_DAY) == 0 && startCal.get(Calendar.MINUTE) == 0 &&
                                startCal.get(Calendar.SECOND) == 0 && endCal.get(Calendar.HOUR_OF_DAY) == 23 &&
                                endCal.get(Calendar.MINUTE) == 59 && endCal.get(Calendar.SECOND) == 59) {
                            scheduleData.allDay = true;
                        }
                    }

                    scheduleData.repeatMode = schedule.repeatingEvent;
                    // A null or empty repeat end gives mode "1" and no repeatEndDate; any other
                    // string gives "0" and a parsed date, or null if the string fails to parse.
                    scheduleData.repeatEndMode = schedule.repeatingEndTime == null ||
                            schedule.repeatingEndTime.isEmpty() ? "1" : "0";
                    if (schedule.repeatingEndTime != null && !schedule.repeatingEndTime.isEmpty()) {
                        try {
                            scheduleData.repeatEndDate = format.parse(schedule.repeatingEndTime);
                        } catch (ParseException e) {
                            scheduleData.repeatEndDate = null;
                        }
                    }
                    // marker must hold a decimal integer; null or other text throws
                    // NumberFormatException before events are replaced, so the whole result is
                    // dropped.
                    scheduleData.priority = Integer.parseInt(schedule.marker);
                    scheduleData.reminderPeriod = schedule.reminderPeriod;
                    scheduleData.reminderType = schedule.reminderType;

                    list.add(scheduleData);
                }
                // Events are replaced before getSelectedEvents runs, so the day list is built from
                // the new set.
                self.events.clear();
                self.events.addAll(list);
                self.dayAdapter.setItems(self.getSelectedEvents());

                ArrayList<Boolean> marks = self.calendarAdapter.selectedFlags;
                // The flag list is reused in place: each flag is rewritten by the operator before
                // this load's event days are set to TRUE.
                marks.replaceAll(new AlwaysFalseOperator());
                for (int i = 0; i < list.size(); i++) {
                    ScheduleData scheduleData = list.get(i);
                    Date current = scheduleData.startDate;
                    // An event without a start marks no day.
                    if (current == null) {
                        continue;
                    }
                    // Whole days since the adapter's first date, e.g. a start 2.5 days later gives
                    // d = 2; an event more than a day before that date gives a negative d.
                    long diff = current.getTime() - self.calendarAdapter.getDate(0).getTime();
                    int d = (int)(diff / 86400000);
                    // Events before the first or past the last visible day are skipped rather than
                    // overflowing the mark list.
                    if (d >= 0 && d < marks.size()) {
                        marks.set(d, Boolean.TRUE);
                    }
                }
                // The same list object is assigned back, and notifyDataSetChanged redraws the grid
                // with the new marks.
                self.calendarAdapter.selectedFlags = marks;
                self.calendarAdapter.notifyDataSetChanged();
                // The success path ends the refresh with the default finishRefresh, unlike the
                // failure handlers, which pass an unsuccessful result.
                if (((SmartRefreshLayout) self.binding.refreshLayout).isRefreshing()) {
                    ((SmartRefreshLayout) self.binding.refreshLayout).finishRefresh();
                }
                break;
            }
            // Same conversion and day marking as kind 9, applied to the calendar's eventAdapter
            // and dateAdapter.
            case 10: { // CalendarFragment
                Result<List<Schedule>> result = (Result<List<Schedule>>) desc2;
                CalendarFragment self = (CalendarFragment) desc;
                Locale locale = Locale.getDefault();
                android.icu.text.DateFormat format = new android.icu.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                        locale);
                List<ScheduleData> list = new ArrayList<>();
                for (Schedule schedule : result.data) {
                    ScheduleData scheduleData = new ScheduleData();
                    scheduleData.schedule = schedule;
                    scheduleData.id = schedule.id;
                    scheduleData.userId = schedule.userId;
                    scheduleData.creatorName = schedule.creatorName;

                    ArrayList<Attendee> attendees = new ArrayList<>();
                    if (schedule.users != null) {
                        for (int i = 0; i < schedule.users.size(); i++) {
                            Attendee attendee = new Attendee();
                            attendee.userId = schedule.joinUserArray.get(i);
                            attendee.name = schedule.attendeeNameArray.get(i);
                            attendees.add(attendee);
                        }
                    }
                    scheduleData.attendees = attendees;
                    scheduleData.name = schedule.scheduleName;
                    scheduleData.description = schedule.scheduleDescription;

                    if (schedule.startTime != null) {
                        try {
                            scheduleData.startDate = format.parse(schedule.startTime);
                        } catch (ParseException e) {
                            scheduleData.startDate = null;
                        }
                    }
                    if (schedule.endTime != null) {
                        try {
                            scheduleData.endDate = format.parse(schedule.endTime);
                        } catch (ParseException e) {
                            scheduleData.endDate = null;
                        }
                    }

                    scheduleData.allDay = false;
                    if (scheduleData.startDate != null && scheduleData.endDate != null) {
                        Calendar startCal = Calendar.getInstance();
                        startCal.setTime(scheduleData.startDate);
                        Calendar endCal = Calendar.getInstance();
                        endCal.setTime(scheduleData.endDate);
                        if (startCal.get(Calendar.HOUR_OF_DAY) == 0 && startCal.get(Calendar.MINUTE) == 0 &&
                                startCal.get(Calendar.SECOND) == 0 && endCal.get(Calendar.HOUR_OF_DAY) == 23 &&
                                endCal.get(Calendar.MINUTE) == 59 && endCal.get(Calendar.SECOND) == 59) {
                            scheduleData.allDay = true;
                        }
                    }

                    scheduleData.repeatMode = schedule.repeatingEvent;
                    // As in the schedule list, an empty repeat end string counts as no end.
                    scheduleData.repeatEndMode = schedule.repeatingEndTime == null ||
                            schedule.repeatingEndTime.isEmpty() ? "1" : "0";
                    if (schedule.repeatingEndTime != null && !schedule.repeatingEndTime.isEmpty()) {
                        try {
                            scheduleData.repeatEndDate = format.parse(schedule.repeatingEndTime);
                        } catch (ParseException e) {
                            scheduleData.repeatEndDate = null;
                        }
                    }
                    // As in kind 9, a marker that is not an integer throws before the events are
                    // replaced.
                    scheduleData.priority = Integer.parseInt(schedule.marker);
                    scheduleData.reminderPeriod = schedule.reminderPeriod;
                    scheduleData.reminderType = schedule.reminderType;

                    list.add(scheduleData);
                }
                self.events.clear();
                self.events.addAll(list);
                self.eventAdapter.setItems(self.getSelectedEvents());

                ArrayList<Boolean> marks = self.dateAdapter.selectedFlags;
                marks.replaceAll(new AlwaysFalseOperator());
                for (int i = 0; i < list.size(); i++) {
                    ScheduleData scheduleData = list.get(i);
                    Date current = scheduleData.startDate;
                    // An event without a start marks no day.
                    if (current == null) {
                        continue;
                    }
                    // Example: a start 26 hours after the first date gives 93,600,000 ms, and
                    // 93,600,000 / 86,400,000 truncates to d = 1.
                    long diff = current.getTime() - self.dateAdapter.getDate(0).getTime();
                    // A start before the first date or past the last day is outside the grid and
                    // marks nothing.
                    int d = (int)(diff / 86400000);
                    if (d >= 0 && d < marks.size()) {
                        marks.set(d, true);
                    }
                }
                self.dateAdapter.selectedFlags = marks;
                self.dateAdapter.notifyDataSetChanged();
                if (((SmartRefreshLayout) self.binding.refreshLayout).isRefreshing()) {
                    ((SmartRefreshLayout) self.binding.refreshLayout).finishRefresh();
                }
                break;
            }
            case 11: { // VerifyFragment
                Result<String> result = (Result<String>) desc2;
                VerifyFragment self = (VerifyFragment) desc;
                VerifyCallback callback = self.loginCallback;
                if (callback != null) {
                    // The callback hears of success before the verify screen dismisses itself.
                    callback.onSuccess();
                }
                self.dismiss();
                break;
            }
            case 12: { // WebBridge
                Result<String> result = (Result<String>) desc2;
                WebBridge self = (WebBridge) desc;
                // The returned string is kept on the bridge whether or not it is empty.
                String temp = result.data;
                self.imageBase64 = temp;
                Fragment activity = self.activity;
                if (temp == null || temp.isEmpty()) {
                    // With no saved image the signature pad opens, with a LoginCallback wrapping
                    // the bridge set as its target.
                    SignaturePadFragment signatureFragment2 = new SignaturePadFragment();
                    signatureFragment2.signatureTarget = new LoginCallback(self);
                    MainActivity mainActivity = (MainActivity) activity.requireActivity();
                    mainActivity.showFragment(signatureFragment2);
                } else {
                    FragmentManager callback = activity.getChildFragmentManager();
                    String[] temp2 = {"手写签名", "签名模板"};
                    int size = 2;
                    // The two labels are copied into a list that is then made unmodifiable;
                    // requireNonNull throws if an entry is null.
                    List<String> data = new ArrayList<>(size);
                    {
                        for (int i = 0; i < size; i++) {
                            data.add(Objects.requireNonNull(temp2[i]));
                        }
                        data = Collections.unmodifiableList(data);
                    }
                    // The picker is built on the child fragment manager of the bridge's fragment,
                    // and its selection goes to LoginCallback.onItemSelected.
                    OptionPickerDialog dialog = OptionPickerDialog.newInstance(callback, data);
                    dialog.autoDismiss = true;
                    dialog.listener = new LoginCallback(self)::onItemSelected;
                }
                break;
            }
            case 13: { // ShortcutFragment
                Result<String> result = (Result<String>) desc2;
                ShortcutFragment self = (ShortcutFragment) desc;
                Toast.makeText(self.requireActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                ArrayList list = new ArrayList<>();
                // selectedItems is cast to a list of ShortcutItem, and each item's shortcut, in
                // order, becomes the new key list.
                for (ShortcutItem item : (ArrayList<ShortcutItem>) self.selectedItems) {
                    list.add(item.shortcut);
                }
                // setValue updates observers at once and, as LiveData requires, must run on the
                // main thread, unlike the postValue calls in other branches.
                self.viewModel.keysData.setValue(list);
                MainActivity activity = (MainActivity) self.requireActivity();
                activity.goBack();
                break;
            }
        }
    }
}
