package app.ui.click;

import app.callbacks.CallbackCompleter;

import app.camera.CameraExecutor;
import app.camera.CameraTask;
import app.camera.PreviewSession;

import app.camera.control.CameraControl;

import app.callbacks.CameraControlException;

import app.message.ExpandToggleListener;
import app.message.ExpandableTextHolder;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lanratra.xinshengjingoa.core.view.BottomNavigationItem;

/**
 * Runnable posted to run later; kind selects the action, target must match that branch's cast, and
 * show carries the visible, expanded or active flag.
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean show;

    public DelayedTask(Object target, boolean show, int kind) {
        this.kind = kind;
        this.target = target;
        this.show = show;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0 -> {
                final TextView bubbleView = ((BottomNavigationItem) this.target).bubbleView;
                Log.d("BottomNavigationItem", "延迟检查 - 文本: " + bubbleView.getText());
                int visibility = show ? View.VISIBLE : View.GONE;
                Log.d("BottomNavigationItem", "延迟检查 - 可见性: " + visibility);
                bubbleView.setVisibility(visibility);
                // 强制重新测量角标尺寸
                bubbleView.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                );
                Log.d("BottomNavigationItem", "角标尺寸 - 宽度: "+bubbleView.getMeasuredWidth()+", 高度: "+bubbleView.getMeasuredHeight());
            }
            case 1 -> {
                ExpandableTextHolder holder = (ExpandableTextHolder) this.target;
                TextView contentView = holder.contentText;
                // Measuring at the current width with unbounded height gives the full line count
                // before any two-line limit is applied.
                contentView.measure(
                        View.MeasureSpec.makeMeasureSpec(contentView.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                );
                boolean needsToggle = contentView.getLineCount() > 2;
                View toggleButton = holder.toggleView;
                boolean expanded = this.show;
                // The toggle shows when the text is already expanded or runs past two lines; short
                // collapsed text hides it and is shown in full.
                if (expanded || needsToggle) {
                    toggleButton.setVisibility(View.VISIBLE);

                    // 设置按钮状态
                    if (expanded) {
                        toggleButton.setOnClickListener(new ExpandToggleListener(holder, 1));
                    } else {
                        toggleButton.setOnClickListener(new ExpandToggleListener(holder, 2));
                    }

                    // 初始状态为收起
                    if (needsToggle) {
                        contentView.setMaxLines(2);
                        contentView.setEllipsize(TextUtils.TruncateAt.END);
                    }
                    // The holder is always set collapsed here, even when show is true.
                    holder.setExpanded(false);
                } else {
                    toggleButton.setVisibility(View.GONE);
                    contentView.setMaxLines(Integer.MAX_VALUE);
                    contentView.setEllipsize(null);
                }
            }
            case 2 -> {
                PreviewSession session = (PreviewSession) this.target;
                // Assignment, not comparison: pending takes show, and the update runs only when
                // show is true and state is 2.
                if (session.pending = show) {
                    if (session.state == 2) {
                        session.updateSession(false);
                    }
                }
            }
            default -> {
                CameraControl control = (CameraControl) this.target;
                // Only a change of the active flag acts, so repeated calls with the same value do
                // nothing.
                if (control.active != show) {
                    control.active = show;
                    if (show) {
                        if (control.pendingStart) {
                            CameraExecutor executor = (CameraExecutor) control.executor;
                            CameraTask thechecker = new CameraTask(executor, 1);
                            executor.executor.execute(thechecker);
                            // pendingStart is cleared after the task is queued, so a deferred
                            // start is issued once.
                            control.pendingStart = false;
                        }
                    } else {
                        CallbackCompleter completer = (CallbackCompleter) control.completer;
                        if (completer != null) {
                            CameraControlException error = new CameraControlException("The camera control has became inactive.");
                            completer.fail(error);
                            // Failing the waiting completer and then dropping it means each
                            // request is failed once and later deactivations skip it.
                            control.completer = null;
                        }
                    }
                }
            }
        }
    }
}
