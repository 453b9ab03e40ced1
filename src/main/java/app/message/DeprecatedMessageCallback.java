package app.message;

import app.badge.BadgeHelper;
import app.net.AbstractCallback;
import com.lanratra.xinshengjingoa.net.bean.result.Result;
import com.lanratra.xinshengjingoa.net.bean.result.data.GetUserCompanyList;
import com.lanratra.xinshengjingoa.net.bean.result.data.GetUserPostList;
import com.lanratra.xinshengjingoa.net.bean.result.data.LoginInfo;
import com.lanratra.xinshengjingoa.net.bean.result.data.MsgCountStatisticsResponse;
import com.lanratra.xinshengjingoa.net.bean.result.data.Schedule;
import app.model.Attendee;
import app.schedule.ScheduleDetailFragment;
import app.model.ScheduleData;
import app.model.ScheduleViewModel;
import app.model.AccountStore;
import com.lanratra.xinshengjingoa.ui.MainActivity;
import com.lanratra.xinshengjingoa.ui.message.DeprecatedMessageFragment;
import app.ui.base.BaseFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.icu.text.SimpleDateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import androidx.lifecycle.ViewModelProvider;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * One callback class shared by several requests; kind picks the response: 0 badge count, 1
 * schedule detail, 2 company list, 3 post list, 4 login switch, any other message statistics.
 */
public final class DeprecatedMessageCallback extends AbstractCallback {

    public final DeprecatedMessageFragment fragment;

    public final int kind;

    public DeprecatedMessageCallback(DeprecatedMessageFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int code, String message) {
        switch (kind) {
            case 0: {
                // A failed count request shows a badge of 0 rather than keeping the old number.
                DeprecatedMessageFragment.updateBadge(this.fragment, 0);
                break;
            }
            case 1: {
                // The fragment may already be detached when the reply arrives; without a context
                // no toast is shown.
                if (this.fragment.getContext() != null) {
                    Toast.makeText(this.fragment.getContext(), "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onRequestFailed(int code, String message) {
        switch (kind) {
            case 0: {
                DeprecatedMessageFragment.updateBadge(this.fragment, 0);
                break;
            }
            case 1: {
                // Unlike onFailure, this shows the server's own message text.
                if (this.fragment.getContext() != null) {
                    Toast.makeText(this.fragment.getContext(), message, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onSuccess(Object result_raw) {
        switch (kind) {
            case 0: {
                @SuppressWarnings("unchecked")
                Result<Integer> result = (Result<Integer>) result_raw;
                Integer count = result.data;
                DeprecatedMessageFragment.updateBadge(this.fragment, count);
                break;
            }
            case 1: {
                @SuppressWarnings("unchecked")
                Result<Schedule> result = (Result<Schedule>) result_raw;

                Schedule item = result.data;

                // Server times must match this pattern exactly; any other shape fails to parse and
                // leaves that date null.
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

                ScheduleData scheduleData = new ScheduleData();

                scheduleData.schedule = item;

                scheduleData.id = item.id;
                scheduleData.userId = item.userId;
                scheduleData.creatorName = item.creatorName;

                ArrayList<Attendee> attendees = new ArrayList<>();
                if (item.users != null) {
                    // The loop runs to users.size() but reads joinUserArray and attendeeNameArray
                    // by the same index, so both lists must be at least that long or get() throws.
                    for (int cnt = 0; cnt < item.users.size(); cnt++) {
                        Attendee attendee = new Attendee();
                        attendee.userId = item.joinUserArray.get(cnt);
                        attendee.name = item.attendeeNameArray.get(cnt);
                        attendees.add(attendee);
                    }
                }

                scheduleData.attendees = attendees;
                scheduleData.name = item.scheduleName;
                scheduleData.description = item.scheduleDescription;

                if (item.startTime != null) {
                    try {
                        scheduleData.startDate = fmt.parse(item.startTime);
                    } catch (ParseException e) {
                        // An unparsable start leaves startDate null, which also keeps allDay false
                        // below.
                        scheduleData.startDate = null;
                    }
                }

                if (item.endTime != null) {
                    try {
                        scheduleData.endDate = fmt.parse(item.endTime);
                    } catch (ParseException e) {
                        scheduleData.endDate = null;
                    }
                }

                scheduleData.allDay = false;
                // 00:00:00 to 23:59:59 counts as an all-day schedule; a missing or unparsable time
                // leaves it a timed one
                if (scheduleData.startDate != null && scheduleData.endDate != null) {
                    Calendar start = Calendar.getInstance();
                    start.setTime(scheduleData.startDate);
                    Calendar end = Calendar.getInstance();
                    end.setTime(scheduleData.endDate);
                    if (start.get(Calendar.HOUR_OF_DAY) == 0 && start.get(Calendar.MINUTE) == 0 && start.get(Calendar.SECOND) == 0 &&
                            end.get(Calendar.HOUR_OF_DAY) == 23 && end.get(Calendar.MINUTE) == 59 && end.get(Calendar.SECOND) == 59) {
                        scheduleData.allDay = true;
                    }
                }


                scheduleData.repeatMode = item.repeatingEvent;
                // "0" means the repeat ends at repeatingEndTime, "1" means no end was given; a
                // null or empty end time counts as none.
                scheduleData.repeatEndMode = (item.repeatingEndTime != null && !item.repeatingEndTime.isEmpty()) ? "0" : "1";
                if (item.repeatingEndTime != null && !item.repeatingEndTime.isEmpty()) {
                    try {
                        scheduleData.repeatEndDate = fmt.parse(item.repeatingEndTime);
                    } catch (ParseException e) {
                        scheduleData.repeatEndDate = null;
                    }
                }

                // marker must be integer text; null or non-numeric text throws
                // NumberFormatException out of onSuccess before navigation.
                scheduleData.priority = Integer.parseInt(item.marker);

                scheduleData.reminderPeriod = item.reminderPeriod;
                scheduleData.reminderType = item.reminderType;


                // ScheduleViewModel is scoped to the host activity
                if (fragment.listState == null) {
                    fragment.listState = new ViewModelProvider(fragment.requireActivity())
                            .get(ScheduleViewModel.class);
                }

                // The model is activity-scoped, so the schedule stays available after this
                // fragment is replaced on the next line.
                fragment.listState.repository.setValue(scheduleData);
                ((MainActivity) fragment.requireActivity()).switchFragment(new ScheduleDetailFragment(), true);
                break;
            }
            case 2: {
                @SuppressWarnings("unchecked")
                Result<List<GetUserCompanyList>> result = (Result<List<GetUserCompanyList>>) result_raw;
                // A null or empty list hides the company selector and detaches its click listener.
                if (result.data != null && !result.data.isEmpty()) {

                    this.fragment.binding19.companyContainer.setVisibility(View.VISIBLE);
                    this.fragment.binding19.companySelector.setOnClickListener(this.fragment.moreClickListener);

                    ArrayList<CompanyItem> companyItems = new ArrayList<>();
                    for (GetUserCompanyList data : result.data) {
                        CompanyItem item = new CompanyItem();
                        item.id = data.companyId;
                        item.name = data.companyName;
                        companyItems.add(item);
                    }

                    this.fragment.companyAdapter.setItems(companyItems);

                    // The selection is looked up among the items just set, so this must follow
                    // setItems.
                    CompanyItem selected = this.fragment.companyAdapter.findSelectedCompany();

                    if (selected != null) {
                        this.fragment.binding19.companyText.setText(selected.name);

                        // Posts are loaded only when a company is selected; otherwise only the
                        // more button is refreshed.
                        this.fragment.loadPosts(selected.id);
                    } else {
                        DeprecatedMessageFragment.updateMoreButton(this.fragment);
                    }
                } else {
                    this.fragment.binding19.companyContainer.setVisibility(View.GONE);
                    this.fragment.binding19.companySelector.setOnClickListener(null);
                }

                break;
            }
            case 3: {
                @SuppressWarnings("unchecked")
                Result<List<GetUserPostList>> result = (Result<List<GetUserPostList>>) result_raw;
                if (result.data != null && !result.data.isEmpty()) {
                    ArrayList<PostItem> postItems = new ArrayList<>();
                    for (GetUserPostList data : result.data) {
                        PostItem item = new PostItem();
                        item.id = data.deptPositionId;
                        item.name = data.deptPositionName;
                        postItems.add(item);
                    }

                    this.fragment.postAdapter.setItems(postItems);

                    PostItem selected = this.fragment.postAdapter.findSelectedPost();

                    if (selected != null) {
                        // The post name is shown inside 【】, e.g. "Sales" becomes "【Sales】".
                        this.fragment.binding19.postText.setText("\u3010" + selected.name + "\u3011");
                    }

                    // The more button is refreshed whether or not a post is selected, and again
                    // when the list is cleared below.
                    DeprecatedMessageFragment.updateMoreButton(this.fragment);
                } else {
                    this.fragment.postAdapter.setItems(null);
                    DeprecatedMessageFragment.updateMoreButton(this.fragment);
                }

                break;
            }
            case 4: {
                @SuppressWarnings("unchecked")
                Result<LoginInfo> result = (Result<LoginInfo>) result_raw;
                // result.data must be non-null here; a null body throws before any check.
                String companyId = result.data.currentCompanyId;
                String postId = result.data.currentPostId;

                // Both ids must be non-empty, otherwise nothing changes.
                if (companyId != null && !companyId.isEmpty() && postId != null && !postId.isEmpty()) {
                    CompanyItem selectedNotice = this.fragment.companyAdapter.findSelectedCompany();
                    PostItem selectedOption = this.fragment.postAdapter.findSelectedPost();

                    // Labels and the stored account change only when the server's current company
                    // and post match what the adapters have selected.
                    if (selectedNotice != null && selectedOption != null && companyId.equals(selectedNotice.id) && postId.equals(selectedOption.id)) {
                        this.fragment.binding19.companyText.setText(selectedNotice.name);
                        this.fragment.binding19.postText.setText("\u3010" + selectedOption.name + "\u3011");

                        AccountStore acct = (AccountStore) this.fragment.viewModel.accountData.getValue();
                        if (acct != null) {
                            acct.currentCompanyId = result.data.currentCompanyId;
                            acct.currentDeptId = result.data.currentDeptId;
                            acct.currentPostId = result.data.currentPostId;
                            // Setting the same object again makes the LiveData notify its
                            // observers of the changed ids.
                            this.fragment.viewModel.accountData.setValue(acct);
                        }

                        this.fragment.hideToolbar();
                    }
                }

                break;
            }
            default: {
                @SuppressWarnings("unchecked")
                Result<MsgCountStatisticsResponse> result = (Result<MsgCountStatisticsResponse>) result_raw;

                if (result.data != null) {
                    Log.d("DeprecatedMessageFragment", "消息数量统计: 总消息=" + result.data.totalMsgCount +
                            ", 未读=" + result.data.unReadMsgCount +
                            ", 已读=" + result.data.readMsgCount);

                    Integer unReadMsgCount = result.data.unReadMsgCount;

                    BaseFragment contactFragment = this.fragment;

                    // A missing unread count is stored as 0.
                    if (unReadMsgCount == null) {
                        unReadMsgCount = 0;
                    }

                    SharedPreferences sharedPreferences = contactFragment.requireContext()
                            .getSharedPreferences("unread_count", Context.MODE_PRIVATE);
                    // apply() writes asynchronously; readers of
                    // "unread_count"/"unread_message_count" may briefly see the old value.
                    sharedPreferences.edit().putInt("unread_message_count", unReadMsgCount).apply();

                    // BadgeHelper is told only when the server sent a count; a stored 0 from a
                    // null count is not passed on.
                    if (result.data.unReadMsgCount != null) {
                        BadgeHelper.logUnread(contactFragment.requireContext(), result.data.unReadMsgCount);
                    }
                }

                break;
            }
        }
    }
}
