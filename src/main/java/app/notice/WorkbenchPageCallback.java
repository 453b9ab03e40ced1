package app.notice;

import android.os.Handler;

import com.google.android.material.appbar.AppBarLayout;
import com.lanratra.xinshengjingoa.core.view.PagerView;
import com.lanratra.xinshengjingoa.ui.workbench.WorkbenchHomeFragment;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Reacts to page changes of two workbench pagers, chosen by mode. For the tab pager, it collapses
 * the app bar once a swipe settles and keeps a one-minute tabRunnable timer running only on tabs 0
 * and 3. For the top pager, it stops the three-second auto-advance while the user drags and
 * restarts it when paging stops or a page is selected. It also updates the page indicator and the
 * title.
 */
public final class WorkbenchPageCallback extends ViewPager2.OnPageChangeCallback {
    public final WorkbenchHomeFragment fragment;
    // 0: tab pager; otherwise: the auto-scrolling top pager
    public final int mode;

    public WorkbenchPageCallback(WorkbenchHomeFragment workbenchHomeFragment, int i) {
        this.mode = i;
        this.fragment = workbenchHomeFragment;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        switch (this.mode) {
            case 0:
                // State 0 is ViewPager2's idle state, so the bar collapses only after the swipe
                // has fully settled.
                if (i == 0) {
                    ((AppBarLayout) this.fragment.binding20.appBar).setExpanded(false);
                    return;
                }
                return;
            default:
                Handler handler = this.fragment.handler;
                // State 1 is dragging, which stops the auto-advance. State 2, settling, is
                // ignored, and the timer is restarted only at idle.
                if (i == 1) {
                    handler.removeCallbacks(this.fragment.refreshRunnable);
                    return;
                } else if (i != 0) {
                    return;
                } else {
                    // The runnable is removed before it is posted again, so only one pending run
                    // stays queued at a time.
                    handler.removeCallbacks(this.fragment.refreshRunnable);
                    handler.postDelayed(this.fragment.refreshRunnable, 3000L);
                    return;
                }
        }
    }

    @Override
    public final void onPageSelected(int i) {
        switch (this.mode) {
            case 0:
                Handler handler = this.fragment.uiHandler;
                // On tabs 0 and 3 the runnable is rescheduled 60 seconds after each selection. Any
                // other tab cancels it.
                if (i == 0 || i == 3) {
                    handler.removeCallbacks(this.fragment.tabRunnable);
                    handler.postDelayed(this.fragment.tabRunnable, 60000L);
                    return;
                }
                handler.removeCallbacks(this.fragment.tabRunnable);
                return;
            default:
                Handler bannerHandler = this.fragment.handler;
                // Selecting a page restarts the three-second countdown, so a manual swipe gets a
                // full interval before the next advance.
                bannerHandler.removeCallbacks(this.fragment.refreshRunnable);
                bannerHandler.postDelayed(this.fragment.refreshRunnable, 3000L);
                ((PagerView) this.fragment.binding20.pagerView).setCount(this.fragment.noticeAdapter.getItemCount());
                ((PagerView) this.fragment.binding20.pagerView).setCurrent(i);
                // The title shows the selected item's boardName. Index i must be within the
                // adapter's current list.
                this.fragment.binding20.titleView.setText(((NoticeItem) this.fragment.noticeAdapter.getCurrentList().get(i)).boardName);
                return;
        }
    }
}
