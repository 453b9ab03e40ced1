package app.home;

import app.callbacks.FragmentViewBinding;

import app.navigation.BottomNavigationHelper;

import app.ui.base.BaseFragment;

import app.ui.click.TabPagerAdapter;

import app.net.ApiClient;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.core.view.BottomNavigationView;

import java.io.File;
import java.util.ArrayList;

public class HomeFragment extends BaseFragment {
    public FragmentViewBinding homeBinding = null;
    public PreferenceChangeListener tabbarListener;
    public PreferenceChangeListener unreadCountListener;

    // Deletes the files below the directory and returns the summed size of the files it tried to delete.
    public static long clearDirectory(File file) {
        long j = 0;
        try {
            if (file.exists()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    for (File file2 : listFiles) {
                        if (file2.isDirectory()) {
                            j += clearDirectory(file2);
                            if (file2.listFiles() == null || file2.listFiles().length == 0) {
                                file2.delete();
                            }
                        } else {
                            j += file2.length();
                            file2.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return j;
    }

    @Override // app.ui.base.BaseFragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.consumeBottomInset = true;
        this.consumeEndInset = true;
    }

    @Override // app.ui.base.BaseFragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131427406, (ViewGroup) null, false);
        int i = R.id.bottom_navigation_view;
        BottomNavigationView bottomNavigationView = (BottomNavigationView) ApiClient.findChildViewById(inflate, R.id.bottom_navigation_view);
        if (bottomNavigationView != null) {
            i = R.id.container;
            if (((FrameLayout) ApiClient.findChildViewById(inflate, R.id.container)) != null) {
                i = R.id.viewPager2;
                ViewPager2 viewPager2 = (ViewPager2) ApiClient.findChildViewById(inflate, R.id.viewPager2);
                if (viewPager2 != null) {
                    this.homeBinding = new FragmentViewBinding((LinearLayout) inflate, bottomNavigationView, viewPager2, 14);
                    return (LinearLayout) inflate;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override // app.ui.base.BaseFragment
    public final void onDestroyView() {
        super.onDestroyView();
        BottomNavigationView bottomNavigationView = (BottomNavigationView) this.homeBinding.primary;
        bottomNavigationView.pager.unregisterOnPageChangeCallback(bottomNavigationView.helper);
        if (this.unreadCountListener != null) {
            requireContext().getSharedPreferences("unread_count", 0).unregisterOnSharedPreferenceChangeListener(this.unreadCountListener);
        }
        if (this.tabbarListener != null) {
            requireContext().getSharedPreferences("changeTabbar", 0).unregisterOnSharedPreferenceChangeListener(this.tabbarListener);
        }
    }

    @Override // app.ui.base.BaseFragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        BottomNavigationView bottomNavigationView = (BottomNavigationView) this.homeBinding.primary;
        ViewPager2 viewPager2 = (ViewPager2) this.homeBinding.secondary;
        bottomNavigationView.pager = viewPager2;
        viewPager2.setAdapter(new TabPagerAdapter(bottomNavigationView, this));
        ViewPager2 viewPager22 = bottomNavigationView.pager;
        BottomNavigationHelper bottomNavigationHelper = bottomNavigationView.helper;
        viewPager22.registerOnPageChangeCallback(bottomNavigationHelper);
        this.unreadCountListener = new PreferenceChangeListener(this, 0);
        SharedPreferences sharedPreferences = requireContext().getSharedPreferences("unread_count", 0);
        sharedPreferences.registerOnSharedPreferenceChangeListener(this.unreadCountListener);
        updateUnreadBadge(sharedPreferences.getInt("unread_message_count", 0));
        this.tabbarListener = new PreferenceChangeListener(this, 1);
        requireContext().getSharedPreferences("changeTabbar", 0).registerOnSharedPreferenceChangeListener(this.tabbarListener);
        try {
            Context context = requireContext();
            File cacheDir = context.getCacheDir();
            if (cacheDir != null && cacheDir.exists()) {
                clearDirectory(cacheDir);
            }
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null && externalCacheDir.exists()) {
                clearDirectory(externalCacheDir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateUnreadBadge(int i) {
        FragmentViewBinding fragmentViewBinding = this.homeBinding;
        if (fragmentViewBinding != null) {
            BottomNavigationView bottomNavigationView = (BottomNavigationView) fragmentViewBinding.primary;
            if (i > 0) {
                if (i < 100) {
                    bottomNavigationView.setBubble(String.valueOf(i));
                } else {
                    bottomNavigationView.setBubble("99+");
                }
                Log.d("HomeFragment", "已调用setBubble显示数量: " + i);
                return;
            }
            bottomNavigationView.setBubble("");
            Log.d("HomeFragment", "已调用setBubble隐藏徽章");
        }
    }
}
