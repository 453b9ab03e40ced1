package app.home;

import android.content.SharedPreferences;

import app.net.ApiHeaders;

import com.lanratra.xinshengjingoa.core.view.BottomNavigationView;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final int kind;
    public final HomeFragment owner;

    public PreferenceChangeListener(HomeFragment homeFragment, int i) {
        this.kind = i;
        this.owner = homeFragment;
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        switch (this.kind) {
            case 0:
                HomeFragment homeFragment = this.owner;
                homeFragment.getClass();
                if ("unread_message_count".equals(str)) {
                    homeFragment.updateUnreadBadge(sharedPreferences.getInt(str, 0));
                    return;
                }
                if ("changeTabbarToWorkbench".equals(str)) {
                    ApiHeaders.values.put("跳转到我发起的", "1");
                    ((BottomNavigationView) homeFragment.homeBinding.primary).getChildAt(2).setSelected(true);
                    return;
                }
                return;
            default:
                HomeFragment homeFragment2 = this.owner;
                homeFragment2.getClass();
                if ("changeTabbarToWorkbench".equals(str)) {
                    ApiHeaders.values.put("跳转到我发起的", "1");
                    ((BottomNavigationView) homeFragment2.homeBinding.primary).getChildAt(2).setSelected(true);
                    return;
                }
                return;
        }
    }
}
