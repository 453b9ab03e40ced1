/*
 * Lets the user pick and order up to seven shortcuts from the ones their account may use. onCreate
 * builds allItems from the bundled shortcut list, filtered by the stored permission keys, and
 * marks as selected those present in the activity's AccountViewModel keysData. onCreateView
 * inflates and binds the layout, and onViewCreated wires the selected grid, the full list and drag
 * reordering to those lists. selectedItems and allItems hold the same ShortcutItem objects, so a
 * selected flag changed through one list shows in the other.
 */
package app.shortcuts;

import app.model.AccountStore;
import app.account.AccountViewModel;
import app.binding.ItemRowBinding;
import app.callbacks.ErrorToaster;
import app.callbacks.FragmentViewBinding;
import app.callbacks.ShortcutFragmentBinding;
import app.company.CompanyItem;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;
import app.notice.WorkbenchSearchRefreshListener;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import app.schedule.NonScrollingGridLayoutManager;
import app.ui.base.BaseFragment;
import app.ui.click.ClickDispatcher;

import androidx.lifecycle.ViewModelProvider;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratra.xinshengjingoa.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import androidx.recyclerview.widget.ItemTouchHelper;

public class ShortcutFragment extends BaseFragment {

    /**
     * Obtained from the activity's ViewModelStore with the provider key built in onCreate.
     */
    public AccountViewModel viewModel;
    /**
     * Passed to each opened web page as its favoriteList.
     */
    public WorkbenchSearchRefreshListener router;
    /**
     * Also the list shown by selectedAdapter, reordered by DragCallback and appended to by
     * ShortcutClickListener.
     */
    public final ArrayList selectedItems;
    public final ArrayList allItems;
    public ShortcutFragmentBinding binding;
    /**
     * Permission keys from AccountStore; only shortcuts whose key appears here enter allItems.
     */
    public final ArrayList savedKeys;
    public SelectedAdapter selectedAdapter;
    public AllAdapter allAdapter;
    /**
     * All three refs wrap this fragment; each adapter slot that needs a click target gets one of
     * them.
     */
    public final FragmentRef selectedRef;
    public final FragmentRef addRef;    //添加引用
    public final FragmentRef detailRef; //列表详情引用

    public ShortcutFragment() {
        viewModel = null;
        router = null;
        selectedItems = new ArrayList();
        allItems = new ArrayList();
        savedKeys = new ArrayList();
        selectedAdapter = null;
        allAdapter = null;
        selectedRef = new FragmentRef(this);
        addRef = new FragmentRef(this);
        detailRef = new FragmentRef(this);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FragmentActivity activity = this.requireActivity();
        ViewModelStore store = activity.getViewModelStore();
        ViewModelProvider.Factory shortOwner = activity.getDefaultViewModelProviderFactory();
        ViewModelProvider provider = ErrorToaster.createProvider(shortOwner,"factory",store, shortOwner, activity.getDefaultViewModelCreationExtras());
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(AccountViewModel.class);
        String viewModelName = viewModelClass.getQualifiedName();
        if (viewModelName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // This string matches the key ViewModelProvider uses by default for this class.
        String ownerStr = "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(viewModelName);
        this.viewModel = (AccountViewModel) provider.get(ownerStr, AccountViewModel.class);

        List tempSavedKeys = AccountStore.getInstance(this.requireContext()).permissions;
        if (tempSavedKeys!=null){
            this.savedKeys.addAll(tempSavedKeys);
        }

        ArrayList tempSelectedItems =  selectedItems;
        // Both lists are emptied before rebuilding, so a repeated onCreate does not duplicate
        // rows.
        tempSelectedItems.clear();
        ArrayList tempAllItems = allItems;
        tempAllItems.clear();

        FragmentViewBinding json = FragmentViewBinding.loadShortcuts(this.requireContext());
        // Walks the bundled shortcut entries in order, so allItems keeps the file's order rather
        // than the order of savedKeys.
        for (int i = 0;i<((JSONArray)json.secondary).length();i++){
            CompanyItem companyItem = null;
            try{
                 companyItem = FragmentViewBinding.parsePermissionInfo(((JSONArray) json.secondary).getJSONObject(i));
            } catch (JSONException e) {}
            String savedJsonKey = companyItem.key;
            Iterator savedInter = savedKeys.iterator();
            // Starts true and becomes false only when keysData already holds this key, so selected
            // reflects the account's current shortcuts.
            boolean isBreak = true;
            while (savedInter.hasNext()){
                String key = (String) savedInter.next();
                if (!key.equals(savedJsonKey)) {
                    continue;
                }
                ShortcutItem shortcutItem = new ShortcutItem();
                shortcutItem.selected = false;
                shortcutItem.shortcut = companyItem;

                List accountItems = (List) viewModel.keysData.getValue();
                if (accountItems != null) {
                    Iterator accountInter = accountItems.iterator();
                    while (accountInter.hasNext()){
                        CompanyItem accountItem = (CompanyItem) accountInter.next();
                        if (accountItem.key.equals(companyItem.key)) {
                            isBreak = false;
                            break;
                        }
                    }
                }
                shortcutItem.selected = !isBreak;
                tempAllItems.add(shortcutItem);
                if (shortcutItem.selected) {
                    tempSelectedItems.add(shortcutItem);
                }
                // Stops at the first matching saved key, so a key listed twice still adds the
                // entry only once.
                break;
            }
        }
        // 前4个默认添加
        if (tempSelectedItems.isEmpty()) {
            // With nothing selected, the first four permitted entries become the defaults; with
            // only two permitted entries, both are selected.
            for(int i=0;i<4 && i<tempAllItems.size();i++){
                ((ShortcutItem) tempAllItems.get(i)).selected = true;
                tempSelectedItems.add(tempAllItems.get(i));
            }
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shortcut,container,false);
        // As in the adapters, missingId follows each lookup, so the exception names the first view
        // the layout lacks.
        int missingId = R.id.title_bar;
        View titleBarView = ViewBindings.findChildViewById(rootView, R.id.title_bar);
        if (titleBarView != null) {
            ItemRowBinding titleBar = ItemRowBinding.bind(titleBarView);
            missingId = R.id.selectedList;
            RecyclerView selectedList = ViewBindings.findChildViewById(rootView, R.id.selectedList);
            if (selectedList != null){
                missingId = R.id.allList;
                RecyclerView allList = ViewBindings.findChildViewById(rootView, R.id.allList);
                if (allList != null){
                    // The binding is kept for onViewCreated, which reads its title bar and both
                    // lists.
                    binding = new ShortcutFragmentBinding((LinearLayout) rootView, titleBar, selectedList, allList, 16);
                    return (LinearLayout) rootView;
                }
            }

        }
        String missingName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String titleText = "\u5e94\u7528\u4e2d\u5fc3";
        String max = "\u4fdd\u5b58  ";
        bindView((ItemRowBinding) this.binding.titleBar);
        setTitleText(titleText);
        // The title bar's action button is wired to a ClickDispatcher holding this fragment.
        setActionButton(max, new ClickDispatcher(14, this));

        NonScrollingGridLayoutManager m = new NonScrollingGridLayoutManager(5,3);
        RecyclerView selectedList = (RecyclerView) binding.selectedList;
        selectedList.setLayoutManager(m);
        SelectedAdapter selectedListAdapter = new SelectedAdapter(SelectedAdapter.DIFF_CALLBACK);
        selectedAdapter = selectedListAdapter;
        selectedListAdapter.listener = selectedRef;
        // The adapter gets the fragment's own selectedItems list, the same one
        // ShortcutClickListener appends to before calling notifyItemRangeInserted.
        selectedListAdapter.submitList(this.selectedItems);
        ((RecyclerView) binding.selectedList).setAdapter(this.selectedAdapter);

        RecyclerView allList = (RecyclerView) this.binding.allList;
        Context context = requireContext();
        DividerDecoration divider = new DividerDecoration();
        divider.height = divider.inset = 0;
        divider.paint = null;
        divider.height =  context.getResources().getDimensionPixelSize(R.dimen.item_divider_height);
        // The inset is 16dp converted to pixels and rounded up; at a density of 1.5 it gives 24
        // pixels.
        divider.inset = (int) Math.ceil(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, context.getResources().getDisplayMetrics()));
        divider.paint = new Paint();
        divider.paint.setColor(context.getResources().getColor(R.color.divider_line, null));
        // The stroke width equals the gap height, so the line drawn by onDraw fills the gap
        // reserved by getItemOffsets.
        divider.paint.setStrokeWidth(divider.height);
        allList.addItemDecoration(divider);

        AllAdapter allListAdapter = new AllAdapter(AllAdapter.DIFF_CALLBACK);
        this.allAdapter = allListAdapter;
        // Both refs must be set here before any taps, because ShortcutClickListener ignores a null
        // ref.
        allListAdapter.addRef = addRef;
        allListAdapter.detailRef = detailRef;
        allListAdapter.submitList(this.allItems);
        ((RecyclerView) binding.allList).setAdapter(this.allAdapter);
        DragCallback callback = new DragCallback();
        // Dragging swaps entries in selectedItems itself, so the order shown is the order kept in
        // the list.
        callback.items = selectedItems;
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        RecyclerView selectedListTwo = (RecyclerView) this.binding.selectedList;
        itemTouchHelper.attachToRecyclerView(selectedListTwo);

    }
}
