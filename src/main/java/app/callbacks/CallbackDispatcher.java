/*
 * Routes callbacks from CameraX, AndroidX activity results, window insets, LiveData, the input
 * method and several app screens through one object, choosing a body by kind and treating target
 * as the object that body reads and changes. Each interface method casts target, and often its
 * argument, to the types its kind expects, so a kind paired with the wrong target fails with
 * ClassCastException only when the callback fires. Six of the methods ignore kind and run one body
 * for any instance. The kinds tied to CameraX's own completers and counters always throw through
 * internalOnly. The object holds no state beyond its two final fields, so one instance can be
 * registered more than once.
 */
package app.callbacks;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import androidx.activity.result.ActivityResult;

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

import androidx.activity.result.ActivityResultCallback;
import androidx.camera.core.CameraX;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Logger;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.utils.Threads;
import androidx.camera.core.impl.utils.TransformUtils;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.core.processing.SurfaceEdge;
import androidx.camera.core.processing.util.OutConfig;
import androidx.compose.runtime.State;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.os.CancellationSignal;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.SpecialEffectsController;
import androidx.lifecycle.Observer;
import com.google.common.util.concurrent.ListenableFuture;
import com.nareshchocha.filepickerlibrary.models.DocumentFilePickerConfig;
import com.nareshchocha.filepickerlibrary.models.ImageCaptureConfig;
import com.nareshchocha.filepickerlibrary.models.PickMediaConfig;
import com.nareshchocha.filepickerlibrary.utilities.FileUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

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
import app.binding.ItemRowBinding;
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
import app.schedule.ScheduleDetailFragment;
import app.schedule.RepeatSettingsFragment;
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
public final class CallbackDispatcher implements ImageReaderProxy.OnImageAvailableListener, CallbackToFutureAdapter.Resolver, OnApplyWindowInsetsListener,
        SurfaceRequest.TransformationInfoListener,
        OnCheckedChangedListener, AsyncFunction, ActivityResultCallback, OnPatternCompleteListener, Observer, CancellationSignal.OnCancelListener, DateConfirmListener,
        InputConnectionCompat.OnCommitContentListener {
    /**
     * Selects the body; each switch sends any value it does not list to its default branch, so an
     * unknown kind runs that default body against target.
     */
    public final int kind;
    /**
     * Object the selected body acts on; its required type depends on both kind and the interface
     * method called, for example a SplashActivity for kind 11 in onActivityResult.
     */
    public final Object target;

    /**
     * Stores the pair without checking it; a mismatch between kind and target shows up only at
     * callback time.
     */
    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onImageAvailable(ImageReaderProxy value) {
        // Wraps the whole switch so that a checked exception from AutoCloseable.close() can leave
        // this method, which declares none, through sneakyThrow.
        try {
            switch (kind) {
                case 1: {
                    // Kind 1 bumps the reader's counter under its lock before handing the value
                    // over, so the count is already raised when e(value) runs.
                    // That listener is MetadataImageReader's own, and its lock, counter and imageIncoming
                    // are internal to CameraX (which registers it itself), so here the kind is refused.
                    internalOnly("MetadataImageReader.imageIncoming");
                    return;
                }
                default: {
                    try {
                        // Any image the reader holds when this fires is taken and closed at once,
                        // so it does not stay acquired against the reader's limit on open images.
                        AutoCloseable imageOriginal = value.acquireLatestImage();
                        if (imageOriginal != null) {
                            // Threads.checkMainThread throws IllegalStateException off the main
                            // thread, so this listener must be registered with a main-thread
                            // executor.
                            Threads.checkMainThread();
                            Logger.w("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: " + imageOriginal);
                            imageOriginal.close();
                        } else {
                            new ImageCaptureException(ImageCapture.ERROR_CAPTURE_FAILED,
                                    "Failed to acquire latest image",
                                    null
                            );
                            Threads.checkMainThread();
                        }
                    } catch (IllegalStateException e) {
                        new ImageCaptureException(ImageCapture.ERROR_CAPTURE_FAILED,
                                "Failed to acquire latest image",
                                e
                        );
                        Threads.checkMainThread();
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow throws on its own; its RuntimeException return type exists only so this
            // statement compiles as a throw.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public ListenableFuture apply(Object t) {
        Void input = (Void) t;
        // Ignores the input and kind and returns CameraX's initialize future, so a chained future
        // completes only once CameraX has finished initializing.
        return ((CameraX) target).getInitializeFuture();
    }

    @Override
    public void onActivityResult(Object result) {
        // Kinds 11 and 15 ignore the result code, kind 26 passes the raw result on, and every
        // other kind treats target as the document picker activity.
        switch (kind) {
            case 11: {
                ActivityResult res = (ActivityResult) result;
                SplashActivity activity = (SplashActivity) target;
                // Whatever the user did on the launched screen, the APK at activity.apkPath is
                // handed to ListenerRegistry.installApk before the splash activity finishes.
                ListenerRegistry.installApk(activity, activity.apkPath);
                activity.finish();
                break;
            }
            case 15: {
                ActivityResult res = (ActivityResult) result;
                AboutFragment f = (AboutFragment) target;
                // Same install step as kind 11 using the fragment's pendingApkPath, but the
                // hosting activity is left open.
                ListenerRegistry.installApk(f.requireActivity(), f.pendingApkPath);
                break;
            }
            // The Function1 is read from the State when the result arrives, so the latest value
            // held in the State is called, not one captured when the launcher was registered.
            case 26:
                ((Function1) ((State) target).getValue()).invoke(result);
                break;
            default: {
                ActivityResult res = (ActivityResult) result;
                Intrinsics.checkNotNullParameter(res, "result");
                DocumentFilePickerActivity activity = (DocumentFilePickerActivity) target;
                int resultCode = res.getResultCode();
                // -1 is Activity.RESULT_OK; any other code, for example 0 for a cancelled pick,
                // ends in the error branch below as "File Picker Result Error: 0".
                if (resultCode == -1) {
                    Intent intent = res.getData();
                    if (intent != null) {
                        DocumentFilePickerConfig config = activity.getConfig();
                        // Multiple selection needs both the config to say allowMultiple is TRUE
                        // and the intent to carry ClipData; a null config or a null allowMultiple
                        // counts as single selection.
                        boolean allowsMultiple = (config != null && Intrinsics.areEqual(config.allowMultiple, Boolean.TRUE))
                                && intent.getClipData() != null;
                        if (allowsMultiple) {
                            // Every URI in the clip is collected and resolved to a path, and both
                            // parallel lists go back to the caller of the picker together.
                            ArrayList<Uri> selectedUris = AppUtils.collectUris(intent);
                            ArrayList<String> selectedPaths = AppUtils.uriListToPaths(selectedUris, activity);
                            AppUtils.finishWithFiles(activity,
                                    selectedUris,
                                    selectedPaths);
                        } else {
                            // In single mode the intent's data URI wins over its ClipData;
                            // ClipData is consulted only when getData() is null.
                            if (intent.getData() != null) {
                                Uri uri = intent.getData();
                                String path = null;
                                if (uri != null) {
                                    path = FileUtils.getPathFromUri(activity, uri);
                                }
                                AppUtils.finishWithFile(activity,
                                        uri,
                                        path,
                                        false);
                            } else if (intent.getClipData() != null) {
                                // Uses the first clip item only; an empty clip gives a null URI,
                                // leaving filePath null, and both nulls are still passed to
                                // finishWithFile.
                                Uri uri = (Uri) CollectionsKt.firstOrNull(AppUtils.collectUris(intent));
                                String filePath = null;
                                if (uri != null) {
                                    filePath = FileUtils.getPathFromUri(activity, uri);
                                }
                                AppUtils.finishWithFile(activity,
                                        uri,
                                        filePath,
                                        false);
                            } else {
                                // A successful result with neither a data URI nor ClipData ends
                                // with an error message read from a string resource.
                                AppUtils.finishWithError(activity, activity.getString(2131689548));
                            }
                        }
                    } else {
                        // RESULT_OK without any returned intent is reported the same way as a
                        // failed result code, here "File Picker Result Error: -1".
                        AppUtils.finishWithError(activity, "File Picker Result Error: " + resultCode);
                    }
                } else {
                    AppUtils.finishWithError(activity, "File Picker Result Error: " + resultCode);
                }
            }
        }

    }

    @Override
    public void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo value) {
        // Ignores kind; target maps each output config to the edge whose transformation has to
        // follow the source's rotation.
        Map<OutConfig, SurfaceEdge> listeners = (Map<OutConfig, SurfaceEdge>) target;
        for (Map.Entry<OutConfig, SurfaceEdge> entry : listeners.entrySet()) {
            // The edge's rotation is the source rotation minus the rotation the output already
            // applies; for source 90 and output 0 that is 90.
            int rotation = value.getRotationDegrees() - entry.getKey().getRotationDegrees();
            if (entry.getKey().isMirroring()) {
                // Mirrored outputs reverse direction, so 90 becomes -90, and the modulo step below
                // turns it into 270, keeping the value in 0 to 359 for negative inputs too.
                rotation = -rotation;
            }
            RectF unusedRect = TransformUtils.NORMALIZED_RECT;
            ((SurfaceEdge) entry.getValue()).updateTransformation((rotation % 360 + 360) % 360, -1);

        }
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Each branch returns the debug label the adapter attaches to the future it creates.
        switch (kind) {
            case 3: {
                // Target is the source future whose outcome is copied into the completer.
                ListenableFuture future = (ListenableFuture) target;
                // The non-propagating wrapper keeps cancellation of the returned future from reaching the
                // source future, matching the label.
                Futures.propagate(Futures.nonCancellationPropagating(future), completer);
                return "nonCancellationPropagating[" + future + "]";
            }
            case 5: {
                Object mDummyCallbackCompleter = target;
                // internalOnly always throws, so for kinds 5, 6 and the default branch the label
                // after it is never returned.
                internalOnly("SurfaceEdge.SettableSurface.mCompleter");
                return "SettableFuture"
                        + " hashCode: "
                        + mDummyCallbackCompleter.hashCode();
            }
            case 6:
                internalOnly("SurfaceOutputImpl.mCloseFutureCompleter");
                return "SurfaceOutputImpl close future complete";
            default: {
                internalOnly("TextureViewImplementation.mNextFrameCompleter");

                return "textureViewImpl_waitForNextFrame";
            }
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {

        // The insets are returned as received in all three branches, so views further down still
        // receive them.
        switch (kind) {
            case 4: {
                BaseActivity activity = (BaseActivity) target;

                // Kind 4 adds the activity's own insets to the system bar insets, dropping the
                // bar's top share when statusBarVisible is set and its bottom share when
                // fullScreen is set.
                Insets bounds = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Example: a bar top of 63 with activity.insets.top 10 gives top padding 73, or
                // only 10 when statusBarVisible is true.
                view.setPadding(
                        activity.insets.left + bounds.left,
                        (activity.statusBarVisible ? 0 : bounds.top) + activity.insets.top,
                        bounds.right + activity.insets.right,
                        (activity.fullScreen ? 0 : bounds.bottom) + activity.insets.bottom
                );
                return insets;
            }
            case 12: {
                int flag = WebActivity.DEFAULT_FLAG;
                WebActivity activity = (WebActivity) target;
                // Only the top system bar inset is applied, as top padding on the title bar row;
                // all other sides are set to 0.
                Insets bounds = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                ((ItemRowBinding) activity.binding.titleBar).root.setPadding(0, bounds.top, 0, 0);
                return insets;
            }
            default: {
                app.schedule.WebViewFragment f = (app.schedule.WebViewFragment) target;
                // The default kind applies no padding here; it only keeps the system bar insets on
                // the fragment for that fragment to use later.
                f.windowInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                return insets;
            }
        }
    }

    @Override
    public void onCheckedChanged(int pos, Object data) {
        // Kinds 13 and 24 match the option by reference against the fragment's own option fields,
        // so only those exact objects change the selection; anything else is ignored.
        switch (kind) {
            case 13: {
                UnlockOption option = (UnlockOption) data;
                UnlockFragment f = ((UnlockClickListener) target).fragment;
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
                    // Choosing pinOption logs the user out instead of selecting it: stored face
                    // data, the push alias, saved preferences and the cached account are cleared,
                    // then the login screen replaces the current fragment.
                    LoginActivity activity = (LoginActivity) f.requireActivity();
                    FaceDetectorActivity.clearFaceData(activity);
                    // The user id is read from AccountStore here, before the preferences are
                    // cleared on the next line, so the alias is unbound for the account still on
                    // record.
                    PushManager.getInstance().unBindAlias(activity, AccountStore.getInstance(activity).userId, true);
                    // commit() writes the cleared preferences synchronously, so they are already
                    // empty before the cached AccountStore instance is dropped.
                    AccountStore.getInstance(activity).prefs.edit().clear().commit();
                    AccountStore.instance = null;
                    LoginFragment replace = new LoginFragment();
                    activity.fragment = replace;
                    FragmentManager navigator = activity.fragmentManager;
                    FragmentTransaction transaction = navigator.beginTransaction();
                    // The fragment stored in activity.fragment is the one placed in the container,
                    // so the activity's field and the visible screen match.
                    transaction.replace(2131230882, activity.fragment);
                    transaction.commit();
                }
                break;
            }
            case 14: {
                // The chosen item's title is not used; only its position decides the launcher.
                String title = (String) data;
                FileChooserChromeClient client = (FileChooserChromeClient) target;
                WebViewFragment w = (WebViewFragment) client.owner;
                // Positions 0, 1 and 2 start the photo, media and file launchers; any other
                // position does nothing.
                if (pos == 0)
                    w.photoLauncher.launch(new ImageCaptureConfig());
                else if (pos == 1)
                    w.mediaLauncher.launch(new PickMediaConfig());
                else if (pos == 2)
                    w.fileLauncher.launch(new DocumentFilePickerConfig());
                break;
            }
            case 24: {
                // Same reference-matching selection as kind 13 for the verify screen, with no
                // logout path.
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
                // Default kind: the same position-to-launcher mapping as kind 14, for a chooser
                // owned by a NoticeWebFragment.
                String title = (String) data;
                FileChooserChromeClient client = (FileChooserChromeClient) target;
                NoticeWebFragment w = (NoticeWebFragment) client.owner;
                if (pos == 0)
                    w.photoLauncher.launch(new ImageCaptureConfig());
                else if (pos == 1)
                    w.mediaLauncher.launch(new PickMediaConfig());
                else if (pos == 2)
                    w.fileLauncher.launch(new DocumentFilePickerConfig());
                break;
            }
        }
    }

    @Override
    public void onPatternComplete(String secret) {
        GesturePasswordFragment f = (GesturePasswordFragment) target;
        if (secret == null || secret.isEmpty()) return;
        switch (f.step) {
            case 0:
                try {
                    // The encrypted secret is sent for verification and the outcome goes to
                    // f.verifyCallback; a checked exception from encryption is rethrown wrapped in
                    // RuntimeException.
                    ApiHeaders.verifyGesture(CryptoHelper.encrypt(secret))
                            .subscribe(f.verifyCallback);
                    break;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            case 1:
                // The first drawing is kept until the confirming drawing arrives; step 2 reads
                // pendingPassword and relies on this assignment having run first.
                f.pendingPassword = secret;
                f.setStep(2);
                return;
            case 2:
                // A mismatched second drawing sends the user back to step 1, so both drawings must
                // be entered again.
                if (!f.pendingPassword.equals(secret)) {
                    Toast.makeText(f.requireContext(), "两次输入结果不一致，请重新输入。", Toast.LENGTH_SHORT).show();
                    f.setStep(1);
                    return;
                }
                // The secret is a comma-separated point list: "1,2,3" splits into 3 parts and is
                // refused, "1,2,3,4" gives 4 and passes.
                if (secret.split(",").length < 4) {
                    Toast.makeText(f.requireContext(), "密码长度需要大于3", Toast.LENGTH_SHORT).show();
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
                            .subscribe(f.setCallback);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }

                break;
            // Any other step value ignores the drawing.
            default:
                return;
        }
    }

    @Override
    public void onChanged(Object result) {
        // Each kind receives the LiveData value of its own type; kinds 18 and 19 do nothing on
        // null.
        switch (kind) {
            case 16: {
                String psd = (String) result;
                GestureCloseFragment f = (GestureCloseFragment) target;
                // A null or empty stored gesture password hides the options layout and shows the
                // switch icon for the off state; any non-empty value shows both in the on state.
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

                // Any non-null value, including an empty string, triggers a user info fetch whose
                // result goes to f.observer.
                if (name != null) {
                    ApiHeaders.fetchUserInfo(null)
                            .subscribe(f.observer);
                }
                break;
            }
            case 19: {
                AccountStore userInfo = (AccountStore) result;

                ProfileFragment f = (ProfileFragment) target;
                if (userInfo == null) {
                    break;
                }
                ((PortraitView) f.binding.portrait).setMode(userInfo.portraitType == 0 ? 1 : 0);
                ((PortraitView) f.binding.portrait).setGender(userInfo.gender == 0 ? 0 : 1);
                ((PortraitView) f.binding.portrait).setName(userInfo.userName);
                ((PortraitView) f.binding.portrait).setImageUrl(userInfo.portraitUrl);
                ((TextView) f.binding.nameText).setText(userInfo.userName);
                ((TextView) f.binding.titleText).setText(userInfo.primaryCompany);
                // A null or empty primary role array clears the first list with submitList(null).
                if (userInfo.primaryRoles == null || userInfo.primaryRoles.length == 0) {
                    f.firstAdapter.submitList(null);
                } else {
                    f.firstAdapter.submitList(Arrays.asList(userInfo.primaryRoles));
                }
                // Without secondary roles the whole department section is hidden and secondAdapter
                // keeps whatever list it had.
                if (userInfo.secondaryRoles == null || userInfo.secondaryRoles.length == 0) {
                    ((LinearLayout) f.binding.departmentLayout).setVisibility(View.GONE);
                } else {
                    ((LinearLayout) f.binding.departmentLayout).setVisibility(View.VISIBLE);
                    f.secondAdapter.submitList(Arrays.asList(userInfo.secondaryRoles));
                }
                // Each contact field that is null or empty is shown as "-" so its row never
                // appears blank.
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
                if (userInfo.phone == null || userInfo.phone.isEmpty()) {
                    ((TextView) f.binding.phoneText).setText("-");
                } else {
                    ((TextView) f.binding.phoneText).setText(userInfo.phone);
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
                ScheduleDetailFragment f = (ScheduleDetailFragment) target;
                Drawable left = null;
                // Priorities 0 to 3 each choose a background and a title icon; any other value
                // keeps the current background and leaves left null, which removes the title's
                // left icon.
                if (data.priority == 0) {
                    f.binding.root.setBackgroundResource(2131165495);
                    left = ResourcesCompat.getDrawable(f.getResources(), 2131165317, null);
                } else if (data.priority == 3) {
                    f.binding.root.setBackgroundResource(2131165496);
                    left = ResourcesCompat.getDrawable(f.getResources(), 2131165319, null);
                } else if (data.priority == 1) {
                    f.binding.root.setBackgroundResource(2131165493);
                    left = ResourcesCompat.getDrawable(f.getResources(), 2131165313, null);
                } else if (data.priority == 2) {
                    f.binding.root.setBackgroundResource(2131165494);
                    left = ResourcesCompat.getDrawable(f.getResources(), 2131165315, null);
                }
                f.binding.titleText.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);

                f.binding.titleText.setText(data.name);

                // A new ClickDispatcher of kind 9 is attached to the header on every update and
                // replaces the previous one.
                f.binding.headerLayout.setOnClickListener(new ClickDispatcher(9, f));
                // With start and end on the same day the text is "startDate startTime - endTime";
                // on different days the end date is added before the end time; if either date is
                // null the time text is left as it was.
                if (data.startDate != null && data.endDate != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(f.dateFormat.format(data.startDate)).append(" ")
                            .append(f.timeFormat.format(data.startDate)).append(" - ");
                    if (!DateUtils.isSameDay(data.startDate, data.endDate)) {
                        sb.append(f.dateFormat.format(data.endDate)).append(" ");
                    }
                    sb.append(f.timeFormat.format(data.endDate));

                    f.binding.timeText.setText(sb.toString());
                }
                // Alert tags are shown only when the alert code array is non-empty, and the labels
                // come from data.alertLabels().
                if (data.alertCodeArray() == null || data.alertCodeArray().length == 0) {
                    ((TagLayout) f.binding.tagLayout).setVisibility(View.GONE);
                } else {
                    ((TagLayout) f.binding.tagLayout).setVisibility(View.VISIBLE);
                    ((TagLayout) f.binding.tagLayout).setTags(data.alertLabels());
                }
                f.binding.locationText.setText(data.location);
                f.binding.contentText.setText(data.description);
                if (data.attendees == null || data.attendees.isEmpty()) {
                    ((HorizontalScrollView) f.binding.attendeeScroll).setVisibility(View.GONE);
                } else {
                    ((HorizontalScrollView) f.binding.attendeeScroll).setVisibility(View.VISIBLE);
                    ArrayList<String> attendeeNames = new ArrayList<>();
                    // The attendees list must be an ArrayList of Attendee; only each attendee's
                    // name reaches the tag layout.
                    for (Attendee attendee : (ArrayList<Attendee>) data.attendees) {
                        attendeeNames.add(attendee.name);
                    }
                    ((TagLayout) f.binding.attendeeTags).setTags((attendeeNames));
                }
                String repeat = null;
                if (data.repeatMode != null && !data.repeatMode.isEmpty()) {
                    // repeatMode is a numeric index into repeatModeNames, so "2" shows
                    // repeatModeNames[2]; a non-numeric value throws NumberFormatException and an
                    // index past the array throws ArrayIndexOutOfBoundsException.
                    int pos = Integer.parseInt(data.repeatMode);
                    repeat = data.repeatModeNames[pos];
                }
                f.binding.repeatText.setText(repeat);
                // A missing or empty repeat type is a one-off event, with no repeat end shown.
                if (data.repeatMode == null || data.repeatMode.isEmpty() || data.repeatMode.equals("0")) {
                    f.binding.repeatEndLayout.setVisibility(View.GONE);
                } else {
                    f.binding.repeatEndLayout.setVisibility(View.VISIBLE);
                    repeat = null;
                    // End mode "0" with an end date shows the end-date label followed by the
                    // formatted date, "1" shows the unlimited-repeat label, and any other case
                    // sets null, which clears the text.
                    if (data.repeatEndMode != null) {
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
                f.binding.remindText.setText(data.notifyTypeText());
                Date now = new Date();
                // The upcoming tag shows only when repeatMode is exactly "0" and the start is
                // later than now; a null repeatMode hides it.
                if (data.repeatMode != null && data.repeatMode.equals("0") && data.startDate != null && data.startDate.after(now)) {
                    f.binding.upcomingTag.setVisibility(View.VISIBLE);
                } else {
                    f.binding.upcomingTag.setVisibility(View.GONE);
                }
                // The ongoing tag shows only when repeatMode is present and not "0" and the end
                // date is later than now.
                if (data.repeatMode == null || data.repeatMode.equals("0") || data.endDate == null || !data.endDate.after(now)) {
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
        ((SpecialEffectsController.Operation) target).cancel();
    }

    @Override
    public void onDateConfirmed(Date date) {
        RepeatSettingsFragment f = (RepeatSettingsFragment) target;
        // The date is stored first and the label is formatted from that stored field, so the field
        // and the shown text agree.
        f.repeatEndDate = date;
        ((TextView) f.binding.leftEdge).setText(f.formatDate(f.repeatEndDate));
    }

    /**
     * Ignores kind and passes content committed by an input method to the target view; true means
     * the view consumed all of it.
     */
    public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        if (Build.VERSION.SDK_INT >= 25) {
            // Flag bit 1 is InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION; when it
            // is set on API 25 and above, read access must be granted before the view gets the
            // URI, and a failed grant returns false.
            if ((flags & 1) != 0) {
                try {
                    inputContentInfo.requestPermission();
                } catch (Exception e) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                    return false;
                }
                // The caller's bundle is copied into a new one, or created when null, so the extra
                // added next does not change the bundle that was passed in.
                opts = opts == null ? new Bundle() : new Bundle(opts);
                // The unwrapped content info travels in the extras under this key, so whoever
                // receives the payload can reach the object that holds the permission.
                opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", (Parcelable) inputContentInfo.unwrap());
            }
        }

        // The clip has one item, the committed content URI, described by the input content's
        // description.
        ClipData clip = new ClipData(inputContentInfo.getDescription(),
                new ClipData.Item(inputContentInfo.getContentUri()));
        ContentInfoCompat.Builder payloadBuilder = null;
        // From API 31 the platform builder is used; earlier levels fill the compat builder's clip
        // and source 2 directly.
        // ContentInfoCompat.Builder now makes that choice itself, so both branches build the same way.
        if (Build.VERSION.SDK_INT >= 31) {
            payloadBuilder = new ContentInfoCompat.Builder(clip, 2);
        } else {
            ContentInfoCompat.Builder compatBuilder = new ContentInfoCompat.Builder(clip, 2);
            payloadBuilder = compatBuilder;
        }
        payloadBuilder.setLinkUri(inputContentInfo.getLinkUri());
        payloadBuilder.setExtras(opts);
        ContentInfoCompat payload = payloadBuilder.build();
        // performReceiveContent returns the part the view did not consume; null means it took
        // everything, so true is returned only in that case.
        return ViewCompat.performReceiveContent((View) target, payload) == null;
    }

    // Rethrows checked exceptions (from AutoCloseable.close()) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so this cast checks nothing at runtime and the original Throwable,
        // checked or not, is thrown unchanged.
        throw (T) thrown;
    }

    /**
     * For the kinds whose body set a completer or counter that CameraX keeps in its own non-public
     * fields: only CameraX's own callbacks can do that, so reaching one of these kinds is an error.
     */
    private static void internalOnly(String member) {
        throw new UnsupportedOperationException(member + " is internal to CameraX");
    }
}
