/*
 * Performs one deferred action chosen by a kind number fixed at construction, together with a
 * target and a boolean flag. Kind 0 sets a navigation badge's visibility and remeasures it, and
 * kind 1 decides whether an expandable text needs a toggle button. Kind 2 and every other value
 * pass the flag to a camera object. As a Runnable that holds all its inputs, it can be posted to
 * run later, for example after layout, when view widths are known.
 */
package app.ui.click;

import androidx.camera.camera2.interop.Camera2CameraControl;

import androidx.camera.core.impl.CameraInternal;


import app.callbacks.CameraControlException;

import app.message.ExpandToggleListener;
import app.message.ExpandableTextHolder;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lanratra.xinshengjingoa.core.view.BottomNavigationItem;

public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Kind 0 uses it as the badge visibility, kind 1 as whether the text is expanded, and the
     * camera kinds pass it straight to the camera call.
     */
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
                TextView contentView = holder.contentView;
                // Measuring at the view's current width, with unbounded height, lets getLineCount
                // reflect how the text wraps at that width; more than two lines means a toggle is
                // needed.
                contentView.measure(
                        View.MeasureSpec.makeMeasureSpec(contentView.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                );
                boolean needsToggle = contentView.getLineCount() > 2;
                View toggleButton = holder.hintContainer;
                boolean expanded = this.show;
                // The toggle is shown when the text is expanded or longer than two lines; short,
                // collapsed text hides it and lifts any line limit and ellipsis.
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
                    // Every branch that shows the toggle sets the holder to collapsed, even when
                    // show was true.
                    holder.setExpanded(false);
                } else {
                    toggleButton.setVisibility(View.GONE);
                    contentView.setMaxLines(Integer.MAX_VALUE);
                    contentView.setEllipsize(null);
                }
            }
            // Kind 2 passes show to the camera's active resuming mode; any other kind treats the
            // target as a Camera2CameraControl and sets its active flag.
            case 2 -> {
                ((CameraInternal) this.target).setActiveResumingMode(show);
            }
            default -> {
                ((Camera2CameraControl) this.target).setActive(show);
            }
        }
    }
}
