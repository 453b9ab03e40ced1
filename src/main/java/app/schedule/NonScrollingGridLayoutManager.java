package app.schedule;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 固定列数的 GridLayoutManager，{@link #canScrollVertically()} 在所有分支下均返回 false。
 *
 * @see GridLayoutManager
 */
public final class NonScrollingGridLayoutManager extends GridLayoutManager {
    /**
     * Stored only to pick a branch in canScrollVertically(); every branch gives the same result.
     */
    public final int orientation;

    /**
     * @param spanCount 列数（网格的列数）
     * @param orientation 分支选择值，各分支结果相同
     */
    public NonScrollingGridLayoutManager(int spanCount, int orientation) {
        // GridLayoutManager does not use the Context it is given.
        super(null, spanCount);
        this.orientation = orientation;
    }

    /**
     * 任意分支均返回 false。
     *
     * @return false
     */
    @Override
    public final boolean canScrollVertically() {
        // Changing one case alone would make the grid behave differently per orientation value.
        switch (orientation) {
            case 0 -> {
                return false;
            }
            case 1 -> {
                return false;
            }
            case 2 -> {
                return false;
            }
            default -> {
                return false;
            }
        }
    }
}
