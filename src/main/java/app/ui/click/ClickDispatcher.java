/*
 * Routes click events from many screens through one listener. The constructor stores a kind number
 * and a target object, and onClick switches on the kind, casts the target to the type that kind
 * expects and runs that screen's action. The actions include local view changes (selection, text
 * clearing, expand and collapse, password visibility) and navigation through MainActivity. They
 * also include RxJava network calls that run on the io scheduler and deliver to a callback on the
 * main thread, and sharing a business card as a WeChat mini-program message. A kind paired with
 * the wrong target type fails with a ClassCastException when the view is clicked.
 */
package app.ui.click;

import app.account.BusinessCardFragment;
import app.account.CacheSettingsFragment;
import app.account.SignatureFragment;
import app.account.SignaturePadFragment;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.net.AbstractCallback;
import app.net.ApiClient;
import app.net.ApiHeaders;

import app.callback.ResultCallback;


import app.login.UnlockFragment;

import app.message.DownloadRegistry;
import app.message.FileDownloadFragment;
import app.message.WebViewFragment;

import app.notice.DownloadFileDialog;
import app.notice.NoticeDetailDialog;
import app.notice.NoticeWebFragment;

import app.schedule.ScheduleDetailFragment;

import io.reactivex.rxjava3.schedulers.Schedulers;

import app.api.OaApi;

import app.shortcuts.ShortcutFragment;
import app.shortcuts.ShortcutItem;


import app.ui.base.LoadingDialog;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.core.view.BottomNavigationItem;
import com.lanratra.xinshengjingoa.net.bean.result.data.MessageFileInfo;
import com.lanratra.xinshengjingoa.ui.FaceDetectorActivity;
import com.lanratra.xinshengjingoa.ui.MainActivity;
import com.lanratra.xinshengjingoa.ui.WebActivity;
import com.lanratra.xinshengjingoa.ui.profile.ProfileFragment;
import com.lanratra.xinshengjingoa.ui.workbench.WorkbenchHomeFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick; negative values, like values above 17, also reach the default
     * branch.
     */
    public final int kind;
    /**
     * Cast inside onClick to the type the kind requires, so the creator must pair it with a
     * matching kind.
     */
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Set to 1 only when closing the thumbnail stream in the business-card branch throws, and
        // that then drops the thumbnail bytes.
        byte closeFailed = 0;
        Object target = this.target;
        switch (this.kind) {
            case 0 -> ((BottomNavigationItem) target).setSelected(true);
            case 1 -> ((WebActivity) target).getOnBackPressedDispatcher().onBackPressed();
            case 2 -> {
                // Face login is launched only when the detector reports it enabled for this
                // context; otherwise a dialog tells the user to turn on face ID login in account
                // and security settings first.
                Context context = ((UnlockFragment) target).requireContext();
                if (!FaceDetectorActivity.isFaceIdEnabled(context)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("面容ID登录未开启");
                    builder.setMessage("请先在账号与安全设置中开启面容ID登录功能");
                    builder.setPositiveButton("确定", null);
                    builder.show();
                } else {
                    Intent intent = new Intent(context, FaceDetectorActivity.class);
                    // The "login" mode extra goes to FaceDetectorActivity, and its result returns
                    // through the fragment's registered resultLauncher.
                    intent.putExtra("mode", "login");
                    ((UnlockFragment) target).resultLauncher.launch(intent);
                }
            }
            case 3 -> {
                FileDownloadFragment fragment = (FileDownloadFragment) target;
                // fileTask may be null, and then only this fragment is cancelled; otherwise the
                // download registered under the same file id is removed from the shared registry
                // and cancelled if still running, so no stale entry or transfer is left behind.
                if (fragment.fileTask != null) {
                    MessageFileInfo info = (MessageFileInfo) fragment.fileTask.info;
                    String fileId = info.fileId;
                    FileDownloadFragment pending = DownloadRegistry.downloads.remove(fileId);
                    if (pending != null && pending.isDownloading()) {
                        pending.cancel(false, false);
                    }
                }
                fragment.cancel(false, false);
            }
            // requireContext throws if the fragment is detached, so this only works while the
            // fragment is attached to MainActivity.
            case 4 -> ((MainActivity) ((WebViewFragment) target).requireContext()).goBack();
            case 5 -> {
                CacheSettingsFragment fragment = (CacheSettingsFragment) target;
                // The loading dialog is created on the first logout click and reused on later
                // clicks; the shared logoutCallback is handed it before each request.
                if(fragment.sizeTask==null){
                    fragment.sizeTask = LoadingDialog.create(fragment.requireContext(), "正在退出登录...");
                }
                AbstractCallback callback = fragment.logoutCallback;
                callback.setLoadingDialog(fragment.sizeTask);
                OaApi oaApi = ApiClient.getInstance().create(OaApi.class);
                // The request is subscribed on the io scheduler and observed on the main thread,
                // so the callback can touch the UI.
                oaApi.logout(ApiHeaders.headers).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
            }
            case 6 -> {
                BusinessCardFragment fragment = (BusinessCardFragment) target;
                // A null or empty card token stops the share with a toast asking the user to
                // contact an administrator.
                if (fragment.cardStore.cardToken != null && !fragment.cardStore.cardToken.isEmpty()) {
                    boolean weixinInstalled = true;
                    try {
                        // getPackageInfo throws NameNotFoundException when the package is absent;
                        // either that or a null result marks the app as not installed, which shows
                        // a toast instead of sharing.
                        PackageInfo packageInfo = fragment.requireActivity().getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
                        if (packageInfo == null)
                            weixinInstalled = false;
                    } catch (PackageManager.NameNotFoundException e) {
                        weixinInstalled = false;
                    }
                    if (weixinInstalled) {
                        // The card token travels as a query parameter of the mini-program page
                        // path.
                        String path = "pages/component/component?cardToken=" + fragment.cardStore.cardToken;
                        WXMiniProgramObject object = new WXMiniProgramObject();
                        object.webpageUrl = "http://";
                        object.userName = "YOUR_MINIPROGRAM_ID";
                        object.path = path;
                        object.withShareTicket = true;
                        object.miniprogramType = 0;
                        WXMediaMessage message = new WXMediaMessage();
                        message.mediaObject = object;
                        message.title = "个人名片";
                        message.description = "个人名片";
                        // The card layout's drawing cache supplies a bitmap of the card as drawn
                        // on screen, and the cache is destroyed once the thumbnail has been
                        // painted from it.
                        ConstraintLayout constraintLayout = (ConstraintLayout) fragment.binding3.cardLayout;
                        constraintLayout.buildDrawingCache(false);
                        Bitmap bitmap = constraintLayout.getDrawingCache();
                        int thumbWidth = 480;
                        int thumbHeight = 390;
                        Bitmap thumbBitmap = Bitmap.createBitmap(thumbWidth, thumbHeight, Bitmap.Config.ARGB_8888);
                        // The scale fits the whole card inside a 480 by 390 canvas while keeping
                        // its aspect ratio, and dst centres it. For a 1080 by 900 card, scale is
                        // min(0.444, 0.433) = 0.433, so the card is 468 by 390 and is drawn from
                        // (6, 0) to (474, 390), leaving transparent strips at the sides.
                        float scale = Math.min((float) thumbWidth / bitmap.getWidth(), (float) thumbHeight / bitmap.getHeight());
                        float scaledWidth = bitmap.getWidth() * scale;
                        float scaledHeight = bitmap.getHeight() * scale;
                        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        Rect dst = new Rect(
                                (int) ((thumbWidth - scaledWidth) / 2),
                                (int) ((thumbHeight - scaledHeight) / 2),
                                (int) ((thumbWidth + scaledWidth) / 2),
                                (int) ((thumbHeight + scaledHeight) / 2)
                        );
                        new Canvas(thumbBitmap).drawBitmap(bitmap, src, dst, new Paint(Paint.ANTI_ALIAS_FLAG));
                        constraintLayout.destroyDrawingCache();
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality argument has no effect; the bitmap is
                        // recycled once its bytes are copied out.
                        thumbBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] thumbData = stream.toByteArray();
                        thumbBitmap.recycle();
                        try {
                            stream.close();
                        } catch (IOException e) {
                            closeFailed = 1;
                        }
                        // If closing the stream failed, the message is still sent, only without a
                        // thumbnail.
                        if (closeFailed != 0)
                            thumbData = null;
                        message.thumbData = thumbData;
                        SendMessageToWX.Req request = new SendMessageToWX.Req();
                        // The current time in milliseconds serves as the request's transaction id.
                        request.transaction = String.valueOf(System.currentTimeMillis());
                        request.message = message;
                        // WXSceneSession targets a chat session.
                        request.scene = SendMessageToWX.Req.WXSceneSession;
                        fragment.wxApi.sendReq(request);
                    } else {
                        Toast.makeText(fragment.requireContext(), "未安装微信。", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(fragment.requireContext(), "用户信息无CardToken，请联系管理人员。", Toast.LENGTH_SHORT).show();
                }
            }
            case 7 -> {
                SignatureFragment fragment = (SignatureFragment) target;
                // The stored signature is reset before the pad opens, so the view model no longer
                // holds the previous signature.
                fragment.viewModel.signature.setValue(null);
                ((MainActivity) (fragment.requireContext())).showFragment(new SignaturePadFragment());
            }
            case 8 ->
                    ((MainActivity) ((ProfileFragment) target).requireContext()).switchFragment(new CacheSettingsFragment(), true);
            case 9 -> {
                ScheduleDetailFragment holder = (ScheduleDetailFragment) target;
                // Visibility of the content decides the direction: visible content is hidden with
                // a "view more" label and a down arrow, and hidden content is shown with a
                // "collapse" label and an up arrow.
                if (holder.binding.content.getVisibility() == View.VISIBLE) {
                    holder.binding.content.setVisibility(View.GONE);
                    holder.binding.toggleText.setText("查看更多");
                    holder.binding.arrow.setImageResource(R.drawable.ic_arrow_down);
                } else {
                    holder.binding.content.setVisibility(View.VISIBLE);
                    holder.binding.toggleText.setText("折叠收起");
                    holder.binding.arrow.setImageResource(R.drawable.ic_arrow_up);
                }
            }
            case 10 -> ((CheckedTextView) target).toggle();
            case 11 -> ((DownloadFileDialog) target).cancel(false, false);
            case 12 -> {
                NoticeDetailDialog dialog = (NoticeDetailDialog) target;
                Bundle bundle = new Bundle();
                bundle.putString("title", "公告");
                String baseUrl = dialog.getString(R.string.base_url);
                String urlSuffix = dialog.getString(R.string.notice_read);
                // The notice page URL joins the base_url and notice_read string resources; the
                // notice id and title travel as separate arguments.
                bundle.putString("url", baseUrl + urlSuffix);
                bundle.putString("noticeId", dialog.notice.id);
                NoticeWebFragment fragment = new NoticeWebFragment();
                fragment.setArguments(bundle);
                ((MainActivity) dialog.requireContext()).switchFragment(fragment, true);
                // The notice is marked read locally as soon as the page is opened.
                dialog.notice.read = true;
            }
            case 13 -> ((WorkbenchHomeFragment) target).binding.searchInput.setText(null);
            case 14 -> {
                ShortcutFragment fragment = (ShortcutFragment) target;
                ArrayList<ShortcutItem> selected = fragment.selectedItems;
                // Fewer than four selections, for example three, only shows a toast and sends
                // nothing.
                if (selected.size() < 4) {
                    Toast.makeText(fragment.requireContext(), "需要至少添加4个应用。", Toast.LENGTH_SHORT).show();
                } else {
                    LoadingDialog loadingDialog = LoadingDialog.create(fragment.requireContext(), "正在保存");
                    // The save result goes to a ResultCallback built with this fragment, which
                    // holds the loading dialog for the duration of the request.
                    AbstractCallback callback = new ResultCallback(13, fragment);
                    callback.setLoadingDialog(loadingDialog);
                    ArrayList<String> list = new ArrayList<>();
                    // Only shortcut keys are sent, in selection order.
                    for (ShortcutItem item : selected) {
                        list.add(item.shortcut.key);
                    }
                    OaApi oaApi = ApiClient.getInstance().create(OaApi.class);
                    oaApi.updateApplications(ApiHeaders.headers, list).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
                }
            }
            case 15 -> {
                ((com.google.android.material.datepicker.MaterialDatePicker) target).getSelection();
                throw null;
            }
            case 16 -> {
                TextInputLayout holder = (TextInputLayout) target;
                // getEditText can return null, and then nothing is cleared; after clearing, the
                // end icon's drawable state is refreshed to match the empty text.
                if (holder.getEditText() != null) {
                    Editable text = holder.getEditText().getText();
                    if (text != null)
                        text.clear();
                    holder.refreshEndIconDrawableState();
                }
            }
            case 17 -> ((com.google.android.material.textfield.MaterialAutoCompleteTextView) target).showDropDown();
            // Every kind above 17 lands here and expects a TextInputLayout with a password toggle.
            default -> {
                TextInputLayout holder = (TextInputLayout) target;
                if (holder.getEditText() != null) {
                    // The cursor position is saved before the transformation method changes and
                    // restored afterwards, so toggling does not move the caret; a negative value
                    // means there is no selection, and it is left alone.
                    int selectionEnd = holder.getEditText().getSelectionEnd();
                    // A password transformation in place means the text is hidden, so removing it
                    // shows the text; any other method is replaced with the password one to hide
                    // it again.
                    if (holder.getEditText() != null && holder.getEditText().getTransformationMethod() instanceof PasswordTransformationMethod)
                        holder.getEditText().setTransformationMethod(null);
                    else
                        holder.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
                    if (selectionEnd >= 0)
                        holder.getEditText().setSelection(selectionEnd);
                    holder.refreshEndIconDrawableState();
                }
            }
        }
    }
}
