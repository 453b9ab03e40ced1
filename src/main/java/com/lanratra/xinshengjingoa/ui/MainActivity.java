/*
 * Runs the main screen. onCreate inflates and checks the layout, gets the shared
 * SignatureViewModel and fills it with the stored account, puts a HomeFragment into one container,
 * registers a notice listener and then loads that user's notices. Later screens are stacked as
 * fragments in a second container by switchFragment, which hides the current top and stores the
 * new one in the fragment field. goBack pops that top and shows the fragment below it, and onBack
 * closes the activity when nothing is stacked. onDestroy clears the global activity reference and
 * the listener again.
 */
package com.lanratra.xinshengjingoa.ui;

import app.callbacks.ErrorToaster;

import kotlin.reflect.KClass;

import kotlin.jvm.internal.Reflection;

import app.net.ApiClient;

import common.AppConfig;

import app.face.ListenerHolder;

import androidx.lifecycle.ViewModelProvider;

import app.notice.NoticeManager;

import app.model.AccountStore;

import app.model.SignatureViewModel;

import app.home.HomeFragment;

import app.ui.base.BaseActivity;

import app.ui.base.BaseFragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelStore;

import com.lanratra.xinshengjingoa.core.view.SplitLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class MainActivity extends BaseActivity {

    /**
     * The HomeFragment that onCreate adds first. goBack and switchFragment never remove index 0 of
     * the manager's fragment list.
     */
    public HomeFragment content = null;
    /**
     * Top stacked screen, or null when only the home content is showing. goBack reads null as
     * nothing to pop.
     */
    public Fragment fragment = null;
    public FragmentManager manager = null;

    /**
     * A single instance, so the object removed from NoticeManager.listeners in onDestroy is the
     * same one added in onCreate.
     */
    public final ListenerHolder listener = new ListenerHolder(0, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        statusBarVisible = true;
        fullScreen = false;

        // Global reference to this activity, set back to null in onDestroy.
        AppConfig.setActivity(this);

        // Layout
        View view = getLayoutInflater().inflate(2131427360, null, false);
        // missingId follows the checks: it stays at the first id if that child is missing and
        // moves to the second once the first is found. If both children exist, the method returns
        // before reaching the throw below.
        int missingId = 2131231106;
        if ((RelativeLayout) ApiClient.findChildViewById(view, 2131231106) != null) {
            missingId = 2131231121;
            if ((FrameLayout) ApiClient.findChildViewById(view, 2131231121) != null) {
                setContentView((SplitLayout) view);

                // ViewModel
                ViewModelStore store = getViewModelStore();
                ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
                ViewModelProvider provider = ErrorToaster.createProvider(factory, "factory", store, factory, getDefaultViewModelCreationExtras());
                KClass modelClass = Reflection.getOrCreateKotlinClass(SignatureViewModel.class);
                String qualifiedName = modelClass.getQualifiedName();
                // Local and anonymous classes have no qualified name, so no key could be built for
                // them.
                if (qualifiedName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                // The key uses the same prefix a plain provider.get(Class) uses, so any other
                // lookup through this store returns this same instance.
                SignatureViewModel signature = (SignatureViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);

                // Data Initialization
                AccountStore account = AccountStore.getInstance(this);
                signature.accountData.setValue(account);
                // "1" marks an account with a gesture password; null marks one without.
                signature.gesturePasswordData.setValue(account.hasGesturePassword ? "1" : null);

                // Fragment Manager
                manager = getSupportFragmentManager();

                // Content Fragment
                content = new HomeFragment();

                // Transaction
                FragmentTransaction transaction = manager.beginTransaction();
                // commitAllowingStateLoss does not throw if state has already been saved, which a
                // plain commit would.
                transaction.replace(2131231121, content, null);
                transaction.commitAllowingStateLoss();

                // Listener
                NoticeManager.listeners.add(listener);
                // The listener is added before load, so it is already registered when loading
                // starts.
                NoticeManager.load(account.userId);
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Global
        AppConfig.setActivity(null);

        // Listener
        NoticeManager.listeners.remove(listener);
    }

    @Override
    public final void onBack() {
        // goBack returns false only when nothing is stacked, and in that case the activity closes.
        if (!goBack()) finish();
    }

    // =====================================================================================
    // Utility Methods
    // =====================================================================================

    public final synchronized boolean goBack() {
        // Nothing stacked: returns false without starting a transaction.
        if (fragment == null) return false;
        else {
            FragmentTransaction transaction = manager.beginTransaction();

            // Remove current fragment
            transaction.remove(fragment);

            // Show last fragment
            int number = manager.getFragments().size();
            // The uncommitted removal is still counted. With [home, A, B], size 3 gives index 1,
            // so A is shown and becomes the top. With [home, A], A is removed and fragment becomes
            // null.
            if (number > 2) {
                fragment = manager.getFragments().get(number - 2);
                transaction.show(fragment);
            } else fragment = null;

            // Commit
            try {
                transaction.commit();
            } catch (IllegalStateException exception) {
                // commit can throw IllegalStateException, for example after state has been saved;
                // in that case the transaction is committed allowing state loss instead.
                transaction.commitAllowingStateLoss();
            }

            // True whenever a stacked fragment was removed, including when the commit fell back to
            // allowing state loss.
            return true;
        }
    }

    /**
     * Pushes a screen on top and keeps the existing stack.
     */
    public final synchronized void showFragment(BaseFragment fragment) {
        switchFragment(fragment, false);
    }

    public final void switchFragment(BaseFragment last, boolean isClear) {
        FragmentTransaction transaction = manager.beginTransaction();

        // Clearing removes every fragment from the end down to index 1 and keeps the home content
        // at index 0. For example, [home, A, B] removes B and then A.
        if (isClear) {
            // Remove all previous fragments
            for (int counter = manager.getFragments().size() - 1; counter >= 1; counter--) {
                Fragment fragment = manager.getFragments().get(counter);
                transaction.remove(fragment);
            }
        } else if (fragment != null) {
            // Hide previous fragment
            FragmentManager owner = fragment.getFragmentManager();
            // Repeats the check FragmentTransaction.hide performs, so the same failure is raised
            // before the hide, with the fragment named in the message.
            if (owner != null && owner != manager) {
                throw new IllegalStateException("Cannot hide Fragment attached to a different FragmentManager. Fragment "
                        + fragment.toString() + " is already attached to a FragmentManager.");
            }
            transaction.hide(fragment);
        }

        // New screens always go into the stacking container, above the home container.
        transaction.add(
                2131231106,
                last,
                null);
        transaction.commit();

        // The field is set only after commit returns, so a commit that throws leaves the previous
        // top recorded.
        fragment = last;
    }

}
