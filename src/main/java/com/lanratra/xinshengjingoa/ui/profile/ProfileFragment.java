/*
 * Builds the profile screen and keeps its looked-up views in a ShapeModelBuilder held in binding.
 * onCreateView must run first, because it fills binding. onViewCreated then reads each view from
 * binding to attach an insets listener, a click listener on the action image, and two
 * RecyclerViews. Each list gets a NonScrollingLayoutManager, a divider and its own ItemAdapter.
 * Last, it gets the activity-scoped SignatureViewModel and observes its accountData for the
 * lifetime of the view, passing this fragment to the observer.
 */
package com.lanratra.xinshengjingoa.ui.profile;

import app.callbacks.CallbackDispatcher;
import app.callbacks.ErrorToaster;

import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;

import app.ui.base.BaseFragment;

import app.ui.click.ClickDispatcher;

import app.binding.ShapeModelBuilder;

import app.net.ApiClient;

import listeners.InsetsDispatcher;

import androidx.core.view.ViewCompat;

import app.account.ItemAdapter;
import app.account.NonScrollingLayoutManager;
import app.account.DividerDecoration;

import androidx.lifecycle.ViewModelProvider;

import app.model.SignatureViewModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentActivity;

import com.lanratra.xinshengjingoa.core.view.PortraitView;

import java.util.WeakHashMap;

public class ProfileFragment extends BaseFragment {

    /**
     * Both adapters are created anew in each onViewCreated, so they belong to the current view; a
     * recreated view gets fresh adapters with no items carried over.
     */
    public ItemAdapter firstAdapter;
    public ItemAdapter secondAdapter;

    /**
     * Null until onCreateView succeeds; onViewCreated dereferences it without a check, so it
     * relies on the framework calling onCreateView first.
     */
    public ShapeModelBuilder binding = null;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both flags are inherited from BaseFragment; setting them in onCreate puts them in place
        // before the framework calls onCreateView.
        this.consumeBottomInset = true;
        this.consumeEndInset = true;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing the container still lets the root's layout parameters be
        // resolved against it.
        View inflate = layoutInflater.inflate(2131427415, container, false);
        // i is set to each ID just before that lookup, so when a lookup returns null the exception
        // at the end names that view. For example, if the portrait lookup fails, i holds the
        // portrait's ID, not any earlier one.
        int i = 2131231077;
        ImageView imageView = (ImageView) ApiClient.findChildViewById(inflate, 2131231077);
        if (imageView != null) {
            i = 2131231095;
            ConstraintLayout constraintLayout = (ConstraintLayout) ApiClient.findChildViewById(inflate, 2131231095);
            if (constraintLayout != null) {
                i = 2131231143;
                LinearLayout linearLayout = (LinearLayout) ApiClient.findChildViewById(inflate, 2131231143);
                if (linearLayout != null) {
                    i = 2131231290;
                    PortraitView portraitView = (PortraitView) ApiClient.findChildViewById(inflate, 2131231290);
                    if (portraitView != null) {
                        i = 2131231327;
                        RecyclerView recyclerView = (RecyclerView) ApiClient.findChildViewById(inflate, 2131231327);
                        if (recyclerView != null) {
                            i = 2131231329;
                            RecyclerView recyclerView2 = (RecyclerView) ApiClient.findChildViewById(inflate, 2131231329);
                            if (recyclerView2 != null) {
                                i = 2131231498;
                                TextView textView = (TextView) ApiClient.findChildViewById(inflate, 2131231498);
                                if (textView != null) {
                                    i = 2131231516;
                                    TextView textView2 = (TextView) ApiClient.findChildViewById(inflate, 2131231516);
                                    if (textView2 != null) {
                                        i = 2131231520;
                                        TextView textView3 = (TextView) ApiClient.findChildViewById(inflate, 2131231520);
                                        if (textView3 != null) {
                                            i = 2131231521;
                                            TextView textView4 = (TextView) ApiClient.findChildViewById(inflate, 2131231521);
                                            if (textView4 != null) {
                                                i = 2131231523;
                                                TextView textView5 = (TextView) ApiClient.findChildViewById(inflate, 2131231523);
                                                if (textView5 != null) {
                                                    i = 2131231527;
                                                    TextView textView6 = (TextView) ApiClient.findChildViewById(inflate, 2131231527);
                                                    if (textView6 != null) {
                                                        // The layout's root must be a LinearLayout, or this
                                                        // cast throws ClassCastException.
                                                        LinearLayout rootLayout = (LinearLayout) inflate;
                                                        // Every view found above is stored on the holder
                                                        // before the holder is assigned to binding, so
                                                        // binding only ever refers to a fully filled holder.
                                                        ShapeModelBuilder profileBinding = new ShapeModelBuilder(0);
                                                        profileBinding.actionImage = imageView;
                                                        profileBinding.insetLayout = constraintLayout;
                                                        profileBinding.departmentLayout = linearLayout;
                                                        profileBinding.portrait = portraitView;
                                                        profileBinding.firstList = recyclerView;
                                                        profileBinding.secondList = recyclerView2;
                                                        profileBinding.nameText = textView;
                                                        profileBinding.titleText = textView2;
                                                        profileBinding.mobileText = textView3;
                                                        profileBinding.phoneText = textView4;
                                                        profileBinding.emailText = textView5;
                                                        profileBinding.accountText = textView6;
                                                        this.binding = profileBinding;
                                                        return rootLayout;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when some lookup returned null; getResourceName turns the ID held in i into
        // its readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ConstraintLayout insetLayout = (ConstraintLayout) this.binding.insetLayout;
        InsetsDispatcher insetsListener = new InsetsDispatcher(13);
        ViewCompat.setOnApplyWindowInsetsListener(insetLayout, insetsListener);
        ((ImageView) this.binding.actionImage).setOnClickListener(new ClickDispatcher(8, this));

        // Both lists are set up the same way. requireContext() throws IllegalStateException if the
        // fragment is not attached, so this setup only works while attached.
        RecyclerView firstList = (RecyclerView) this.binding.firstList;
        firstList.setLayoutManager(new NonScrollingLayoutManager(requireContext(), 1));
        ((RecyclerView) this.binding.firstList).addItemDecoration(new DividerDecoration(requireContext()));
        this.firstAdapter = new ItemAdapter();
        ((RecyclerView) this.binding.firstList).setAdapter(this.firstAdapter);

        RecyclerView secondList = (RecyclerView) this.binding.secondList;
        secondList.setLayoutManager(new NonScrollingLayoutManager(requireContext(), 1));
        ((RecyclerView) this.binding.secondList).addItemDecoration(new DividerDecoration(requireContext()));
        this.secondAdapter = new ItemAdapter();
        ((RecyclerView) this.binding.secondList).setAdapter(this.secondAdapter);

        // The provider is built on the activity's ViewModelStore, so the SignatureViewModel
        // returned below is shared with anything in the same activity that asks for it with the
        // same key, and it outlives this fragment's view.
        FragmentActivity activity = requireActivity();
        ViewModelStore store = activity.getViewModelStore();
        ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
        ViewModelProvider provider = ErrorToaster.createProvider(factory, "factory", store, factory, activity.getDefaultViewModelCreationExtras());
        KClass modelClass = Reflection.getOrCreateKotlinClass(SignatureViewModel.class);
        String qualifiedName = modelClass.getQualifiedName();
        if (qualifiedName != null) {
            // The key uses the same prefix-plus-qualified-name form that ViewModelProvider uses
            // for get(Class), so it matches instances fetched that way.
            SignatureViewModel signatureViewModel = (SignatureViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);
            // Observing with the view lifecycle owner ties delivery to the view: updates stop when
            // the view is destroyed, and the next onViewCreated registers a fresh observer.
            signatureViewModel.accountData.observe(getViewLifecycleOwner(), new CallbackDispatcher(19, this));
        } else {
            // Reached only when Kotlin reports no qualified name, which happens for local and
            // anonymous classes.
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
    }
}
