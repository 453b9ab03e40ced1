/*
 * Reacts to a search box after each edit completes; the two per-character callbacks do nothing. In
 * mode 0 the trimmed text becomes the contacts fragment's keyword and the fragment reloads.
 * Otherwise the workbench pager receives the untrimmed text as its keyword, but only once
 * NoticeManager reports that everything is loaded.
 */
package app.contacts.list;

import android.text.Editable;
import android.text.TextWatcher;

import app.notice.NoticeManager;
import app.ui.base.BaseFragment;

import com.lanratra.xinshengjingoa.ui.contacts.ContactsFragment;
import com.lanratra.xinshengjingoa.ui.workbench.WorkbenchHomeFragment;

/**
 * 搜索输入框 TextWatcher。mode 区分：
 *
 * mode=0: 通讯录关键字过滤
 * 其他: 工作台搜索
 */
public final class SearchTextWatcher implements TextWatcher {

    public final int mode;
    /**
     * Cast to ContactsFragment in mode 0 and to WorkbenchHomeFragment otherwise; any other type
     * throws on the first edit.
     */
    public final BaseFragment target;

    public SearchTextWatcher(BaseFragment target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (mode) {
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (mode) {
            case 0: {
                // Trimming makes an entry of only spaces count as an empty keyword.
                String text = s.toString().trim();
                ContactsFragment f = (ContactsFragment) target;
                f.searchKeyword = text;
                ContactsFragment.reload(f);
                break;
            }
            default: {
                if (NoticeManager.isAllLoaded()) {
                    WorkbenchHomeFragment f = (WorkbenchHomeFragment) target;
                    // The text is read again from the binding rather than from s, and it is not
                    // trimmed.
                    String text = f.binding.searchInput.getText().toString();
                    f.pagerAdapter.setKeyword(text);
                }
                break;
            }
        }
    }
}
