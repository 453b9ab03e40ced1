package app.notice;

import androidx.viewpager2.widget.ViewPager2;

import com.lanratra.xinshengjingoa.ui.workbench.WorkbenchHomeFragment;

import app.task.TaskTab;

import androidx.recyclerview.widget.ListAdapter;

/**
 * Runnable bound to the workbench home fragment. Mode 0 advances the top
 * pager to its next page, wrapping around to the first one; any other mode
 * notifies the adapter of the current content page that all of its items
 * changed.
 */
public final class WorkbenchPageSwitcher implements java.lang.Runnable {

    public final int mode;
    public final WorkbenchHomeFragment fragment;

    /**
     * Creates a switcher for the given workbench fragment.
     *
     * @param fragment the workbench home fragment
     * @param mode 0 to advance the top pager, any other value to refresh the current page
     */
    public WorkbenchPageSwitcher(WorkbenchHomeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                // Wraps to page 0 past the last page; for example, with 3 pages, current item 2
                // gives 3, which is reset to 0.
                int next = ((ViewPager2) fragment.binding.pager).getCurrentItem() + 1;
                // a() on the top tab adapter is taken as its page count; with zero pages, next
                // becomes 0.
                if (next > fragment.noticeAdapter.getItemCount() - 1) {
                    next = 0;
                }
                ((ViewPager2) fragment.binding.pager).setCurrentItem(next, true);
                break;
            }
            default: {
                int currentItem = fragment.binding.viewPager.getCurrentItem();
                // The page is looked up by the content pager's position, so the pages list must
                // stay index-aligned with that pager.
                ListAdapter adapter = ((TaskTab) fragment.pagerAdapter.tabs.get(currentItem)).listAdapter;
                int count = adapter.getItemCount();
                // Notifies the whole range 0..count as changed instead of diffing, so every
                // visible row rebinds.
                adapter.notifyItemRangeChanged(0, count);
                break;
            }
        }
    }
}
