/*
 * Serves two lists from one RecyclerView adapter, chosen by the viewType fixed at construction:
 * the option rows of an OptionPickerDialog or the avatar rows of an AvatarFragment. Each method
 * casts owner to the matching type and reads its data from there, items for options and avatarList
 * for avatars, so owner must be that type. Avatar rows also read the current account from the
 * fragment's view model to decide how the portrait is drawn and which row carries the selection
 * mark.
 */
package app.ui.base;

import app.account.AvatarFragment;
import app.account.AvatarItemClickListener;
import app.account.AvatarViewHolder;
import app.account.DefaultAvatar;
import app.callbacks.FragmentViewBinding;
import app.callbacks.AvatarItemBinding;
import app.model.AccountStore;

import app.util.InflaterUtils;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanratra.xinshengjingoa.core.view.PortraitView;

import app.net.ApiClient;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

public final class PickerAdapter extends RecyclerView.Adapter {
    // 0: option list of an OptionPickerDialog, otherwise the avatar list of an AvatarDialog
    public final int viewType;
    /**
     * Source of the rows; it is cast per viewType in each method, so a mismatched owner and type
     * throws ClassCastException.
     */
    public final DialogFragment owner;

    public PickerAdapter(DialogFragment dialog, int type){
        super();
        this.viewType = type;
        this.owner = dialog;
    }

    @Override // recycler.ItemAdapter
    public final int getItemCount() {
        switch(this.viewType){
            case 0:
                var items = ((OptionPickerDialog)this.owner).items;
                // A null items array counts as zero rows, so the adapter can be attached before
                // items is set.
                return items == null ? 0 : items.length;
            default:
                return ((AvatarFragment)this.owner).avatarList.size();
        }
    }

    @Override // recycler.ItemAdapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch(this.viewType){
            case 0:
                var dialog = (OptionPickerDialog)this.owner;
                var inflater = dialog.getLayoutInflater();
                // Falls back to asking the dialog for an inflater when getLayoutInflater returns
                // null.
                if (inflater == null) {
                    inflater = dialog.onGetLayoutInflater(null);
                }
                // Inflated without a parent; a missing title view throws NullPointerException
                // naming its resource.
                var v = inflater.inflate(2131427510, null, false);
                var texttitle = (TextView) ApiClient.findChildViewById(v, 2131231507);
                if (texttitle == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(2131231507)));
                } else {
                    var lay = (RelativeLayout) v;
                    var bd = new FragmentViewBinding(17, lay, texttitle);
                    return new ItemViewHolder(this,bd);
                }
            default:
                // Both the portrait view and the selection icon must exist, or
                // NullPointerException names the missing one.
                var avatarView = InflaterUtils.inflate(viewGroup, 2131427442, viewGroup, false);
                var portraitView = (PortraitView) ApiClient.findChildViewById(avatarView, 2131231030);
                if (portraitView != null) {
                    var icSelect = (ImageView) ApiClient.findChildViewById(avatarView, 2131231063);
                    if (icSelect != null) {
                        var rootView = (ConstraintLayout) avatarView;
                        var b = new AvatarItemBinding(rootView, portraitView, icSelect,20);
                        return new AvatarViewHolder(this,b);
                    } else {
                        throw new NullPointerException("Missing required view with ID: ".concat(avatarView.getResources().getResourceName(2131231063)));
                    }
                } else {
                    throw new NullPointerException("Missing required view with ID: ".concat(avatarView.getResources().getResourceName(2131231030)));
                }
        }
    }

    @Override // recycler.ItemAdapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        var owner = this.owner;
        switch(this.viewType){
            case 0:
                ItemViewHolder holder = (ItemViewHolder)viewHolder;
                // A null item shows as empty text and any other uses toString. The click listener
                // captures this row's position and item.
                var item = ((OptionPickerDialog)owner).items[position];
                var textTitle = (TextView)(holder.binding.secondary);
                if (item == null) {
                    textTitle.setText("");
                } else {
                    textTitle.setText(item.toString());
                }
                var root = (RelativeLayout)(holder.binding.primary);
                root.setOnClickListener(new DialogClickListener(holder, position, item));
                break;
            default:
                var avatarHolder = (AvatarViewHolder)viewHolder;
                var avatar = (DefaultAvatar)((AvatarFragment)owner).avatarList.get(position);
                // The row's adapter position decides how the row is drawn, while the avatar itself
                // is looked up by the bound position.
                var type = avatarHolder.getAdapterPosition();
                var account = (AccountStore) ((AvatarFragment)avatarHolder.owner.owner).viewModel.accountData.getValue();
                // With no account loaded nothing is bound, so a recycled row keeps the state left
                // by its earlier bind.
                if(account != null){
                    var binding = avatarHolder.binding;
                    boolean unknownType = type == 0;
                    // Row 0 draws a generated portrait from the account's gender and name, with
                    // gender 0 mapped to 0 and any other value to 1. Other rows draw the avatar's
                    // image URL.
                    if(unknownType){
                        var portaitView = (PortraitView)(binding.firstView);
                        portaitView.setMode(0);
                        portaitView.setGender(account.gender == 0 ? 0 : 1);
                        portaitView.setName(account.userName);
                    }else{
                        var portaitView = (PortraitView)(binding.firstView);
                        portaitView.setMode(1);
                        portaitView.setImageUrl(avatar.fileUrl);
                    }
                    // Row 0 gets the mark when portraitType is 1. A later row gets it when
                    // portraitType is 0 and portraitUrl equals its fileUrl. Visibility 0 is
                    // VISIBLE and 8 is GONE. Example: portraitType 0 with portraitUrl equal to row
                    // 2's fileUrl shows the mark on row 2 and hides it on row 0.
                    boolean isSelected = type == 0 && account.portraitType == 1;
                    if(isSelected){
                        ((ImageView)(binding.secondView)).setVisibility(0);
                    }else{
                        boolean customSelected = type > 0 && account.portraitType == 0;
                        if(customSelected){
                            var portraitUrl = account.portraitUrl;
                            boolean matches;
                            // A null portraitUrl never matches.
                            if(portraitUrl != null && portraitUrl.equals(avatar.fileUrl)){
                                matches = true;
                            }else{
                                matches = false;
                            };
                            if(matches){
                                ((ImageView)(binding.secondView)).setVisibility(0);
                            }else{
                                ((ImageView)(binding.secondView)).setVisibility(8);
                            }
                        }else{
                            ((ImageView)(binding.secondView)).setVisibility(8);
                        }
                    }
                    var rootLayout = (ConstraintLayout)(binding.root);
                    // The listener gets the row position and its avatar, row 0 included.
                    rootLayout.setOnClickListener(new AvatarItemClickListener(avatarHolder, type, avatar));
                }
                break;
        }
    }
}
