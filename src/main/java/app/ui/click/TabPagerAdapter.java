package app.ui.click;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lanratra.xinshengjingoa.core.view.BottomNavigationItem;
import com.lanratra.xinshengjingoa.core.view.BottomNavigationView;

/**
 * One page per bottom-navigation item, in item order; each page is a new instance of the fragment
 * class the item names in the layout.
 */
public final class TabPagerAdapter extends FragmentStateAdapter {

    public final BottomNavigationView navigationView;

    public TabPagerAdapter(BottomNavigationView navigationView, Fragment host) {
        super(host);
        this.navigationView = navigationView;
    }

    @Override
    public int getItemCount() {
        // The page count follows the navigation view's children. Every child must be a
        // BottomNavigationItem, or the cast below fails.
        return navigationView.getChildCount();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        BottomNavigationItem item = (BottomNavigationItem) navigationView.getChildAt(position);
        try {
            // Needs a public no-argument constructor. A private or missing one throws
            // ReflectiveOperationException, which is rethrown with the tab position. The adapter
            // may call this again when it recreates pages.
            return item.getFragmentClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the page of tab " + position, e);
        }
    }
}
