/*
 * Builds the schedule-marker dialog. onCreate sets its style and cancelability, and onCreateView
 * then inflates the layout. It looks up each required view, throwing if any is absent, wraps them
 * in PriorityOptionsBinding and wires the clicks. The root and the close icon share one
 * PriorityOptionClickListener (kind 0), while the confirm button gets kind 1. Each option gets a
 * ClickHandler of kind 4 carrying that option's view. selectedIndex chooses the option checked
 * when the view is built, so a caller must set it before the dialog is shown to preselect a
 * marker.
 */
package app.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.contacts.list.ClickHandler;
import app.net.ApiClient;

import androidx.fragment.app.DialogFragment;

import com.lanratra.xinshengjingoa.R;

/**
 * 日程标记选择弹窗（紧急/一般/其他/重要）。
 * <p>
 * 提供四个选项。确认后将选中项索引回调给监听者（如日程编辑页）。
 * </p>
 */
public class PriorityDialogFragment extends DialogFragment {

    // 回调监听：接收用户选择的日程标记
    public ScheduleDetailObserver listener;
    // 视图绑定对象：持有根视图与核心控件引用
    public PriorityOptionsBinding binding = null;
    // 四个可选项的 CheckedTextView 引用，便于统一管理选中态
    public final CheckedTextView[] optionCheckBoxes = new CheckedTextView[4];
    // 关闭弹窗的点击监听器
    public final PriorityOptionClickListener dismissListener =
            new PriorityOptionClickListener(PriorityDialogFragment.this, 0);
    // 当前被选中的选项索引；默认 0；用于首次展示时做默认选中
    public int selectedIndex = 0;
    // 确认选择的点击监听器
    public final PriorityOptionClickListener confirmListener =
            new PriorityOptionClickListener(PriorityDialogFragment.this, 1);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These two calls configure the dialog before its view is built in onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ScheduleDialog);
        // With cancelable true, the back key can close the dialog besides the dismiss listener
        // below.
        setCancelable(true);
    }

    // 构建弹窗 UI：inflate → 绑定 → 设置点击事件 → 设置默认选中 → 返回 View
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself; container
        // only supplies layout parameters.
        View root = inflater.inflate(2131427393, container, false);

        // 1) 确认按钮
        View confirmButtonView = ApiClient.findChildView(root, 2131230842);
        // 2) 第一项 CheckedTextView
        View optionOneView = ApiClient.findChildView(root, 2131230895);
        // 3) 第二项 CheckedTextView
        View optionTwoView = ApiClient.findChildView(root, 2131230896);
        // 4) 第三项 CheckedTextView
        View optionThreeView = ApiClient.findChildView(root, 2131230897);
        // 5) 第四项 CheckedTextView
        View optionFourView = ApiClient.findChildView(root, 2131230912);
        // 6) 关闭图标
        View closeIconView = ApiClient.findChildView(root, 2131231052);
        // 7) Guideline，仅校验存在
        Guideline guidelineView = (Guideline) ApiClient.findChildView(root, 2131231163);

        // 逐项校验必需视图
        if (confirmButtonView == null) {
            // The message turns the id into its resource name, so a layout mismatch names the
            // missing view. Throwing here fails onCreateView, so the dialog never shows with a
            // partial binding.
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(2131230842));
        }
        if (optionOneView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(2131230895));
        }
        if (optionTwoView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(2131230896));
        }
        if (optionThreeView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(2131230897));
        }
        if (optionFourView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(2131230912));
        }
        if (closeIconView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(2131231052));
        }
        // The guideline is only checked for presence; it is not passed into the binding.
        if (guidelineView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(2131231163));
        }

        // The casts rely on the widget types in the layout; a different type there would throw
        // ClassCastException at this point.
        binding = new PriorityOptionsBinding(
                (ConstraintLayout) root,
                (Button) confirmButtonView,
                (CheckedTextView) optionOneView,
                (CheckedTextView) optionTwoView,
                (CheckedTextView) optionThreeView,
                (CheckedTextView) optionFourView,
                (ImageView) closeIconView
        );

        // 根布局点击与关闭图标点击都关闭弹窗（复用同一监听器）
        root.setOnClickListener(dismissListener);
        ((ImageView) binding.closeIcon).setOnClickListener(dismissListener);
        // 确认按钮点击
        ((Button) binding.confirmButton).setOnClickListener(confirmListener);

        // 收集四个选项到数组，后续统一管理选中态
        optionCheckBoxes[0] = (CheckedTextView) binding.optionOne;
        // Indices 0 to 3 are the values written back as the priority marker, so order here defines
        // their meaning.
        optionCheckBoxes[1] = (CheckedTextView) binding.optionTwo;
        optionCheckBoxes[2] = (CheckedTextView) binding.optionThree;
        // All four slots must be filled before the check below, which indexes the array with
        // selectedIndex; a value outside 0 to 3 would throw ArrayIndexOutOfBoundsException there.
        optionCheckBoxes[3] = (CheckedTextView) binding.optionFour;

        // 展示时默认选中 selectedIndex 对应的选项
        optionCheckBoxes[selectedIndex].setChecked(true);

        // 为每个选项绑定点击处理
        for (View optionView : optionCheckBoxes) {
            // Each option gets its own handler holding the fragment and that option's view, so the
            // shared handler class can tell which option was tapped. The loop runs over all four
            // slots, which is why every slot is set beforehand.
            optionView.setOnClickListener(new ClickHandler(4, PriorityDialogFragment.this, optionView));
        }

        // 返回构建好的根视图
        return (ConstraintLayout) binding.root;
    }
}
