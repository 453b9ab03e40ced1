/*
 * Handles a tap on one avatar cell. It records the tapped position as the fragment's selection,
 * then sends the set-avatar request, whose reply goes to the fragment's shared AvatarCallback;
 * that callback reads the same selectedIndex.
 */
package app.account;

import android.view.View;

import app.model.AccountStore;
import app.net.ApiHeaders;

public final class AvatarItemClickListener
        implements View.OnClickListener {
    public final AvatarViewHolder viewHolder;
    public final int position;
    public final DefaultAvatar avatar;

    public  AvatarItemClickListener(AvatarViewHolder viewHolder, int position, DefaultAvatar avatar){
        super();
        this.viewHolder = viewHolder;
        this.position = position;
        this.avatar = avatar;
    }

    @Override
    public final void onClick(View view) {
        // The adapter that owns the holder must be owned by an AvatarFragment, otherwise this cast
        // throws ClassCastException.
        AvatarFragment fragment = (AvatarFragment) this.viewHolder.owner.owner;
        // The index is stored before the request because AvatarCallback reads it on success to
        // choose the portrait type and URL.
        fragment.selectedIndex = this.position;
        AccountStore userInfo = (AccountStore) fragment.viewModel.accountData.getValue();
        if (userInfo == null) {
            return;
        }
        int index = fragment.selectedIndex;
        AvatarCallback avatarCallback = fragment.avatarCallback;
        // Position 0 sends type 1 with no file id. Any other position sends type 0 with this
        // avatar's fileId.
        if (index == 0) {
            ApiHeaders.setAvatar(1, null, userInfo.token)
                    .subscribe(avatarCallback);
        } else {
            ApiHeaders.setAvatar(0, this.avatar.fileId, userInfo.token)
                    .subscribe(avatarCallback);
        }
    }
}
