package app.navigation;

import androidx.viewpager2.widget.ViewPager2;

import com.lanratra.xinshengjingoa.core.view.BottomNavigationView;

/**
 * Keeps the bottom navigation in step with the pager: the item of the page shown is selected.
 */
public final class BottomNavigationHelper extends ViewPager2.OnPageChangeCallback {

    public final int kind;
    public final BottomNavigationView navigationView;

    public BottomNavigationHelper(int kind, BottomNavigationView navigationView) {
        this.kind = kind;
        this.navigationView = navigationView;
    }

    @Override
    public void onPageSelected(int position) {
        // A page index past the last item is ignored. Only the new item is marked selected, and
        // kind is not read here.
        if (position < navigationView.getChildCount()) {
            navigationView.getChildAt(position).setSelected(true);
        }
    }
}
