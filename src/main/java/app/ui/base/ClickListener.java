/*
 * One click listener class serving several screens: kind picks both the type target is cast to and
 * the action taken, so a kind paired with the wrong target throws ClassCastException on click.
 * Actions cover going back, closing dialogs, toggling a toolbar, account page rows with cache
 * clearing, and schedule detail and list buttons.
 */
package app.ui.base;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import app.account.AboutFragment;
import app.account.AccountSecurityFragment;
import app.account.BusinessCardFragment;
import app.account.CacheSettingsFragment;
import app.account.SignatureFragment;

import app.binding.AccountPageBinding;
import app.binding.ScheduleDetailBinding;

import app.schedule.ConfirmDialogClickListener;
import app.schedule.ScheduleDetailFragment;
import app.schedule.ScheduleEditFragment2;

import app.ui.click.ClickListenerBase;

import com.lanratra.xinshengjingoa.ui.MainActivity;
import com.lanratra.xinshengjingoa.ui.message.DeprecatedMessageFragment;
import com.lanratra.xinshengjingoa.ui.schedule.ScheduleFragment;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;

public final class ClickListener extends ClickListenerBase {
	public final int kind;
	public final View.OnCreateContextMenuListener target;

	public ClickListener(View.OnCreateContextMenuListener target, int kind) {
		super();
		this.kind = kind;
		this.target = target;
	}

	@Override  // app.ui.click.ClickListenerBase
	public final void onViewClick(View view) {
		switch (kind) {
			case 0: {
				// Inside MainActivity the activity handles going back; in any other host the
				// fragment just removes itself from its parent manager.
				Fragment fragment = (BaseFragment) target;
				FragmentActivity appActivity = fragment.requireActivity();
				if (appActivity instanceof MainActivity) {
					((MainActivity) appActivity).goBack();
				} else {
					FragmentManager manager = fragment.getParentFragmentManager();
					FragmentTransaction transaction = manager.beginTransaction();
					transaction.remove(fragment);
					transaction.commit();
				}

				break;
			}
			case 1: {
				OptionPickerDialog dialog = (OptionPickerDialog) target;
				DialogInterface.OnCancelListener cancelListener = dialog.cancelListener;
				// The cancel listener is told with a null DialogInterface, so it must not use its
				// argument; the dialog is dismissed afterwards either way.
				if (cancelListener != null) {
					cancelListener.onCancel((DialogInterface) null);
				}

				dialog.dismiss();
				break;
			}
			case 2:
				((LoadingDialog) target).cancel();
				break;
			case 3:
				DeprecatedMessageFragment fragmentDeprecatedMessage = (DeprecatedMessageFragment) target;
				// Toolbar visibility is the only state read, so each click flips between hidden
				// and shown.
				if (fragmentDeprecatedMessage.binding19.toolbar.getVisibility() == View.VISIBLE) {
					fragmentDeprecatedMessage.hideToolbar();
				} else {
					fragmentDeprecatedMessage.showToolbar();
				}

				break;
			case 4: {
				CacheSettingsFragment fragmentAccount = (CacheSettingsFragment) target;
				AccountPageBinding binding = fragmentAccount.binding7;
				// The clicked view is matched against the binding's rows by identity; a view that
				// matches none does nothing.
				if (view == binding.signatureItem) {
					((MainActivity) fragmentAccount.requireActivity()).showFragment(new SignatureFragment());
				} else if (view == binding.businessCardItem) {
					((MainActivity) fragmentAccount.requireActivity()).showFragment(new BusinessCardFragment());
				} else if (view == binding.securityItem) {
					((MainActivity) fragmentAccount.requireActivity()).showFragment(new AccountSecurityFragment());
				} else if (view == binding.aboutItem) {
					((MainActivity) fragmentAccount.requireActivity()).showFragment(new AboutFragment());
				} else if (view == binding.clearCacheItem) {
					try {
						// Sizes are summed over the internal and the external cache directory,
						// each skipped if null or absent; e.g. 2 MB freed internally and 1 MB
						// externally gives a toast with formatSize of 3 MB.
						long totalSize = 0;
						Context context = fragmentAccount.requireContext();
						File cacheDir = context.getCacheDir();
						if (cacheDir != null && cacheDir.exists()) {
							totalSize = CacheSettingsFragment.deleteFilesAndSize(cacheDir);
						}

						File externalCacheDir = context.getExternalCacheDir();
						if (externalCacheDir != null && externalCacheDir.exists()) {
							totalSize += CacheSettingsFragment.deleteFilesAndSize(externalCacheDir);
						}

						// The shown size is refreshed before the toast; any exception prints its
						// trace and shows a failure toast instead.
						fragmentAccount.refreshCacheSize();
						Toast.makeText(context, "已清理缓存 " + CacheSettingsFragment.formatSize(totalSize), Toast.LENGTH_SHORT).show();
					} catch (Exception exception) {
						exception.printStackTrace();
						Toast.makeText(fragmentAccount.requireContext(), "清理缓存失败", Toast.LENGTH_SHORT).show();
					}
				}

				break;
			}
			case 5: {
				ScheduleDetailFragment fragmentSchedule = (ScheduleDetailFragment) target;
				ScheduleDetailBinding detailBinding = fragmentSchedule.binding;
				// Ending a repeat and deleting both ask first; the positive button hands this
				// listener to ConfirmDialogClickListener with kind 0 or 1, and the negative button
				// only closes the dialog.
				if (view == detailBinding.endRepeatButton) {
					AlertDialog.Builder builder = new AlertDialog.Builder(fragmentSchedule.requireActivity());
					builder.setMessage("确定要结束重复日程吗？");
					builder.setPositiveButton("确定", new ConfirmDialogClickListener(this, 0));
					builder.setNegativeButton("取消", null);
					builder.show();
				} else if (view == detailBinding.editButton) {
					// The current schedule is copied into the shared view model before the edit
					// screen opens, so the editor starts from it.
					fragmentSchedule.scheduleViewModel.editingSchedule.setValue(fragmentSchedule.schedule.getValue());
					((MainActivity) fragmentSchedule.requireActivity()).showFragment(new ScheduleEditFragment2());
				} else if (view == detailBinding.deleteButton) {
					AlertDialog.Builder builder = new AlertDialog.Builder(fragmentSchedule.requireActivity());
					builder.setMessage("确定要删除日程吗？");
					builder.setPositiveButton("确定", new ConfirmDialogClickListener(this, 1));
					builder.setNegativeButton("取消", null);
					builder.show();
				}

				break;
			}
			// Any kind not listed above, negative values included, clears editingSchedule to null
			// before switching, so the editor opens with no schedule loaded.
			default:
				ScheduleFragment fragmentSchedule = (ScheduleFragment) target;
				fragmentSchedule.viewModel.editingSchedule.setValue(null);
				((MainActivity) fragmentSchedule.requireActivity()).switchFragment(new ScheduleEditFragment2(), true);
		}
	}
}
