/*
 * Shows task rows in a RecyclerView in one of four layouts, chosen once by the viewType given to
 * the constructor. onCreateViewHolder inflates the layout for that viewType, looks up each
 * required child view and wraps them in a binding and a holder. onBindViewHolder casts the holder
 * and the list item back to the matching types and fills the row from the item's taskHits or
 * progressHits. viewType 0, 1 and 2 pair TaskRowBinding with TaskViewHolder, FinishedTaskHolder
 * and CopiedTaskHolder; any other value pairs ProgressTaskRowBinding with ProgressTaskHolder. The
 * item list is diffed by the ItemCallback passed in, such as one of the four static DiffCallback
 * instances.
 */
package app.task;

import app.contacts.list.ClickHandler;

import app.message.DiffCallback;

import app.notice.AffairDetailOpener;
import app.notice.NoticeManager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.net.bean.result.data.TaskList;
import com.lanratra.xinshengjingoa.net.bean.result.data.TaskList2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.widget.TaskRowBinding;

import androidx.recyclerview.widget.DiffUtil.ItemCallback;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.net.ApiClient;

import app.util.InflaterUtils;

import app.binding.ProgressTaskRowBinding;

public final class TaskListAdapter extends ListAdapter {
	/**
	 * Ready-made ItemCallback instances for the constructor's diffCallback argument; each
	 * DiffCallback is built with its own int, which this file never reads.
	 */
	public static final DiffCallback taskTypeOne = new DiffCallback(7);
	public static final DiffCallback taskTypeTwo = new DiffCallback(8);
	public static final DiffCallback taskTypeThree = new DiffCallback(9);
	public static final DiffCallback taskTypeFour = new DiffCallback(10);
	public AffairDetailOpener callback;
	/**
	 * Fixed at construction, it alone selects the layout, the holder class and the bind branch, so
	 * one adapter instance only ever shows one kind of row.
	 */
	public final int viewType;

	/**
	 * diffCallback goes to ListAdapter, which uses it to compare the old and new lists when a list
	 * is submitted; viewType is kept for both creating and binding rows.
	 */
	public TaskListAdapter(ItemCallback diffCallback, int viewType) {
		super(diffCallback);
		this.viewType = viewType;
	}

	/**
	 * The holder cast relies on onCreateViewHolder having built the holder under the same
	 * viewType, and the item cast relies on every list item being a TaskItem; a mismatch throws
	 * ClassCastException. Each branch fills its binding's views from the item and then sets the
	 * row's click listener.
	 */
	@Override
	public final void onBindViewHolder(ViewHolder viewHolder, int i) {
		switch (this.viewType) {
			case 0:
				TaskViewHolder taskViewHolder = (TaskViewHolder) viewHolder;
				TaskItem taskItem = (TaskItem) getItem(i);
				TaskList.Hits hits = taskItem.taskHits;
				// When the hits are null, the row is returned without any text or click listener
				// being set.
				if (hits != null) {
					TaskRowBinding binding = taskViewHolder.binding;
					((TextView) binding.extraView).setText(hits.subCategoryValue);
					String str = taskItem.taskHits.categoryValue;
					TextView textView = (TextView) binding.category;
					textView.setText(str);
					// Only an exact match of categoryValue with "OA系统" picks the orange badge;
					// calling equals on the literal means a null categoryValue simply falls to the
					// default badge.
					if ("OA系统".equals(taskItem.taskHits.categoryValue)) {
						textView.setBackgroundResource(R.drawable.category_badge_bg_orange);
					} else {
						textView.setBackgroundResource(R.drawable.category_badge_bg);
					}
					// The creator's user id is turned into a display name through NoticeManager.
					String memberName = NoticeManager.getMemberName(taskItem.taskHits.createdByUserId);
					((TextView) binding.createdBy).setText(memberName);
					String str2 = taskItem.taskHits.processInstanceStartTime;
					TextView textView2 = (TextView) binding.startTime;
					// Start time is expected as "yyyy-MM-dd HH:mm:ss" and shown as "yyyy-MM-dd
					// HH:mm", so the seconds are dropped; null or empty text clears the view.
					if (str2 == null || str2.isEmpty()) {
						textView2.setText((CharSequence) null);
					} else {
						SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
						Date date = null;
						// A ParseException is swallowed so that date stays null and the else
						// branch below clears the text.
						try {
							date = simpleDateFormat2.parse(taskItem.taskHits.processInstanceStartTime);
						} catch (ParseException unused) {
						}
						if (date != null) {
							textView2.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date));
						} else {
							textView2.setText((CharSequence) null);
						}
					}
					// task_processingTime is a limit counted in hours, as the 60 * 60 * 1000
					// factor below shows. Zero means no limit: "无限时" in warningColor with an empty
					// bar.
					int i2 = taskItem.taskHits.task_processingTime;
					TextView textView3 = (TextView) binding.infoView;
					ProgressBar progressBar = (ProgressBar) binding.detailView;
					ConstraintLayout constraintLayout = (ConstraintLayout) binding.root;
					if (i2 == 0) {
						progressBar.setProgress(0);
						textView3.setText("无限时");
						textView3.setTextColor(taskViewHolder.warningColor);
					} else {
						String str3 = taskItem.taskHits.task_taskInstanceStartTime;
						// When the task start time is missing or empty, the bar and label are
						// cleared, so a recycled row does not keep the item it showed before.
						if (str3 != null && !str3.isEmpty()) {
							SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
							Date date2 = null;
							try {
								date2 = simpleDateFormat3.parse(taskItem.taskHits.task_taskInstanceStartTime);
							} catch (ParseException unused2) {
							}
							if (date2 != null) {
								Date date3 = new Date();
								// Remaining ms is the limit in ms minus the time elapsed since the
								// task started. The long cast comes before the multiplication, so
								// a large hour count cannot overflow int. Example: a 2 h limit
								// started 90 min ago gives 7,200,000 - 5,400,000 = 1,800,000 ms
								// left.
								long time = (((long) taskItem.taskHits.task_processingTime) * 60 * 60 * 1000) - (date3.getTime() - date2.getTime());
								// At zero or less the label is "已超时". Under one hour (3,600,000
								// ms) it counts minutes, otherwise hours, both rounded up:
								// 1,800,000 ms gives "剩余30分", and 5,400,000 ms gives ceil(1.5), so
								// "剩余2时".
								if (time <= 0) {
									textView3.setText("已超时");
								} else if (time < 3600000) {
									textView3.setText(String.format(Locale.getDefault(), "剩余%d分", Integer.valueOf((int) Math.ceil(((float) time) / 60000.0f))));
								} else {
									textView3.setText(String.format(Locale.getDefault(), "剩余%d时", Integer.valueOf((int) Math.ceil(((float) time) / 3600000.0f))));
								}
								int i3 = taskViewHolder.errorColor;
								if (time <= 0) {
									progressBar.setProgress(0);
									progressBar.setProgressDrawable(constraintLayout.getResources().getDrawable(R.drawable.progress_red, null));
									textView3.setTextColor(i3);
								} else {
									// Bar fill is the share of the limit still left: 1,800,000 ms
									// of a 2 h limit is 0.5 / 2 * 100 = 25. The clamp to 100
									// covers a start time later than now, where elapsed time is
									// negative and more than the whole limit remains.
									float f = ((((float) time) / 3600000.0f) / ((float) taskItem.taskHits.task_processingTime)) * 100.0f;
									if (f > 100.0f) {
										f = 100.0f;
									}
									progressBar.setProgress((int) f);
									// Less than an hour left gives a red bar with errorColor text,
									// as in the overdue case above; otherwise the bar is blue and
									// the text uses successColor.
									if (time < 3600000) {
										progressBar.setProgressDrawable(constraintLayout.getResources().getDrawable(R.drawable.progress_red, null));
										textView3.setTextColor(i3);
									} else {
										progressBar.setProgressDrawable(constraintLayout.getResources().getDrawable(R.drawable.progress_blue, null));
										textView3.setTextColor(taskViewHolder.successColor);
									}
								}
							} else {
								// An unparseable task start time clears the bar and the label,
								// just as a missing one does.
								progressBar.setProgress(0);
								textView3.setText((CharSequence) null);
							}
						} else {
							progressBar.setProgress(0);
							textView3.setText((CharSequence) null);
						}
					}
					// The listener is rebuilt on every bind, so it carries the item now at this
					// position; each branch passes its own first argument (7, 8, 9 or 10) to
					// ClickHandler.
					constraintLayout.setOnClickListener(new ClickHandler(7, taskViewHolder, taskItem));
					return;
				}
				return;
			case 1:
				// In this layout the binding fields hold, as wired in case 1 of
				// onCreateViewHolder, infoView as the subCategory view, detailView as endTime and
				// extraView as approvalResult.
				FinishedTaskHolder finishedTaskHolder = (FinishedTaskHolder) viewHolder;
				TaskItem taskItem2 = (TaskItem) getItem(i);
				TaskList.Hits hits2 = taskItem2.taskHits;
				if (hits2 != null) {
					TaskRowBinding binding2 = finishedTaskHolder.binding;
					((TextView) binding2.infoView).setText(hits2.subCategoryValue);
					String str4 = taskItem2.taskHits.categoryValue;
					TextView textView4 = (TextView) binding2.category;
					textView4.setText(str4);
					if ("OA系统".equals(taskItem2.taskHits.categoryValue)) {
						textView4.setBackgroundResource(R.drawable.category_badge_bg_orange);
					} else {
						textView4.setBackgroundResource(R.drawable.category_badge_bg);
					}
					String memberName2 = NoticeManager.getMemberName(taskItem2.taskHits.createdByUserId);
					((TextView) binding2.createdBy).setText(memberName2);
					String str5 = taskItem2.taskHits.processInstanceStartTime;
					TextView textView5 = (TextView) binding2.startTime;
					if (str5 == null || str5.isEmpty()) {
						textView5.setText((CharSequence) null);
					} else {
						SimpleDateFormat simpleDateFormat4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
						Date date4 = null;
						try {
							date4 = simpleDateFormat4.parse(taskItem2.taskHits.processInstanceStartTime);
						} catch (ParseException unused3) {
						}
						if (date4 != null) {
							textView5.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date4));
						} else {
							textView5.setText((CharSequence) null);
						}
					}
					// End time follows the same parse-and-shorten rule as the start time and goes
					// into the endTime view.
					String str6 = taskItem2.taskHits.task_taskInstanceEndTime;
					TextView textView6 = (TextView) binding2.detailView;
					if (str6 == null || str6.isEmpty()) {
						textView6.setText((CharSequence) null);
					} else {
						SimpleDateFormat simpleDateFormat5 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
						Date date5 = null;
						try {
							date5 = simpleDateFormat5.parse(taskItem2.taskHits.task_taskInstanceEndTime);
						} catch (ParseException unused4) {
						}
						if (date5 != null) {
							textView6.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date5));
						} else {
							textView6.setText((CharSequence) null);
						}
					}
					// Status values 2, 3 and 5 each get their own label and color; any other
					// value, including 0, shows "事务处理" in colorBlue.
					int i4 = taskItem2.taskHits.task_taskStatus;
					TextView textView7 = (TextView) binding2.extraView;
					if (i4 == 2) {
						textView7.setText("审批拒绝");
						textView7.setTextColor(finishedTaskHolder.colorRed);
					} else if (i4 == 3) {
						textView7.setText("审批通过");
						textView7.setTextColor(finishedTaskHolder.colorGreen);
					} else if (i4 == 5) {
						textView7.setText("事务终止");
						textView7.setTextColor(finishedTaskHolder.colorOrange);
					} else {
						textView7.setText("事务处理");
						textView7.setTextColor(finishedTaskHolder.colorBlue);
					}
					ClickHandler clickHandler = new ClickHandler(8, finishedTaskHolder, taskItem2);
					((ConstraintLayout) binding2.root).setOnClickListener(clickHandler);
					return;
				}
				return;
			case 2:
				// This layout wires extraView to subCategory, infoView to endTime and detailView
				// to the unreadMarker View, matching case 2 of onCreateViewHolder.
				CopiedTaskHolder copiedTaskHolder = (CopiedTaskHolder) viewHolder;
				TaskItem taskItem3 = (TaskItem) getItem(i);
				TaskList.Hits hits3 = taskItem3.taskHits;
				if (hits3 != null) {
					TaskRowBinding binding3 = copiedTaskHolder.binding;
					((TextView) binding3.extraView).setText(hits3.subCategoryValue);
					String str7 = taskItem3.taskHits.categoryValue;
					TextView textView8 = (TextView) binding3.category;
					textView8.setText(str7);
					if ("OA系统".equals(taskItem3.taskHits.categoryValue)) {
						textView8.setBackgroundResource(R.drawable.category_badge_bg_orange);
					} else {
						textView8.setBackgroundResource(R.drawable.category_badge_bg);
					}
					String memberName3 = NoticeManager.getMemberName(taskItem3.taskHits.createdByUserId);
					((TextView) binding3.createdBy).setText(memberName3);
					String str8 = taskItem3.taskHits.processInstanceStartTime;
					TextView textView9 = (TextView) binding3.startTime;
					if (str8 == null || str8.isEmpty()) {
						textView9.setText((CharSequence) null);
					} else {
						SimpleDateFormat simpleDateFormat6 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
						Date date6 = null;
						try {
							date6 = simpleDateFormat6.parse(taskItem3.taskHits.processInstanceStartTime);
						} catch (ParseException unused5) {
						}
						if (date6 != null) {
							textView9.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date6));
						} else {
							textView9.setText((CharSequence) null);
						}
					}
					// End time goes into the endTime view under the same rule as the start time.
					// After it, the unread marker is VISIBLE (0) while the item's read flag is
					// false and GONE (8) once it is true.
					String str9 = taskItem3.taskHits.task_taskInstanceEndTime;
					TextView textView10 = (TextView) binding3.infoView;
					if (str9 == null || str9.isEmpty()) {
						textView10.setText((CharSequence) null);
					} else {
						SimpleDateFormat simpleDateFormat7 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
						Date date7 = null;
						try {
							date7 = simpleDateFormat7.parse(taskItem3.taskHits.task_taskInstanceEndTime);
						} catch (ParseException unused6) {
						}
						if (date7 != null) {
							textView10.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date7));
						} else {
							textView10.setText((CharSequence) null);
						}
					}
					((View) binding3.detailView).setVisibility(taskItem3.read ? 8 : 0);
					ClickHandler clickHandler2 = new ClickHandler(9, copiedTaskHolder, taskItem3);
					((ConstraintLayout) binding3.root).setOnClickListener(clickHandler2);
					return;
				}
				return;
			default:
				// Any viewType other than 0, 1 or 2 lands here, matching the default of
				// onCreateViewHolder; this row reads progressHits rather than taskHits.
				ProgressTaskHolder progressTaskHolder = (ProgressTaskHolder) viewHolder;
				TaskItem taskItem4 = (TaskItem) getItem(i);
				TaskList2.Hits hits4 = taskItem4.progressHits;
				if (hits4 != null) {
					ProgressTaskRowBinding binding4 = progressTaskHolder.binding;
					((TextView) binding4.subCategory).setText(hits4.subCategoryValue);
					String str10 = taskItem4.progressHits.categoryValue;
					TextView textView11 = (TextView) binding4.category;
					textView11.setText(str10);
					if ("OA系统".equals(taskItem4.progressHits.categoryValue)) {
						textView11.setBackgroundResource(R.drawable.category_badge_bg_orange);
					} else {
						textView11.setBackgroundResource(R.drawable.category_badge_bg);
					}
					// Unlike the other rows, the name shown here comes from currentStageHandler,
					// not createdByUserId.
					String memberName4 = NoticeManager.getMemberName(taskItem4.progressHits.currentStageHandler);
					((TextView) binding4.createdBy).setText(memberName4);
					String str11 = taskItem4.progressHits.processInstanceStartTime;
					TextView textView12 = (TextView) binding4.startTime;
					if (str11 == null || str11.isEmpty()) {
						textView12.setText((CharSequence) null);
					} else {
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
						Date date8 = null;
						try {
							date8 = simpleDateFormat.parse(taskItem4.progressHits.processInstanceStartTime);
						} catch (ParseException unused7) {
						}
						if (date8 != null) {
							textView12.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date8));
						} else {
							textView12.setText((CharSequence) null);
						}
					}
					String str12 = taskItem4.progressHits.currentStage;
					TextView textView13 = (TextView) binding4.currentStage;
					if (str12 == null || str12.isEmpty()) {
						textView13.setText((CharSequence) null);
					} else {
						// Every occurrence of the literal "[8456]" is removed from the stage text
						// before it is shown.
						textView13.setText(str12.replace("[8456]", ""));
					}
					String str13 = taskItem4.progressHits.processingProgress;
					ProgressBar progressBar2 = (ProgressBar) binding4.progressBar;
					TextView textView14 = (TextView) binding4.status;
					ConstraintLayout constraintLayout2 = (ConstraintLayout) binding4.root;
					if (str13 == null || str13.isEmpty()) {
						progressBar2.setProgress(0);
					} else {
						// Progress is expected as "done/total". For example, "3/4" gives 75. A
						// missing part or a non-number ends in the catch, which clears the status
						// text; a zero total gives a 0 bar.
						String[] split = taskItem4.progressHits.processingProgress.split("/");
						try {
							// The zero check can run after the division because float division by
							// zero does not throw: "3/0" gives Infinity, which casts to
							// Integer.MAX_VALUE and is then reset. A share over 100, such as "5/4"
							// = 125, is capped below.
							int parseInt = (int) ((((float) Integer.parseInt(split[0])) / ((float) Integer.parseInt(split[1]))) * 100.0f);
							if (Integer.parseInt(split[1]) == 0) {
								parseInt = 0;
							}
							if (parseInt > 100) {
								parseInt = 100;
							}
							textView14.setText(parseInt + "%");
							// Below 100 percent the text is colorBlue over the progress_orange
							// bar; at exactly 100 it turns colorGreen over progress_blue.
							if (parseInt < 100) {
								textView14.setTextColor(progressTaskHolder.colorBlue);
								progressBar2.setProgressDrawable(constraintLayout2.getResources().getDrawable(R.drawable.progress_orange, null));
							} else {
								textView14.setTextColor(progressTaskHolder.colorGreen);
								progressBar2.setProgressDrawable(constraintLayout2.getResources().getDrawable(R.drawable.progress_blue, null));
							}
							progressBar2.setProgress(parseInt);
						} catch (Exception unused8) {
							progressBar2.setProgress(0);
							textView14.setText((CharSequence) null);
						}
					}
					// Status values 2, 4, 5 and 6 replace the percentage text with a fixed label
					// in colorRed and a red bar, and they keep the bar's value. This block must
					// run after the progress block, or the percentage would overwrite the label.
					// Other status values keep the percentage.
					int i5 = taskItem4.progressHits.status;
					int i6 = progressTaskHolder.colorRed;
					if (i5 == 2) {
						textView14.setText("已驳回");
						textView14.setTextColor(i6);
						progressBar2.setProgressDrawable(constraintLayout2.getResources().getDrawable(R.drawable.progress_red, null));
					} else if (i5 == 4) {
						textView14.setText("撤回中");
						textView14.setTextColor(i6);
						progressBar2.setProgressDrawable(constraintLayout2.getResources().getDrawable(R.drawable.progress_red, null));
					} else if (i5 == 5) {
						textView14.setText("已撤回");
						textView14.setTextColor(i6);
						progressBar2.setProgressDrawable(constraintLayout2.getResources().getDrawable(R.drawable.progress_red, null));
					} else if (i5 == 6) {
						textView14.setText("已终止");
						textView14.setTextColor(i6);
						progressBar2.setProgressDrawable(constraintLayout2.getResources().getDrawable(R.drawable.progress_red, null));
					}
					constraintLayout2.setOnClickListener(new ClickHandler(10, progressTaskHolder, taskItem4));
					return;
				}
				return;
		}
	}

	/**
	 * Builds the holder for this.viewType; the int argument from RecyclerView is never consulted,
	 * so every row this adapter creates uses the same layout.
	 */
	@Override
	public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		switch (this.viewType) {
			case 0:
				View inflate = InflaterUtils.inflate(viewGroup, R.layout.task_row, viewGroup, false);
				// The id variable is updated before each lookup, so when a lookup returns null the
				// exception names exactly the view that is missing. infoLayout is only checked for
				// presence and is not kept in the binding.
				int i3 = R.id.infoLayout;
				if ((LinearLayout) ApiClient.findChildView(inflate, R.id.infoLayout) != null) {
					i3 = R.id.progressBar;
					ProgressBar progressBar = (ProgressBar) ApiClient.findChildView(inflate, R.id.progressBar);
					if (progressBar != null) {
						i3 = R.id.startTime;
						TextView textView = (TextView) ApiClient.findChildView(inflate, R.id.startTime);
						if (textView != null) {
							i3 = R.id.status;
							TextView textView2 = (TextView) ApiClient.findChildView(inflate, R.id.status);
							if (textView2 != null) {
								i3 = R.id.subCategory;
								TextView textView3 = (TextView) ApiClient.findChildView(inflate, R.id.subCategory);
								if (textView3 != null) {
									i3 = R.id.category;
									TextView textView4 = (TextView) ApiClient.findChildView(inflate, R.id.category);
									if (textView4 != null) {
										i3 = R.id.createdBy;
										TextView textView5 = (TextView) ApiClient.findChildView(inflate, R.id.createdBy);
										if (textView5 != null) {
											// The views are passed to TaskRowBinding's constructor
											// in this order: root, progressBar, startTime, status,
											// subCategory, category, createdBy.
											TaskRowBinding taskRowBinding = new TaskRowBinding((ConstraintLayout) inflate, progressBar, textView, textView2, textView3, textView4, textView5);
											return new TaskViewHolder(this, taskRowBinding);
										}
									}
								}
							}
						}
					}
				}
				// Reached only when a lookup returned null; getResourceName turns the last id
				// tried into its full resource name for the message.
				String resourceName = inflate.getResources().getResourceName(i3);
				throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
			case 1:
				View inflate2 = InflaterUtils.inflate(viewGroup, R.layout.task_row_finish, viewGroup, false);
				int i4 = R.id.infoLayout;
				if ((LinearLayout) ApiClient.findChildView(inflate2, R.id.infoLayout) != null) {
					i4 = R.id.startTime;
					TextView textView7 = (TextView) ApiClient.findChildView(inflate2, R.id.startTime);
					if (textView7 != null) {
						i4 = R.id.endTime;
						TextView textView8 = (TextView) ApiClient.findChildView(inflate2, R.id.endTime);
						if (textView8 != null) {
							i4 = R.id.subCategory;
							TextView textView9 = (TextView) ApiClient.findChildView(inflate2, R.id.subCategory);
							if (textView9 != null) {
								i4 = R.id.approvalResult;
								TextView textView10 = (TextView) ApiClient.findChildView(inflate2, R.id.approvalResult);
								if (textView10 != null) {
									i4 = R.id.category;
									TextView textView11 = (TextView) ApiClient.findChildView(inflate2, R.id.category);
									if (textView11 != null) {
										i4 = R.id.createdBy;
										TextView textView12 = (TextView) ApiClient.findChildView(inflate2, R.id.createdBy);
										if (textView12 != null) {
											// Fields are set one by one, and case 1 of
											// onBindViewHolder depends on exactly this mapping, so
											// changing one means changing the other.
											TaskRowBinding taskRowBinding2 = new TaskRowBinding();
											taskRowBinding2.root = (ConstraintLayout) inflate2;
											taskRowBinding2.startTime = textView7;
											taskRowBinding2.detailView = textView8;
											taskRowBinding2.infoView = textView9;
											taskRowBinding2.extraView = textView10;
											taskRowBinding2.category = textView11;
											taskRowBinding2.createdBy = textView12;
											return new FinishedTaskHolder(this, taskRowBinding2);
										}
									}
								}
							}
						}
					}
				}
				String resourceName2 = inflate2.getResources().getResourceName(i4);
				throw new NullPointerException("Missing required view with ID: ".concat(resourceName2));
			case 2:
				View inflate3 = InflaterUtils.inflate(viewGroup, R.layout.task_row_copy, viewGroup, false);
				int i5 = R.id.infoLayout;
				if ((LinearLayout) ApiClient.findChildView(inflate3, R.id.infoLayout) != null) {
					i5 = R.id.startTime;
					TextView textView13 = (TextView) ApiClient.findChildView(inflate3, R.id.startTime);
					if (textView13 != null) {
						i5 = R.id.endTime;
						TextView textView14 = (TextView) ApiClient.findChildView(inflate3, R.id.endTime);
						if (textView14 != null) {
							i5 = R.id.subCategory;
							TextView textView15 = (TextView) ApiClient.findChildView(inflate3, R.id.subCategory);
							if (textView15 != null) {
								i5 = R.id.category;
								TextView textView16 = (TextView) ApiClient.findChildView(inflate3, R.id.category);
								if (textView16 != null) {
									i5 = R.id.createdBy;
									TextView textView17 = (TextView) ApiClient.findChildView(inflate3, R.id.createdBy);
									if (textView17 != null) {
										i5 = R.id.unreadMarker;
										View findChildView = ApiClient.findChildView(inflate3, R.id.unreadMarker);
										if (findChildView != null) {
											// Same pattern as above; unreadMarker is kept as a
											// plain View in detailView, because the bind step only
											// changes its visibility.
											TaskRowBinding taskRowBinding3 = new TaskRowBinding();
											taskRowBinding3.root = (ConstraintLayout) inflate3;
											taskRowBinding3.startTime = textView13;
											taskRowBinding3.infoView = textView14;
											taskRowBinding3.extraView = textView15;
											taskRowBinding3.category = textView16;
											taskRowBinding3.createdBy = textView17;
											taskRowBinding3.detailView = findChildView;
											return new CopiedTaskHolder(this, taskRowBinding3);
										}
									}
								}
							}
						}
					}
				}
				String resourceName3 = inflate3.getResources().getResourceName(i5);
				throw new NullPointerException("Missing required view with ID: ".concat(resourceName3));
			default:
				// Pairs with the default of onBindViewHolder; this layout alone is checked for a
				// currentStage view and is wrapped in ProgressTaskRowBinding.
				View inflate4 = InflaterUtils.inflate(viewGroup, R.layout.task_row_progress, viewGroup, false);
				int i6 = R.id.infoLayout;
				if ((LinearLayout) ApiClient.findChildView(inflate4, R.id.infoLayout) != null) {
					i6 = R.id.progressBar;
					ProgressBar progressBar2 = (ProgressBar) ApiClient.findChildView(inflate4, R.id.progressBar);
					if (progressBar2 != null) {
						i6 = R.id.startTime;
						TextView textView18 = (TextView) ApiClient.findChildView(inflate4, R.id.startTime);
						if (textView18 != null) {
							i6 = R.id.status;
							TextView textView19 = (TextView) ApiClient.findChildView(inflate4, R.id.status);
							if (textView19 != null) {
								i6 = R.id.subCategory;
								TextView textView20 = (TextView) ApiClient.findChildView(inflate4, R.id.subCategory);
								if (textView20 != null) {
									i6 = R.id.currentStage;
									TextView textView21 = (TextView) ApiClient.findChildView(inflate4, R.id.currentStage);
									if (textView21 != null) {
										i6 = R.id.category;
										TextView textView22 = (TextView) ApiClient.findChildView(inflate4, R.id.category);
										if (textView22 != null) {
											i6 = R.id.createdBy;
											TextView textView23 = (TextView) ApiClient.findChildView(inflate4, R.id.createdBy);
											if (textView23 != null) {
												ProgressTaskRowBinding progressTaskRowBinding = new ProgressTaskRowBinding((ConstraintLayout) inflate4, progressBar2, textView18, textView19, textView20, textView21, textView22, textView23);
												return new ProgressTaskHolder(this, progressTaskRowBinding);
											}
										}
									}
								}
							}
						}
					}
				}
				// As in the other branches, the message names the first required view that was not
				// found.
				String resourceName4 = inflate4.getResources().getResourceName(i6);
				throw new NullPointerException("Missing required view with ID: ".concat(resourceName4));
		}
	}
}
