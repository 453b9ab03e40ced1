package app.shortcuts;

import app.model.AccountStore;
import app.accounts.AccountViewModel;
import app.binding.DrawingDelegate;
import app.binding.ItemRowBinding;
import app.callbacks.ErrorToaster;
import app.callbacks.FragmentViewBinding;
import app.callbacks.ShortcutFragmentBinding;
import app.company.CompanyItem;
import app.host.ActivityHost;
import app.net.ApiClient;
import app.notice.WorkbenchSearchRefreshListener;
import app.reflect.KClassRef;
import app.reflect.ReflectionHelper;
import app.schedule.NonScrollingGridLayoutManager;
import app.ui.base.BaseFragment;
import app.ui.click.ClickDispatcher;

import X0.x0_2;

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

import androidx.lifecycle.V_2;
import androidx.lifecycle.X_2;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratra.xinshengjingoa.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import q2.v_2;
import q2.w_2;
import q2.x_2;
import q2.y;
import q2.z_2;

/**
 * Screen for choosing workbench shortcuts: a top grid of selected items that can be dragged, and a
 * full list below.
 */
public class ShortcutFragment extends BaseFragment {

    public AccountViewModel viewModel;
    public WorkbenchSearchRefreshListener router;
    public final ArrayList selectedItems;
    public final ArrayList allItems;
    public ShortcutFragmentBinding binding;
    public final ArrayList savedKeys;
    public SelectedAdapter selectedAdapter;
    public AllAdapter allAdapter;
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
        ActivityHost activity = this.Q();
        X_2 store = activity.g();
        V_2 shortOwner = activity.n();
        x0_2 provider = ErrorToaster.e(shortOwner,"factory",store, shortOwner, activity.e());
        KClassRef viewModelClass = ReflectionHelper.a(AccountViewModel.class);
        String viewModelName = viewModelClass.b();
        if (viewModelName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Uses the same key format the default ViewModel lookup uses, so this fragment shares the
        // activity's AccountViewModel instance.
        String ownerStr = "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(viewModelName);
        this.viewModel = (AccountViewModel) provider.A(viewModelClass, ownerStr);

        // Keys saved for the account; a JSON entry whose key is not listed here never becomes a
        // ShortcutItem.
        List tempSavedKeys = AccountStore.a(this.R()).r;
        if (tempSavedKeys!=null){
            this.savedKeys.addAll(tempSavedKeys);
        }

        ArrayList tempSelectedItems =  selectedItems;
        tempSelectedItems.clear();
        ArrayList tempAllItems = allItems;
        tempAllItems.clear();

        FragmentViewBinding json = FragmentViewBinding.o(this.R());
        // allItems follows JSON order, not savedKeys order, so the full list keeps the configured
        // sequence.
        for (int i = 0;i<((JSONArray)json.json).length();i++){
            CompanyItem companyItem = null;
            try{
                 companyItem = FragmentViewBinding.A(((JSONArray) json.json).getJSONObject(i));
            } catch (JSONException e) {}
            String savedJsonKey = companyItem.key;
            Iterator savedInter = savedKeys.iterator();
            boolean isBreak = true;
            while (savedInter.hasNext()){
                String key = (String) savedInter.next();
                if (!key.equals(savedJsonKey)) {
                    continue;
                }
                ShortcutItem shortcutItem = new ShortcutItem();
                shortcutItem.selected = false;
                shortcutItem.shortcut = companyItem;

                // An item starts selected only if the view model's current list holds a
                // CompanyItem with the same key; a null list leaves every item unselected.
                List accountItems = (List) viewModel.b.d();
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
                // Stop after the first matching saved key, so a key saved twice still yields only
                // one item.
                break;
            }
        }
        // 前4个默认添加
        if (tempSelectedItems.isEmpty()) {
            // With nothing selected, the first four items are preselected. Fewer are taken if
            // allItems is shorter, and none if it is empty.
            for(int i=0;i<4 && i<tempAllItems.size();i++){
                ((ShortcutItem) tempAllItems.get(i)).selected = true;
                tempSelectedItems.add(tempAllItems.get(i));
            }
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_shortcut,container,false);
        // missingId is moved forward before each lookup, so the exception names the first view
        // that was not found.
        int missingId = R.id.title_bar;
        View titleBarView = ApiClient.s(rootView, R.id.title_bar);
        if (titleBarView != null) {
            ItemRowBinding titleBar = ItemRowBinding.bind(titleBarView);
            missingId = R.id.selectedList;
            RecyclerView selectedList = (RecyclerView) ApiClient.s(rootView, R.id.selectedList);
            if (selectedList != null){
                missingId = R.id.allList;
                RecyclerView allList = (RecyclerView) ApiClient.s(rootView, R.id.allList);
                if (allList != null){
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
        setActionButton(max, new ClickDispatcher(14, this));

        R();
        // Non-scrolling grid for the selected items, so the page scrolls as a whole.
        NonScrollingGridLayoutManager m = new NonScrollingGridLayoutManager(5,3);
        RecyclerView selectedList = (RecyclerView) binding.selectedList;
        selectedList.setLayoutManager(m);
        SelectedAdapter selectedListAdapter = new SelectedAdapter(SelectedAdapter.DIFF_CALLBACK);
        selectedAdapter = selectedListAdapter;
        selectedListAdapter.listener = selectedRef;
        selectedListAdapter.m(this.selectedItems);
        ((RecyclerView) binding.selectedList).setAdapter(this.selectedAdapter);

        RecyclerView allList = (RecyclerView) this.binding.allList;
        Context context = R();
        DividerDecoration divider = new DividerDecoration();
        // Starts from zeroed fields before the real values are set below.
        divider.height = divider.inset = 0;
        divider.paint = null;
        divider.height =  context.getResources().getDimensionPixelSize(R.dimen.item_divider_height);
        // 16dp converted to pixels and rounded up, e.g. 16dp at density 2.0 gives 32 px of inset
        // on each side.
        divider.inset = (int) Math.ceil(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, context.getResources().getDisplayMetrics()));
        divider.paint = new Paint();
        divider.paint.setColor(context.getResources().getColor(R.color.divider_line, null));
        // Stroke width equals the gap height, so each line fills the gap the offsets reserve.
        divider.paint.setStrokeWidth(divider.height);
        allList.g(divider);

        AllAdapter allListAdapter = new AllAdapter(AllAdapter.DIFF_CALLBACK);
        this.allAdapter = allListAdapter;
        allListAdapter.addRef = addRef;
        allListAdapter.detailRef = detailRef;
        allListAdapter.m(this.allItems);
        ((RecyclerView) binding.allList).setAdapter(this.allAdapter);
        DragCallback callback = new DragCallback();
        // Starts with no drag in progress. The callback reorders selectedItems, the same list the
        // selected adapter shows.
        callback.a = -1;
        callback.items = selectedItems;
        z_2 itemTouchHelper = new z_2(callback);
        RecyclerView selectedListTwo = (RecyclerView) this.binding.selectedList;
        // Already attached to this list; attaching again would add the listeners twice.
        if (itemTouchHelper.r == selectedListTwo) {
            return;
        }
        v_2 r2OnItemTouchListener = itemTouchHelper.z;
        // Detach from any previous RecyclerView first, so it stops routing touches and drawing to
        // this helper.
        if (!(itemTouchHelper.r == null)) {
            itemTouchHelper.r.Z(itemTouchHelper);
            itemTouchHelper.r.o.remove(r2OnItemTouchListener);
            if (itemTouchHelper.r.p == r2OnItemTouchListener) {
                itemTouchHelper.r.p = null;
            }
            ArrayList touchListener = itemTouchHelper.r.A;
            if (touchListener != null) {
                touchListener.remove(itemTouchHelper);
            }
            for(int i=itemTouchHelper.p.size()-1;i>=0;i--){
                x_2.a(((w_2) itemTouchHelper.p.get(0)).e);
            }
            itemTouchHelper.p.clear();
            itemTouchHelper.w = null;
            VelocityTracker velocityTracker = itemTouchHelper.t;
            if (velocityTracker != null) {
                velocityTracker.recycle();
                itemTouchHelper.t = null;
            }
            y gestureDetector = itemTouchHelper.y;
            if (gestureDetector != null) {
                gestureDetector.a = false;
                itemTouchHelper.y = null;
            }
            if (itemTouchHelper.x != null) {
                itemTouchHelper.x = null;
            }
        }
        // Attach: read swipe velocities and touch slop from this list, then add the helper as
        // decoration, touch listener and child-attach listener.
        itemTouchHelper.r = selectedListTwo;
        Resources resource = selectedListTwo.getResources();
        itemTouchHelper.f = (float)resource.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
        itemTouchHelper.g = (float)resource.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
        itemTouchHelper.q = ViewConfiguration.get(itemTouchHelper.r.getContext()).getScaledTouchSlop();
        itemTouchHelper.r.g(itemTouchHelper);
        itemTouchHelper.r.o.add(r2OnItemTouchListener);
        if (itemTouchHelper.r.A == null) {
            itemTouchHelper.r.A = new ArrayList<>();
        }
        itemTouchHelper.r.A.add(itemTouchHelper);
        itemTouchHelper.y = new y(itemTouchHelper);
        DrawingDelegate gestureDetectorCompat = new DrawingDelegate(itemTouchHelper.r.getContext(), itemTouchHelper.y);
        itemTouchHelper.x = gestureDetectorCompat;

    }
}
