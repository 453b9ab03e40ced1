package app.schedule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


/**
 * RecyclerView 的间距装饰类，用于为列表项设置左、上、右、下边距。
 * <p>
 * 左右边距作用于每一项，上边距仅作用于第一项，下边距仅作用于最后一项，其余项底部使用项间距。
 * 通过 dpToPx 方法可以将 dp 单位转换为像素 px。
 * </p>
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    // 左边距（单位：像素）
    public int leftSpace = 0;
    // 上边距（单位：像素）
    public int topSpace = 0;
    // 右边距（单位：像素）
    public int rightSpace = 0;
    // 下边距（单位：像素）
    public int bottomSpace = 0;
    // 项目之间的间距（单位：像素），仅在非最后一项底部生效
    public int itemSpacing = 0;

    /**
     * 将 dp 单位转换为像素 px。
     *
     * @param context Context 对象
     * @param dp      需要转换的 dp 值
     * @return 转换后的像素值（向上取整）
     */
    public static int dpToPx(Context context, float dp) {
        // 使用 DisplayMetrics 将 dp 转为实际像素
        float px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        );
        // 对像素值向上取整以避免 0.x 导致的丢失
        return (int) Math.ceil(px);
    }

    /**
     * 获取单个项目的边距偏移信息。
     * <p>
     * 通过 position 判断是否为第一项或最后一项，以应用不同的边距。
     * </p>
     *
     * @param outRect 输出参数，用于存储 Rect 的边距信息
     * @param view    当前项的 View
     * @param parent  RecyclerView
     * @param state   RecyclerView 的状态
     */
    @Override
    public final void getItemOffsets(Rect outRect,
                        View view,
                        RecyclerView parent,
                        RecyclerView.State state) {
        // 1) 如果 RecyclerView 没有 Adapter，则不设置任何边距
        RecyclerView.Adapter adapter2 = parent.getAdapter();
        // Without an adapter the item count is unknown, so the first/last test below is skipped
        // and offsets stay as passed in.
        if (adapter2 == null) {
            return;
        }

        // 2) 获取当前项的位置
        int position = parent.getChildAdapterPosition(view);

        // 3) 设置左右边距
        outRect.left = leftSpace;
        // Left and right apply to every item regardless of position.
        outRect.right = rightSpace;

        // 4) 设置上边距，仅列表第一项使用 topSpace
        outRect.top = (position == 0) ? topSpace : 0;

        // 5) 设置下边距，列表最后一项使用 bottomSpace，其余使用 itemSpacing
        outRect.bottom = (position == adapter2.getItemCount() - 1) ? bottomSpace : itemSpacing;
    }

    /**
     * 不绘制额外内容。
     *
     * @param canvas Canvas 对象
     * @param parent RecyclerView
     */
    @Override
    public final void onDraw(Canvas canvas,
                        RecyclerView parent) {
        // no-op
    }
}
