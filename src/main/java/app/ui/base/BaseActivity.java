/*
 * Base activity for the app's screens: it turns on edge-to-edge drawing, fixes the orientation,
 * pins the font scale to 1 and sends back presses to onBack through a ListenerHolder. Each
 * setContentView form ends in applyWindowInsets, so whatever view becomes the content gets an
 * insets listener.
 */
package app.ui.base;

import app.callbacks.CallbackDispatcher;

import androidx.core.view.ViewCompat;
import androidx.core.graphics.Insets;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.EdgeToEdge;

import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseActivity extends androidx.appcompat.app.AppCompatActivity {
	public Insets insets;
	public boolean statusBarVisible;
	public boolean fullScreen;
	public final ListenerHolder onBackPressedCallback;

	public BaseActivity() {
		this.insets = null;
		this.statusBarVisible = false;
		this.fullScreen = false;
		this.onBackPressedCallback = new ListenerHolder(this, 0);
	}

	/**
	 * Records the view's own padding in insets, then installs a CallbackDispatcher built with kind
	 * 4 and this activity as the view's insets listener; a null view is ignored and leaves insets
	 * as they were.
	 */
	public final void applyWindowInsets(View target) {
		if (target == null) {
			return;
		}

		this.insets = Insets.of(target.getPaddingLeft(), target.getPaddingTop(), target.getPaddingRight(), target.getPaddingBottom());
		CallbackDispatcher listener = new CallbackDispatcher(4, this);
		ViewCompat.setOnApplyWindowInsetsListener(target, listener);
	}

	/**
	 * Runs on every resource lookup, so the font scale is reset each time rather than once; null
	 * resources or a null configuration are returned unchanged.
	 */
	@Override
	public Resources getResources() {
		Resources resources = super.getResources();
		if (resources == null) {
			return null;
		}

		Configuration configuration = resources.getConfiguration();
		if (configuration == null) {
			return resources;
		}

		// Ignore the system font scale.
		configuration.fontScale = 1f;
		// Writes the changed configuration back so the resources' display metrics use the scale of
		// 1.
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		return resources;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EdgeToEdge.enable(this);
		// Tablets may rotate freely; every other device stays in portrait.
		if (device.AppDeviceInfo.getInstance().isTablet) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// Added without a lifecycle owner, so the callback stays in the dispatcher until onDestroy
		// removes it.
		this.getOnBackPressedDispatcher().addCallback(this.onBackPressedCallback);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.onBackPressedCallback.remove();
	}

	/**
	 * Back press, through onBackPressedCallback; leaves the activity unless a subclass has a screen to
	 * step back to first.
	 */
	public void onBack() {
		this.finish();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		this.applyWindowInsets(view);
	}

	@Override
	public final void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		this.applyWindowInsets(view);
	}

	@Override
	public final void setContentView(int resId) {
		// With a null parent the XML root's layout_ attributes are not applied; going through
		// setContentView(View) keeps the insets handling and any subclass override of that method.
		this.setContentView(this.getLayoutInflater().inflate(resId, null, false));
	}
}
