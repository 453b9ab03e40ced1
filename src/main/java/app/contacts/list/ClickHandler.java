/*
 * A single click listener whose int action picks what a click means, with holder and data cast to
 * the types that action expects. Actions 0 and 7 to 10 pass the clicked contact or task to an
 * adapter callback. Actions 1 and 3 store the clicked id on a message list adapter and notify its
 * fragment. Action 2 marks a message read and routes on its redirect type, 4 makes option views
 * behave as a single choice, and 5 and 6 open workbench pages. Any other value removes a shortcut
 * from the selected list. If holder or data do not match the action, the casts throw
 * ClassCastException.
 */
package app.contacts.list;

import app.net.ApiClient;
import app.net.ApiHeaders;
import app.api.OaApi;
import app.binding.DrawingDelegate;
import app.message.DeprecatedMessageCallback;
import app.message.MessageFragmentCallback;
import app.message.CompanyHolder;
import app.message.MessageListAdapter;
import app.message.CompanyItem;
import app.message.PostItem;
import app.message.PostHolder;
import app.message.MessageStatusCallback;
import app.notice.AffairDetailOpener;
import app.notice.FavoriteListObserver;
import app.notice.NoticeItem;
import app.notice.NoticeViewHolder;
import app.notice.NoticeWebFragment;
import app.notice.RecordViewHolder;
import app.notice.WorkbenchSearchRefreshListener;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.schedule.PriorityDialogFragment;
import app.shortcuts.FragmentRef;
import app.shortcuts.SelectedViewHolder;
import app.shortcuts.ShortcutFragment;
import app.shortcuts.ShortcutItem;
import app.task.CopiedTaskHolder;
import app.task.FinishedTaskHolder;
import app.task.ProgressTaskHolder;
import app.task.TaskItem;
import app.task.TaskViewHolder;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.net.bean.request.UpdateMessageStatusRequest;
import com.lanratra.xinshengjingoa.net.bean.result.data.MessageItem;
import com.lanratra.xinshengjingoa.ui.MainActivity;
import com.lanratra.xinshengjingoa.ui.message.DeprecatedMessageFragment;
import com.lanratra.xinshengjingoa.ui.workbench.WorkbenchHomeFragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.Toast;

import java.util.HashMap;

public final class ClickHandler implements View.OnClickListener {

	/**
	 * Selects the branch in onClick and so fixes the runtime types that holder and data must have.
	 */
	public final int action;
	/**
	 * The view holder, delegate or dialog that owns the clicked row; its type depends on action.
	 */
	public final Object holder;

    /**
     * The item bound to the clicked row; for action 4 it is the CheckedTextView to check.
     */
    public final Object data;

    public ClickHandler(int kind, Object owner, Object data1) {
        action = kind;
		holder = owner;
        data = data1;
    }

    /**
     * Each branch casts and returns on its own; only action 2 uses n, to carry the match from the
     * redirect-string switch into the second switch.
     */
    @Override
    public final void onClick(View view) {
        // -1 means "unknown redirect type" and leads to the missing-message view.
        int n = -1;
		Object clickedData = data;
        switch (action) {
            default:
                // Removes a shortcut from the selected list. With no listener on the adapter, the
                // click does nothing.
                FragmentRef chooserListener = ((SelectedViewHolder) holder).adapter.listener;
                if (chooserListener != null) {
                    ShortcutFragment fragment = chooserListener.fragment;
                    ShortcutItem shortcutItem = (ShortcutItem) clickedData;
                    shortcutItem.selected = false;
                    // The index is read before removal because notifyItemRangeRemoved needs the
                    // old position; removing the third selected item notifies position 2.
                    int index = fragment.selectedItems.indexOf(shortcutItem);
                    fragment.selectedItems.remove(shortcutItem);
                    fragment.selectedAdapter.notifyItemRangeRemoved(index, 1);
                    RecyclerView.Adapter adapter = fragment.allAdapter;
                    // The shortcut stays in allItems, so its row there is only redrawn, now with
                    // selected false.
                    int allIndex = fragment.allItems.indexOf(shortcutItem);
                    adapter.notifyItemRangeChanged(allIndex, 1);
                }
                return;
            case 0:
                // Hands the contact's name, company, id and avatar URL to the contacts fragment;
                // without a callback the click does nothing.
                ContactsFragmentHolder listener = ((ContactViewHolder) holder).adapter.callback;
                if (listener != null) {
                    ContactItem item = (ContactItem) clickedData;
                    listener.fragment.openContactDetail(item.username, item.companyName, item.userId, item.avatarUrl);
                    return;
                }
                return;
            case 1:
                CompanyHolder itemHolder = (CompanyHolder) holder;
                CompanyItem row = (CompanyItem) clickedData;
                String rowId = row.id;
                MessageListAdapter rowAdapter = itemHolder.adapter;
                // Storing the id and then redrawing every row lets the adapter show which company
                // is chosen before the fragment reacts.
                rowAdapter.selectedId = rowId;
                rowAdapter.notifyDataSetChanged();
                MessageFragmentCallback messageFragmentCallback = (MessageFragmentCallback) rowAdapter.listener;
                if (messageFragmentCallback != null) {
                    // The company id goes to the fragment only when the adapter's listener is set.
                    messageFragmentCallback.fragment.onCompanySelected(row.id);
                }
                return;
            case 2:
                final DrawingDelegate delegate = (DrawingDelegate) holder;
                if (delegate != null) {
                    final DeprecatedMessageFragment messageFragment = (DeprecatedMessageFragment) delegate.fragment;
                    final MessageItem item = (MessageItem) clickedData;
                    // selectedIds holds ids whose read update was started here, so a repeat click
                    // on such a message shows a short "please wait" toast and does not navigate.
                    // Without a context there is no toast.
                    if (messageFragment.selectedIds.contains(item.receiverMsgId)) {
                        if (messageFragment.getContext() != null) {
                            Toast.makeText(messageFragment.getContext(), "消息正在更新中，请稍候...", 0).show();
                            return;
                        }
                    }
                    else {
                        Log.d("DeprecatedMessageFragment", "handleMessageClick ->" + item.receiverMsgId);
                        Log.d("DeprecatedMessageFragment", "isRead ->" + item.isRead());
                        // An unread message is marked read in the list first (status "1"), then on
                        // the server. Its id goes into selectedIds before the request starts, and
                        // the id is given to MessageStatusCallback.
                        if (!item.isRead()) {
                            final String id = item.receiverMsgId;
                            // Blank or null ids send no update, but the message is still routed
                            // below.
                            if (id != null && !id.trim().isEmpty()) {
                                Log.d("DeprecatedMessageFragment", "updateMessageStatus ->" + id);
                                messageFragment.selectedIds.add(id);
                                messageFragment.updateItemStatus(id, "1");
                                final HashMap<String, String> headers = ApiHeaders.HEADERS;
                                final UpdateMessageStatusRequest updateMessageStatusRequest = new UpdateMessageStatusRequest(id);
                                final OaApi oaApi = (OaApi) ApiClient.getInstance().create(OaApi.class);
                                // The request runs on the IO scheduler and the callback is
                                // delivered on the main thread, so it can touch the fragment's
                                // views.
                                oaApi.updateMessageReadFlag(ApiHeaders.HEADERS, updateMessageStatusRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MessageStatusCallback(messageFragment, id, 1));
                            }
                        }
                        // The bundle and web page are built up front and used only by the meeting
                        // and meeting room branches.
                        final Bundle arguments = new Bundle();
                        final NoticeWebFragment webFragment = new NoticeWebFragment();
                        final String redirectType = item.redirectType;
                        // A missing redirect type cannot be routed, so the missing-message view is
                        // shown.
                        if (redirectType == null) {
                            messageFragment.showMessageMissing();
                            return;
                        }
                        // A hash code is matched first and equals then confirms it. Each known
                        // type maps to one number from 0 to 6; an unknown string keeps n at -1.
                        switch (redirectType.hashCode()) {
                            default:
                                n = -1;
                                break;
                            case 1857978008:
                                if (redirectType.equals("schedule_window")) {
                                    n = 6;
                                    break;
                                }
                                break;
                            case 1075207656:
                                if (redirectType.equals("announcement_window")) {
                                    n = 5;
                                    break;
                                }
                                break;
                            case 508827168:
                                if (redirectType.equals("transaction_menu")) {
                                    n = 4;
                                    break;
                                }
                                break;
                            case -344742284:
                                if (redirectType.equals("meeting_window")) {
                                    n = 3;
                                    break;
                                }
                                break;
                            case -353390479:
                                if (redirectType.equals("transaction_window")) {
                                    n = 2;
                                    break;
                                }
                                break;
                            case -355043193:
                                if (redirectType.equals("conferenceRoom_menu")) {
                                    n = 1;
                                    break;
                                }
                                break;
                            case -612556701:
                                if (redirectType.equals("vehicle_window")) {
                                    n = 0;
                                    break;
                                }
                                break;
                        }
                        // 6 schedule, 5 announcement, 4 transaction menu, 3 meeting, 2
                        // transaction, 1 meeting room, 0 vehicle; anything else shows the
                        // missing-message view.
                        switch (n) {
                            default:
                                messageFragment.showMessageMissing();
                                break;
                            case 6:
                                // The keyword holds two values separated by "|"
                                if (item.redirectKeyword != null && !item.redirectKeyword.isEmpty()) {
                                    // "|" is escaped because split takes a regular expression. For
                                    // "a|b" this gives ["a", "b"]; a keyword without "|" gives one
                                    // part and shows the missing-message view.
                                    final String[] split = item.redirectKeyword.split("\\|");
                                    if (split.length > 1) {
                                        final String firstPart = split[0];
                                        final String secondPart = split[1];
                                        if (firstPart != null && !firstPart.trim().isEmpty()) {
                                            final HashMap<String, String> scheduleHeaders = ApiHeaders.HEADERS;
                                            final OaApi scheduleApi = (OaApi) ApiClient.getInstance().create(OaApi.class);
                                            // Both parts go to the schedule lookup;
                                            // DeprecatedMessageCallback with mode 1 handles the
                                            // reply on the main thread.
                                            scheduleApi.getScheduleById(ApiHeaders.HEADERS, firstPart, secondPart).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DeprecatedMessageCallback(messageFragment, 1));
                                        }
                                        return;
                                    }
                                    messageFragment.showMessageMissing();
                                    return;
                                }
                                messageFragment.showMessageMissing();
                                break;
                            case 5:
                                // A null or blank announcement id leaves the switch with no
                                // request and no navigation.
                                if (item.redirectKeyword == null || item.redirectKeyword.trim().isEmpty()) {
                                    break;
                                }
                                final String redirectKeyword = item.redirectKeyword;
                                final HashMap<String, String> noticeHeaders = ApiHeaders.HEADERS;
                                final OaApi noticeApi = (OaApi) ApiClient.getInstance().create(OaApi.class);
                                // The announcement is first checked for withdrawal, with the
                                // "announcement" type; MessageStatusCallback with mode 0 gets the
                                // answer.
                                noticeApi.isWithdrawn(ApiHeaders.HEADERS, redirectKeyword, "announcement").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MessageStatusCallback(messageFragment, redirectKeyword, 0));
                                break;
                            case 4:
                                // Mode 0 is Context.MODE_PRIVATE.
                                final SharedPreferences sharedPreferences = messageFragment.requireContext().getSharedPreferences("changeTabbar", 0);
                                // A value one above the stored one always changes the preference,
                                // so listeners on this key fire.
                                final int nextValue = sharedPreferences.getInt("changeTabbarToWorkbench", 0) + 1;
                                // apply writes the new counter in memory right away and to disk in
                                // the background.
                                sharedPreferences.edit().putInt("changeTabbarToWorkbench", nextValue).apply();
                                break;
                            case 3:
                                arguments.putString("title", "会议");
                                // The URL is the base H5 address followed by the meeting index
                                // path; the keyword is passed as noticeId.
                                arguments.putString("url", messageFragment.getString(R.string.h5_base_url) + messageFragment.getString(R.string.h5_meeting_index));
                                arguments.putString("noticeId", item.redirectKeyword);
                                webFragment.setArguments(arguments);
                                ((MainActivity) messageFragment.requireActivity()).switchFragment(webFragment, true);
                                break;
                            case 2:
                                // Transactions open in the message detail with type 0; vehicles
                                // use the same call with type 3.
                                messageFragment.openMessageDetail(item.redirectKeyword, 0);
                                break;
                            case 1:
                                arguments.putString("title", "会议室");
                                arguments.putString("url", messageFragment.getString(R.string.h5_base_url) + messageFragment.getString(R.string.h5_meetingroom_index));
                                // The meeting room page gets an empty noticeId because it does not
                                // open a single record.
                                arguments.putString("noticeId", "");
                                webFragment.setArguments(arguments);
                                ((MainActivity) messageFragment.requireActivity()).switchFragment(webFragment, true);
                                break;
                            case 0:
                                messageFragment.openMessageDetail(item.redirectKeyword, 3);
                                break;
                        }
                    }
                }
                return;
            case 3:
                PostHolder sectionHolder = (PostHolder) holder;
                PostItem section = (PostItem) clickedData;
                String sectionId = section.id;
                MessageListAdapter sectionAdapter = sectionHolder.adapter;
                // As in action 1, every row is redrawn with the new selected id before the
                // fragment is notified.
                sectionAdapter.selectedId = sectionId;
                sectionAdapter.notifyDataSetChanged();
                MessageFragmentCallback sectionCallback = (MessageFragmentCallback) sectionAdapter.listener;
                if (sectionCallback != null) {
                    DeprecatedMessageFragment sectionFragment = sectionCallback.fragment;
                    String str = section.id;
                    // Any earlier post-switch callback is cancelled first. The new callback is
                    // stored on the fragment before subscribe, so the next click can cancel it in
                    // the same way.
                    if (sectionFragment.switchPostCall != null) {
                        sectionFragment.switchPostCall.cancel();
                    }
                    sectionFragment.switchPostCall = new DeprecatedMessageCallback(sectionFragment, 4);
                    // fetchUserInfo gets the post id; the result goes to the stored callback with
                    // mode 4.
                    ApiHeaders.fetchUserInfo(str).subscribe(sectionFragment.switchPostCall);
                }
                return;
            case 4:
                PriorityDialogFragment priorityDialog = (PriorityDialogFragment) holder;
                CheckedTextView checkedTextView = (CheckedTextView) clickedData;
                // Clicking an option that is already checked changes nothing. Otherwise it becomes
                // checked and every other entry in optionCheckBoxes is cleared. The comparison
                // with view assumes the listener is set on the same CheckedTextView that was
                // passed as data.
                if (!checkedTextView.isChecked()) {
                    checkedTextView.setChecked(true);
                    for (CheckedTextView option : priorityDialog.optionCheckBoxes) {
                        if (view != option) {
                            option.setChecked(false);
                        }
                    }
                }
                return;
            case 5:
                FavoriteListObserver noticeListener = (FavoriteListObserver) ((RecordViewHolder) holder).adapter.listener;
                if (noticeListener != null) {
                    WorkbenchHomeFragment workbenchHomeFragment = noticeListener.fragment;
                    // Opens the notice page for this notice id. After the switch, the item is
                    // marked read locally and the unread hint is recomputed.
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "公告");
                    bundle.putString("url", workbenchHomeFragment.getString(R.string.h5_base_url) + workbenchHomeFragment.getString(R.string.h5_notice_index));
                    NoticeItem noticeItem = (NoticeItem) clickedData;
                    bundle.putString("noticeId", noticeItem.id);
                    NoticeWebFragment noticeFragment = new NoticeWebFragment();
                    noticeFragment.setArguments(bundle);
                    ((MainActivity) workbenchHomeFragment.requireActivity()).switchFragment(noticeFragment, true);
                    noticeItem.read = true;
                    workbenchHomeFragment.updateUnreadHint();
                    return;
                }
                return;
            case 6:
                FavoriteListObserver affairListener = (FavoriteListObserver) ((NoticeViewHolder) holder).adapter.listener;
                if (affairListener != null) {
                    WorkbenchHomeFragment homeFragment = affairListener.fragment;
                    app.company.CompanyItem affairItem = (app.company.CompanyItem) clickedData;
                    String affairId = affairItem.key;
                    WorkbenchSearchRefreshListener searchListener = homeFragment.refreshListener;
                    // Entries with a key are affairs and open their H5 page; entries without a key
                    // open the shortcut editor. Both screens get the fragment's refreshListener.
                    if (affairId != null) {
                        // A keyed entry with no url shows a short toast and opens nothing.
                        if (affairItem.url == null || affairItem.url.isEmpty()) {
                            Toast.makeText(homeFragment.requireActivity(), "功能暂未开发", 0).show();
                            return;
                        }
                        Bundle affairArgs = new Bundle();
                        affairArgs.putString("title", affairItem.name);
                        // The item URL is appended after "#" to the base address; url "a/b" gives
                        // base + "#a/b".
                        affairArgs.putString("url", homeFragment.getString(R.string.h5_base_url) + "#" + affairItem.url);
                        NoticeWebFragment affairFragment = new NoticeWebFragment();
                        affairFragment.setArguments(affairArgs);
                        affairFragment.favoriteList = searchListener;
                        ((MainActivity) homeFragment.requireActivity()).switchFragment(affairFragment, true);
                        return;
                    }
                    ShortcutFragment shortcutFragment = new ShortcutFragment();
                    shortcutFragment.router = searchListener;
                    ((MainActivity) homeFragment.requireActivity()).switchFragment(shortcutFragment, true);
                    return;
                }
                return;
            case 7:
                AffairDetailOpener taskOpener = ((TaskViewHolder) holder).adapter.callback;
                if (taskOpener != null) {
                    // In-progress tasks open without a read flag; actions 8 and 10 do the same for
                    // their lists.
                    taskOpener.openAffair((TaskItem) clickedData, false);
                    return;
                }
                return;
            case 8:
                AffairDetailOpener finishedOpener = ((FinishedTaskHolder) holder).adapter.callback;
                if (finishedOpener != null) {
                    finishedOpener.openAffair((TaskItem) clickedData, false);
                    return;
                }
                return;
            case 9:
                CopiedTaskHolder copiedTaskHolder = (CopiedTaskHolder) holder;
                TaskItem copiedTask = (TaskItem) clickedData;
                // Copied tasks ask to be marked read only while unread: read false gives markRead
                // true, read true gives false.
                boolean markRead = !copiedTask.read;
                AffairDetailOpener copiedOpener = copiedTaskHolder.adapter.callback;
                if (copiedOpener != null) {
                    copiedOpener.openAffair(copiedTask, markRead);
                    return;
                }
                return;
            case 10:
                AffairDetailOpener progressOpener = ((ProgressTaskHolder) holder).adapter.callback;
                if (progressOpener != null) {
                    progressOpener.openAffair((TaskItem) clickedData, false);
                    return;
                }
                return;
        }
    }
}
