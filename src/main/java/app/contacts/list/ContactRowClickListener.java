/*
 * Handles every tap in the contacts tree and in file rows, using kind to decide how to read the
 * untyped fields holder, item and extra. Kinds 0 and 1 toggle a company or department open: an
 * empty level starts a load whose callback later fills the model and redraws the adapter, while
 * the tap itself flips the flag and rebuilds or clears the child views at once. Kind 2 opens a
 * user's detail screen through the fragment. Any other kind downloads a message file into the
 * app's external Downloads folder after checking storage permission, a running download, a name
 * that leaves the folder and an existing file.
 */
package app.contacts.list;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.api.OaApi;
import androidx.fragment.app.FragmentManager;
import app.message.DownloadRegistry;
import app.message.ExpandableTextHolder;
import app.message.OverwriteClickListener;
import app.net.AbstractCallback;
import app.net.ApiClient;
import app.net.ApiHeaders;

import com.lanratra.xinshengjingoa.net.bean.result.data.MessageFileInfo;
import com.lanratra.xinshengjingoa.ui.contacts.ContactsFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 點擊監聽器，以 kind 區分：
 *
 * kind=0: 公司標題展開/收起（部門為空時先載入部門）
 * kind=1: 部門標題展開/收起（員工為空時先載入員工）
 * kind=2: 點擊使用者開啟詳情
 * 其他: 檔案下載
 */
public final class ContactRowClickListener implements View.OnClickListener {

    /**
     * Fixes which types holder, item and extra are cast to in onClick; a listener built with the
     * wrong kind throws ClassCastException on the first tap.
     */
    public final int kind;
    public final Object holder;
    public final Object item;
    public final Object extra;

    /**
     * kind comes last in the argument list but first in the fields.
     */
    public ContactRowClickListener(Object holder, Object item, Object extra, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.item = item;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                ContactsAdapter owner = (ContactsAdapter) holder;
                CompanyItem company = (CompanyItem) item;
                CompanyViewHolder companyVH = (CompanyViewHolder) extra;
                
                // The fragment is reached through the adapter's holder; when companyRef is null
                // the tap still toggles the row but loads nothing.
                ContactsFragmentHolder ref = owner.companyRef;
                if (ref != null) {
                    ContactsFragment f = ref.fragment;
                    // Departments are fetched only while the company has none, so a company that
                    // came from a search result, which already has them, is only toggled.
                    if (company.departments.isEmpty()) {
                        String companyId = company.companyId;
                        if (companyId != null) {
                            int companyLevel = company.level;
                            // A pending department request is cancelled before its callback is
                            // replaced in departmentCall, so only the latest request's reply
                            // reaches the list.
                            AbstractCallback oldCall = f.departmentCall;
                            if (oldCall != null) {
                                oldCall.cancel();
                            }
                            // Mode 0 makes DeptLoadCallback read companyId as a company id and add
                            // the returned departments to the CompanyItem with that id.
                            f.departmentCall = new DeptLoadCallback(f, companyId, 0);
                            HashMap headers = ApiHeaders.headers;
                            ((OaApi) ApiClient.getInstance().create(OaApi.class))
                                    .getDepartments(ApiHeaders.headers, companyLevel, companyId)
                                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(f.departmentCall);
                        }
                    }
                }
                
                // The toggle runs as soon as the request is sent, so a first open shows an empty
                // container; the adapter redraw in DeptLoadCallback fills it when the reply
                // arrives.
                boolean z = company.expanded;
                company.expanded = !z;
                if (!z) {
                    companyVH.childContainer.setVisibility(View.VISIBLE);
                } else {
                    companyVH.childContainer.setVisibility(View.GONE);
                }
                
                // Opening rebuilds the department rows from the model; closing removes them, so
                // the next open starts from an empty container and adds no duplicates.
                if (company.expanded) {
                    owner.bindDepartments(companyVH, company);
                } else {
                    companyVH.childContainer.removeAllViews();
                }
                break;
            }
            case 1: {
                ContactsAdapter owner = (ContactsAdapter) holder;
                ContactGroup group = (ContactGroup) item;
                LinearLayout childContainer = (LinearLayout) extra;
                
                // Same flow as the company case, except that users are loaded through the
                // fragment's loadUsers using the department id kept in tag.
                ContactsFragmentHolder ref = owner.deptRef;
                if (ref != null) {
                    ContactsFragment f = ref.fragment;
                    // Users are fetched only while the department has none; departments from a
                    // search result arrive with their users filled in.
                    if (group.members.isEmpty()) {
                        String deptId = group.tag;
                        if (deptId != null) {
                            f.loadUsers(deptId);
                        }
                    }
                }
                
                // selected is this department's open flag; it is flipped and the user container
                // shown or hidden right away, before any load answers.
                boolean z = group.selected;
                group.selected = !z;
                if (!z) {
                    childContainer.setVisibility(View.VISIBLE);
                } else {
                    childContainer.setVisibility(View.GONE);
                }
                
                // Opening rebuilds the user rows from members; closing removes them so a later
                // open does not add them twice.
                if (group.selected) {
                    owner.bindUsers(childContainer, group);
                } else {
                    childContainer.removeAllViews();
                }
                break;
            }
            case 2: {
                ContactsAdapter owner = (ContactsAdapter) holder;
                UserItem user = (UserItem) item;
                String groupTitle = (String) extra;
                
                // When searchRef is null the user tap does nothing.
                ContactsFragmentHolder ref = owner.searchRef;
                if (ref != null) {
                    String deptInfo = user.deptName;
                    // Prefers the user's own department name and falls back to the group title
                    // passed as extra; a user whose deptName is null or empty under group Sales is
                    // shown with Sales.
                    String deptText = (deptInfo != null && !deptInfo.isEmpty()) ? user.deptName : groupTitle;
                    String userId = user.userId;
                    String avatar = user.avatarUrl;
                    ContactsFragment f = ref.fragment;
                    f.openContactDetail(user.name, deptText, userId, avatar);
                }
                break;
            }
            default: {
                // Any other kind is a file download row: holder is an ExpandableTextHolder, item
                // the file info and extra the fragment manager that shows the download.
                ExpandableTextHolder vh = (ExpandableTextHolder) holder;
                MessageFileInfo fileInfo = (MessageFileInfo) item;
                FragmentManager fragmentManager = (FragmentManager) extra;
                
                Context ctx = vh.itemView.getContext();
                HashMap dlMap = DownloadRegistry.downloads;
                String dlUrl = fileInfo.downloadUrl;
                
                // A null or empty URL stops here with a toast, before any permission check.
                if (dlUrl != null && !dlUrl.isEmpty()) {
                    boolean hasPermission = false;
                    // From API level 30 no permission check is made; below it
                    // WRITE_EXTERNAL_STORAGE must be granted, 0 being
                    // PackageManager.PERMISSION_GRANTED.
                    if (Build.VERSION.SDK_INT >= 30 || ContextCompat.checkSelfPermission(ctx, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                        hasPermission = true;
                    }
                    
                    if (hasPermission) {
                        String fileId = fileInfo.fileId;
                        // DownloadRegistry.downloads is keyed by file id, and a present key is
                        // treated as a running download, so a second tap only shows a toast.
                        if (DownloadRegistry.downloads.containsKey(fileId)) {
                            Toast.makeText(ctx, "文件正在下载中...", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        
                        File dir = new File(ctx.getExternalFilesDir(null), "Downloads");
                        // Creates the Downloads folder, with any missing parents, on first use.
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        
                        File file = new File(dir, fileInfo.fileName);
                        // A file name such as ../x resolves outside the Downloads folder and is
                        // refused before anything is written.
                        if (!isInsideDir(dir, file)) {
                            Toast.makeText(ctx, "文件名无效", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // An existing file needs confirmation; OverwriteClickListener receives the
                        // same context, file info, fragment manager and target file that the
                        // direct start below uses.
                        if (file.exists()) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);
                            dialog.setTitle("文件已存在");
                            StringBuilder msg = new StringBuilder("文件 \"");
                            msg.append(fileInfo.fileName).append("\" 已存在，是否覆盖？");
                            dialog.setMessage(msg.toString());
                            dialog.setPositiveButton("覆盖", new OverwriteClickListener(ctx, fileInfo, fragmentManager, file));
                            dialog.setNegativeButton("取消", null);
                            dialog.show();
                        } else {
                            DownloadRegistry.start(ctx, fileInfo, fragmentManager, file);
                        }
                    } else if (ctx instanceof Activity) {
                        // Only an Activity can show the permission prompt; request code 1001 marks
                        // the reply that comes back to that Activity's permission result callback.
                        Activity activity = (Activity) ctx;
                        if (Build.VERSION.SDK_INT < 30) {
                            // Only permissions not yet granted are requested; if the list ends up
                            // empty no request is made.
                            ArrayList<String> denies = new ArrayList<>();
                            if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                                denies.add("android.permission.WRITE_EXTERNAL_STORAGE");
                            }
                            if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                                denies.add("android.permission.READ_EXTERNAL_STORAGE");
                            }
                            if (!denies.isEmpty()) {
                                String[] requests = denies.toArray(new String[0]);
                                ActivityCompat.requestPermissions(activity, requests, 1001);
                            }
                        }
                        // This toast appears whether or not a request was made.
                        Toast.makeText(ctx, "需要存储权限才能下载文件", Toast.LENGTH_SHORT).show();
                    } else {
                        // Without an Activity there is no way to prompt, so the user only sees a
                        // toast.
                        Toast.makeText(ctx, "缺少存储权限，无法下载文件", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ctx, "下载链接无效", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * Compares canonical paths, which resolve .. and links, with a separator appended to the base,
     * so a sibling such as Downloads2/f is not taken as inside Downloads; for dir /a/Downloads the
     * base is /a/Downloads/ and /a/Downloads/r.pdf passes. An IOException while resolving either
     * path counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
