package app.callbacks;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import R1.B0_2;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.icu.text.SimpleDateFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.nareshchocha.filepickerlibrary.ui.activitys.DocumentFilePickerActivity;
import com.lanratra.xinshengjingoa.core.view.PortraitView;
import com.lanratra.xinshengjingoa.core.view.TagLayout;
import com.lanratra.xinshengjingoa.net.bean.request.SetGesturePasswordRequest;
import com.lanratra.xinshengjingoa.ui.FaceDetectorActivity;
import com.lanratra.xinshengjingoa.ui.SplashActivity;
import com.lanratra.xinshengjingoa.ui.WebActivity;
import com.lanratra.xinshengjingoa.ui.login.LoginActivity;
import com.lanratra.xinshengjingoa.ui.profile.ProfileFragment;

import app.account.AboutFragment;
import app.account.GestureCloseFragment;
import app.account.GesturePasswordFragment;
import app.account.SignatureFragment;
import app.api.OaApi;
import app.binding.TitleBarBinding;
import app.callback.ListenerRegistry;
import app.crypto.CryptoHelper;
import app.login.LoginFragment;
import app.login.UnlockClickListener;
import app.login.UnlockFragment;
import app.login.UnlockOption;
import app.message.FileChooserChromeClient;
import app.message.WebViewFragment;
import app.model.AccountStore;
import app.model.Attendee;
import app.model.ScheduleData;
import app.net.ApiClient;
import app.net.ApiHeaders;
import app.notice.NoticeWebFragment;
import app.notice.VerifyButtonClickListener;
import app.notice.VerifyFragment;
import app.notice.VerifyOption;
import app.schedule.DateConfirmListener;
import app.schedule.ExpandableSectionHolder;
import app.schedule.ScheduleEditFragment;
import app.schedule.ScheduleFragment;
import app.ui.base.BaseActivity;
import app.ui.base.OnPatternCompleteListener;
import app.ui.click.ClickDispatcher;
import app.ui.click.OnCheckedChangedListener;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

// One shared callback implementation; kind selects which callback body runs for target.
public final class CallbackDispatcher implements C.K_2, w1.j, R1.s_2,
        q0_2,
        OnCheckedChangedListener, F.a_2, e.b_2, OnPatternCompleteListener, androidx.lifecycle.C_2, K5.g_2, DateConfirmListener,
        N1.c_2 {
    public final int kind;
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void d(C.L_2 value) {
        try {
            switch (kind) {
                case 1: {
                    // Kind 1 bumps the reader's counter under its lock before handing the value
                    // over, so the count is already raised when e(value) runs.
                    b0_2 reader = (b0_2) target;
                    synchronized (reader.a) {
                        ++reader.c;
                    }
                    reader.e(value);
                    return;
                }
                default: {
                    try {
                        // Any image acquired here is unexpected in this path, so it is closed at
                        // once; a null result is reported as a failed acquire instead.
                        AutoCloseable imageOriginal = value.o();
                        if (imageOriginal != null) {
                            com.bumptech.glide.d_2.c();
                            e_2.f("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: " + imageOriginal);
                            imageOriginal.close();
                        } else {
                            new U_2(
                                    "Failed to acquire latest image",
                                    null
                            );
                            com.bumptech.glide.d_2.c();
                        }
                    } catch (IllegalStateException e) {
                        new U_2(
                                "Failed to acquire latest image",
                                e
                        );
                        com.bumptech.glide.d_2.c();
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public m4.a_2 apply(Object t) {
        Void input = (Void) t;
        return ((w_2) target).j;
    }

    @Override
    public void c(Object result) {
        switch (kind) {
            case 11: {
                e.a_2 res = (e.a_2) result;
                SplashActivity activity = (SplashActivity) target;
                ListenerRegistry.installApk(activity, activity.apkPath);
                activity.finish();
                break;
            }
            case 15: {
                e.a_2 res = (e.a_2) result;
                AboutFragment f = (AboutFragment) target;
                ListenerRegistry.installApk(f.Q(), f.pendingApkPath);
                break;
            }
            // Kind 26 forwards the raw result untyped; the other kinds cast it to e.a_2 first.
            case 26:
                ((B6.c_2) ((m0.W_2) target).getValue()).i(result);
                break;
            default: {
                e.a_2 res = (e.a_2) result;
                int REQUEST_CODE_FILE_PICKER = DocumentFilePickerActivity.w;
                C6.j.e(res, "result");
                DocumentFilePickerActivity activity = (DocumentFilePickerActivity) target;
                int resultCode = res.a;
                // -1 is the platform's RESULT_OK; any other code, including cancel, ends in the
                // error branch with the code in the message.
                if (resultCode == -1) {
                    Intent intent = res.b;
                    if (intent != null) {
                        o5.b_2 config = activity.u();
                        // Multiple selection is used only when the config explicitly allows it and
                        // the intent actually carries ClipData; otherwise a single URI is taken.
                        boolean allowsMultiple = (config != null && C6.j.a(config.c, Boolean.TRUE))
                                && intent.getClipData() != null;
                        if (allowsMultiple) {
                            ArrayList<Uri> selectedUris = e_2.k(intent);
                            ArrayList<String> selectedPaths = e_2.l(selectedUris, activity);
                            e_2.v(activity,
                                    selectedUris,
                                    selectedPaths);
                        } else {
                            // A single pick prefers getData(); if that is absent, the first
                            // ClipData entry is used, and with neither an error string is shown.
                            if (intent.getData() != null) {
                                Uri uri = intent.getData();
                                String path = null;
                                if (uri != null) {
                                    path = C3.q_2.p(activity, uri);
                                }
                                e_2.u(activity,
                                        uri,
                                        path,
                                        false);
                            } else if (intent.getClipData() != null) {
                                Uri uri = (Uri) q6.k_2.N(e_2.k(intent));
                                String filePath = null;
                                // A path is resolved only for a non-null URI; u() is then still
                                // called with a null path.
                                if (uri != null) {
                                    filePath = C3.q_2.p(activity, uri);
                                }
                                e_2.u(activity,
                                        uri,
                                        filePath,
                                        false);
                            } else {
                                e_2.r(activity, activity.getString(2131689548));
                            }
                        }
                    } else {
                        e_2.r(activity, "File Picker Result Error: " + resultCode);
                    }
                } else {
                    e_2.r(activity, "File Picker Result Error: " + resultCode);
                }
            }
        }

    }

    @Override
    public void e(k_2 value) {
        Map<K.c_2, K.l_2> listeners = (Map<K.c_2, K.l_2>) target;
        // Each listener's rotation is taken relative to its own key's offset, and mirrored when
        // that key's flag g is set.
        for (Map.Entry<K.c_2, K.l_2> entry : listeners.entrySet()) {
            int rotation = value.b - entry.getKey().f;
            if (entry.getKey().g) {
                rotation = -rotation;
            }
            RectF unusedRect = D.f_2.a;
            ((K.l_2) entry.getValue()).f((rotation % 360 + 360) % 360, -1);

        }
    }

    @Override
    public Object z(w1.i completer) {
        switch (kind) {
            // Each kind stores the completer where its target can later finish the future; the
            // returned string only labels the future for debugging.
            case 3: {
                E.a_2 executor = k7.g_2.f();
                m4.a_2 future = (m4.a_2) target;
                // The false flag keeps cancellation of the returned future from reaching the
                // source future, matching the label.
                F.f_2.e(false, future, completer, executor);
                return "nonCancellationPropagating[" + future + "]";
            }
            case 5: {
                K.k_2 mDummyCallbackCompleter = (K.k_2) target;
                mDummyCallbackCompleter.p = completer;
                return "SettableFuture"
                        + " hashCode: "
                        + mDummyCallbackCompleter.hashCode();
            }
            case 6:
                ((K.m_2) target).k = completer;
                return "SurfaceOutputImpl close future complete";
            default: {
                ((O.v_2) target).k.set(completer);

                return "textureViewImpl_waitForNextFrame";
            }
        }
    }

    @Override
    public B0_2 m(View view, B0_2 insets) {

        switch (kind) {
            case 4: {
                BaseActivity activity = (BaseActivity) target;

                // Type mask 7 covers the status bar, navigation bar and caption bar insets.
                J1.c_2 bounds = insets.a.f(7);
                // Top and bottom system insets are dropped when the activity's matching flag is
                // set; the activity's own extra insets are always added.
                view.setPadding(
                        activity.insets.a + bounds.a,
                        (activity.hasInsets ? 0 : bounds.b) + activity.insets.b,
                        bounds.c + activity.insets.c,
                        (activity.hasPendingInsets ? 0 : bounds.d) + activity.insets.d
                );
                return insets;
            }
            case 12: {
                int flag = WebActivity.DEFAULT_FLAG;
                WebActivity activity = (WebActivity) target;
                J1.c_2 bounds = insets.a.f(7);
                ((TitleBarBinding) activity.binding.titleBar).root.setPadding(0, bounds.b, 0, 0);
                return insets;
            }
            default: {
                ScheduleFragment f = (ScheduleFragment) target;
                // The insets are only stored here; the fragment applies them later.
                f.windowInsets = insets.a.f(7);
                return insets;
            }
        }
    }

    @Override
    public void onCheckedChanged(int pos, Object data) {
        switch (kind) {
            case 13: {
                UnlockOption option = (UnlockOption) data;
                UnlockFragment f = ((UnlockClickListener) target).fragment;
                // Options are compared by identity, so data must be one of the fragment's own
                // option instances.
                if (option == f.offOption) {
                    f.selectedOption = f.offOption;
                    f.updateVisibility();
                } else if (option == f.gestureOption) {
                    f.selectedOption = f.gestureOption;
                    f.updateVisibility();
                } else if (option == f.faceOption) {
                    f.selectedOption = f.faceOption;
                    f.updateVisibility();
                } else if (option == f.pinOption) {
                    LoginActivity activity = (LoginActivity) f.Q();
                    z3.c_2.l(activity, 0);
                    FaceDetectorActivity.reset(activity);
                    PushManager.getInstance().unBindAlias(activity, AccountStore.get(activity).userId, true);
                    AccountStore.get(activity).prefs.edit().clear().commit();
                    // Clearing the singleton forces the next AccountStore.get to rebuild from the
                    // now-empty prefs.
                    AccountStore.instance = null;
                    LoginFragment replace = new LoginFragment();
                    activity.fragment = replace;
                    h2.I_2 navigator = activity.fragmentManager;
                    h2.a_2 transaction = new h2.a_2(navigator);
                    transaction.f(2131230882, activity.fragment, null, 2);
                    transaction.d(false);
                }
                break;
            }
            case 14: {
                String title = (String) data;
                FileChooserChromeClient client = (FileChooserChromeClient) target;
                WebViewFragment w = (WebViewFragment) client.owner;
                // Positions 0, 1 and 2 start the photo, permission and file launchers; any other
                // position does nothing.
                if (pos == 0)
                    w.photoLauncher.a(new o5.d_2(0));
                else if (pos == 1)
                    w.permissionLauncher.a(new o5.g_2(0));
                else if (pos == 2)
                    w.fileLauncher.a(new o5.b_2(0));
                break;
            }
            case 24: {
                VerifyOption option = (VerifyOption) data;
                VerifyFragment f = ((VerifyButtonClickListener) target).fragment;
                if (option == f.passwordOption) {
                    f.selectedOption = f.passwordOption;
                    f.updateOptionVisibility();
                } else if (option == f.gestureOption) {
                    f.selectedOption = f.gestureOption;
                    f.updateOptionVisibility();
                } else if (option == f.faceOption) {
                    f.selectedOption = f.faceOption;
                    f.updateOptionVisibility();
                }
                break;
            }
            default: {
                String title = (String) data;
                FileChooserChromeClient client = (FileChooserChromeClient) target;
                NoticeWebFragment w = (NoticeWebFragment) client.owner;
                if (pos == 0)
                    w.firstLauncher.a(new o5.d_2(0));
                else if (pos == 1)
                    w.secondLauncher.a(new o5.g_2(0));
                else if (pos == 2)
                    w.thirdLauncher.a(new o5.b_2(0));
                break;
            }
        }
    }

    @Override
    public void onPatternComplete(String secret) {
        GesturePasswordFragment f = (GesturePasswordFragment) target;
        // Empty or null patterns are ignored in every step.
        if (secret == null || secret.isEmpty()) return;
        // Step 0 verifies an existing gesture, step 1 records a new one, step 2 confirms it;
        // unknown steps are ignored.
        switch (f.step) {
            case 0:
                try {
                    ApiHeaders.verifyGesture(CryptoHelper.encrypt(secret))
                            .b(f.verifyCallback);
                    break;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            case 1:
                f.pendingPassword = secret;
                f.setStep(2);
                return;
            case 2:
                // A mismatch returns to step 1, so the user must enter both patterns again.
                if (!f.pendingPassword.equals(secret)) {
                    Toast.makeText(f.R(), "两次输入结果不一致，请重新输入。", Toast.LENGTH_SHORT).show();
                    f.setStep(1);
                    return;
                }
                // The pattern is a comma-separated list of points, so at least 4 points are
                // required; "1,2,3" is refused and "1,2,3,4" accepted.
                if (secret.split(",").length < 4) {
                    Toast.makeText(f.R(), "密码长度需要大于3", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    String encrypted = CryptoHelper.encrypt(secret);

                    HashMap<String, String> headers = ApiHeaders.headers;
                    SetGesturePasswordRequest request = new SetGesturePasswordRequest();
                    request.psd = encrypted;

                    ((OaApi) ApiClient.getInstance()
                            .create(OaApi.class))
                            .createGesturePassword(headers, request)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .b(f.setCallback);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }

                break;
            default:
                return;
        }
    }

    @Override
    public void w(Object result) {
        switch (kind) {
            case 16: {
                String psd = (String) result;
                GestureCloseFragment f = (GestureCloseFragment) target;
                // An empty stored gesture means gesture unlock is off, so the options are hidden
                // and the off icon shown.
                if (psd == null || psd.isEmpty()) {
                    ((LinearLayout) f.binding9.optionsLayout).setVisibility(View.GONE);
                    ((ImageView) f.binding9.switchIcon).setImageResource(2131558546);
                } else {
                    ((LinearLayout) f.binding9.optionsLayout).setVisibility(View.VISIBLE);
                    ((ImageView) f.binding9.switchIcon).setImageResource(2131558547);
                }
                break;
            }
            case 18: {
                String name = (String) result;
                SignatureFragment f = (SignatureFragment) target;

                if (name != null) {
                    ApiHeaders.fetchSignature(null)
                            .b(f.observer);
                }
                break;
            }
            case 19: {
                AccountStore userInfo = (AccountStore) result;

                ProfileFragment f = (ProfileFragment) target;
                if (userInfo == null) {
                    break;
                }
                ((PortraitView) f.binding.portrait).setGender(userInfo.gender == 0 ? 1 : 0);
                ((PortraitView) f.binding.portrait).setBadge(userInfo.badge == 0 ? 0 : 1);
                ((PortraitView) f.binding.portrait).setName(userInfo.name);
                ((PortraitView) f.binding.portrait).setAvatar(userInfo.avatarUrl);
                ((TextView) f.binding.nameText).setText(userInfo.name);
                ((TextView) f.binding.titleText).setText(userInfo.title);
                if (userInfo.positions == null || userInfo.positions.length == 0) {
                    f.positionAdapter.m(null);
                } else {
                    f.positionAdapter.m(Arrays.asList(userInfo.positions));
                }
                if (userInfo.departments == null || userInfo.departments.length == 0) {
                    ((LinearLayout) f.binding.departmentLayout).setVisibility(View.GONE);
                } else {
                    ((LinearLayout) f.binding.departmentLayout).setVisibility(View.VISIBLE);
                    f.departmentAdapter.m(Arrays.asList(userInfo.departments));
                }
                // Missing contact fields show "-" so the row is never blank.
                if (userInfo.mobile == null || userInfo.mobile.isEmpty()) {
                    ((TextView) f.binding.mobileText).setText("-");
                } else {
                    ((TextView) f.binding.mobileText).setText(userInfo.mobile);
                }
                if (userInfo.email == null || userInfo.email.isEmpty()) {
                    ((TextView) f.binding.emailText).setText("-");
                } else {
                    ((TextView) f.binding.emailText).setText(userInfo.email);
                }
                if (userInfo.officePhone == null || userInfo.officePhone.isEmpty()) {
                    ((TextView) f.binding.phoneText).setText("-");
                } else {
                    ((TextView) f.binding.phoneText).setText(userInfo.officePhone);
                }
                if (userInfo.userId == null || userInfo.userId.isEmpty()) {
                    ((TextView) f.binding.accountText).setText("-");
                } else {
                    ((TextView) f.binding.accountText).setText(userInfo.userId);
                }
                break;
            }
            default: {
                ScheduleData data = (ScheduleData) result;
                ExpandableSectionHolder f = (ExpandableSectionHolder) target;
                Drawable left = null;
                // Each dayType 0 to 3 picks its own background and title icon; other values keep
                // the current background and clear the icon.
                if (data.dayType == 0) {
                    f.binding.root.setBackgroundResource(2131165495);
                    left = I1.j.a(f.o(), 2131165317, null);
                } else if (data.dayType == 3) {
                    f.binding.root.setBackgroundResource(2131165496);
                    left = I1.j.a(f.o(), 2131165319, null);
                } else if (data.dayType == 1) {
                    f.binding.root.setBackgroundResource(2131165493);
                    left = I1.j.a(f.o(), 2131165313, null);
                } else if (data.dayType == 2) {
                    f.binding.root.setBackgroundResource(2131165494);
                    left = I1.j.a(f.o(), 2131165315, null);
                }
                f.binding.titleText.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);

                f.binding.titleText.setText(data.title);

                f.binding.headerLayout.setOnClickListener(new ClickDispatcher(9, f));
                if (data.startTime != null && data.endTime != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(f.dateFormat.format(data.startTime)).append(" ")
                            .append(f.timeFormat.format(data.startTime)).append(" - ");
                    // The end date is repeated only when the event spans days, e.g. "date 09:00 -
                    // 17:00" versus "date 09:00 - date2 10:00".
                    if (!DateUtils.isSameDay(data.startTime, data.endTime)) {
                        sb.append(f.dateFormat.format(data.endTime)).append(" ");
                    }
                    sb.append(f.timeFormat.format(data.endTime));

                    f.binding.timeText.setText(sb.toString());
                }
                if (data.tagArray() == null || data.tagArray().length == 0) {
                    ((TagLayout) f.binding.tagLayout).setVisibility(View.GONE);
                } else {
                    ((TagLayout) f.binding.tagLayout).setVisibility(View.VISIBLE);
                    ((TagLayout) f.binding.tagLayout).setTags((data.tagList()));
                }
                f.binding.locationText.setText(data.location);
                f.binding.contentText.setText(data.content);
                if (data.attendees == null || data.attendees.isEmpty()) {
                    ((HorizontalScrollView) f.binding.attendeeScroll).setVisibility(View.GONE);
                } else {
                    ((HorizontalScrollView) f.binding.attendeeScroll).setVisibility(View.VISIBLE);
                    ArrayList<String> attendeeNames = new ArrayList<>();
                    for (Attendee attendee : (ArrayList<Attendee>) data.attendees) {
                        attendeeNames.add(attendee.name);
                    }
                    ((TagLayout) f.binding.attendeeTags).setTags((attendeeNames));
                }
                String repeat = null;
                if (data.repeatType != null && !data.repeatType.isEmpty()) {
                    // repeatType is a decimal index into repeatNames; a non-numeric or
                    // out-of-range value throws.
                    int pos = Integer.parseInt(data.repeatType);
                    repeat = data.repeatNames[pos];
                }
                f.binding.repeatText.setText(repeat);
                // This check runs even when repeatType is null or empty.
                if (data.repeatType.equals("0")) {
                    f.binding.repeatEndLayout.setVisibility(View.GONE);
                } else {
                    f.binding.repeatEndLayout.setVisibility(View.VISIBLE);
                    repeat = null;
                    if (data.repeatEndMode != null) {
                        // End mode "0" ends on a date and "1" repeats forever; any other mode
                        // leaves the text empty.
                        if (data.repeatEndMode.equals("0")) {
                            if (data.repeatEndDate != null) {
                                repeat = "终止于";
                                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                                repeat += format.format(data.repeatEndDate);
                            }
                        } else if (data.repeatEndMode.equals("1")) {
                            repeat = "无限重复";
                        }
                    }
                    f.binding.repeatEndText.setText(repeat);
                }
                f.binding.remindText.setText(data.remindText());
                Date now = new Date();
                // The upcoming tag is shown only for a one-off event whose start is still in the
                // future.
                if (data.repeatType != null && data.repeatType.equals("0") && data.startTime != null && data.startTime.after(now)) {
                    f.binding.upcomingTag.setVisibility(View.VISIBLE);
                } else {
                    f.binding.upcomingTag.setVisibility(View.GONE);
                }
                // The ongoing tag is shown only for a repeating event whose end time has not yet
                // passed.
                if (data.repeatType == null || data.repeatType.equals("0") || data.endTime == null || !data.endTime.after(now)) {
                    f.binding.ongoingTag.setVisibility(View.GONE);
                } else {
                    f.binding.ongoingTag.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    @Override
    public void onCancel() {
        ((h2.U_2) target).a();
    }

    @Override
    public void onConfirm(Date date) {
        ScheduleEditFragment f = (ScheduleEditFragment) target;
        f.repeatEndDate = date;
        ((TextView) f.binding15.repeatEndDateText).setText(f.formatDate(f.repeatEndDate));
    }

    public boolean g(M5.k_2 inputContentInfo, int flags, Bundle opts) {
        if (Build.VERSION.SDK_INT >= 25) {
            // Flag bit 1 asks for read permission on the content URI; if the request fails the
            // content is refused and false returned.
            if ((flags & 1) != 0) {
                try {
                    ((W1.g_2) inputContentInfo.b).d();
                } catch (Exception e) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                    return false;
                }
                // The caller's bundle is copied, not modified, before the content info is added to
                // it.
                opts = opts == null ? new Bundle() : new Bundle(opts);
                opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", (Parcelable) ((W1.g_2) inputContentInfo.b).a());
            }
        }

        ClipData clip = new ClipData(((W1.g_2) inputContentInfo.b).getDescription(),
                new ClipData.Item(((W1.g_2) inputContentInfo.b).c()));
        R1.c_2 payloadBuilder = null;
        // From API 31 the platform builder is used; earlier levels fill the compat builder's clip
        // and source 2 directly.
        if (Build.VERSION.SDK_INT >= 31) {
            payloadBuilder = new M5.k_2(clip, 2);
        } else {
            R1.d_2 compatBuilder = new R1.d_2();
            payloadBuilder = compatBuilder;
            compatBuilder.b = clip;
            compatBuilder.c = 2;
        }
        payloadBuilder.t(((W1.g_2) inputContentInfo.b).e());
        payloadBuilder.setExtras(opts);
        R1.f_2 payload = payloadBuilder.e();
        // Returns true only when the receiver consumed the whole payload, leaving nothing
        // unhandled.
        return R1.V_2.h(((n.v_2) target), payload) == null;
    }

    // Rethrows checked exceptions (from AutoCloseable.close()) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
