/*
 * Handles taps on rows of the full shortcut list: action 0 adds the row's item to the fragment's
 * selected list, and any other action opens the item's web page. It reaches the fragment through
 * the adapter's FragmentRef fields on the holder and does nothing when the matching ref is null.
 */
package app.shortcuts;

import app.company.CompanyItem;
import app.notice.NoticeWebFragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.ui.MainActivity;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

public final class ShortcutClickListener implements View.OnClickListener {

    public final int action;
    public final ShortcutItem item;
    public final AllViewHolder holder;

    public ShortcutClickListener(AllViewHolder viewHolder,ShortcutItem shortcutItem, int flag) {
        this.action = flag;
        this.holder = viewHolder;
        this.item = shortcutItem;
    }

    @Override
    public final void onClick(View v){
        ShortcutFragment fragment;
        // 0: add
        if (this.action==0){
            FragmentRef addRef = holder.adapter.addRef;
            if (addRef == null) return;
            fragment = addRef.fragment;
            ArrayList selectedItems = fragment.selectedItems;
            // Selection is capped at seven items; an eighth add shows a toast instead and changes
            // nothing.
            if (selectedItems.size() >= 7) {
                Toast.makeText(fragment.requireActivity(),"最多只能添加7个。",0).show();
            } else {
                // The flag and both lists share the item object, so the all-list row reads it as
                // selected on its rebind. The item is appended, so the insert is reported at the
                // end index, for example 3 after three earlier items.
                this.item.selected = true;
                selectedItems.add(this.item);
                // 通知刷新列表
                RecyclerView.Adapter adapter = fragment.selectedAdapter;
                int position = selectedItems.indexOf(this.item);
                adapter.notifyItemRangeInserted(position, 1);
                adapter = fragment.allAdapter;
                position = fragment.allItems.indexOf(this.item);
                adapter.notifyItemRangeChanged(position, 1);
            }
        } else { //1: detail
            FragmentRef detailRef = holder.adapter.detailRef;
            if (detailRef == null) return;
            fragment = detailRef.fragment;
            CompanyItem shortcut = this.item.shortcut;
            // Items without a key are ignored; items with no url get a toast instead of a page.
            if (shortcut.key != null) {
                String url = shortcut.url;
                if (url != null && !url.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", this.item.shortcut.name);
                    // The page address joins the app's base url string and the item url with '#',
                    // so url "a/b" becomes base#a/b.
                    bundle.putString("url", fragment.getString(R.string.url)+"#"+this.item.shortcut.url);
                    NoticeWebFragment noticeWebFragment = new NoticeWebFragment();
                    noticeWebFragment.setArguments(bundle);
                    noticeWebFragment.favoriteList = fragment.router;
                    ((MainActivity)fragment.requireActivity()).switchFragment(noticeWebFragment, false);
                } else {
                    Toast.makeText(fragment.requireActivity(),"功能暂未开发",0).show();
                }
            }
        }

    }
}
