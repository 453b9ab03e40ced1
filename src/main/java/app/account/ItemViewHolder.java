/*
 * A RecyclerView holder whose TitleBinding is filled in by ItemAdapter after construction; until
 * then it is null.
 */
package app.account;

import android.view.View;

import app.binding.TitleBinding;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ItemViewHolder extends ViewHolder {
    public TitleBinding binding;

    public ItemViewHolder(final View itemView) {
        super(itemView);
    }
}
