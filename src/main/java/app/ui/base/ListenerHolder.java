package app.ui.base;

import androidx.fragment.app.FragmentManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds an enabled flag and a list of cancellables; type says what value holds: 0 is an activity,
 * 2 is a save function, 3 is a count call.
 */
public final class ListenerHolder extends androidx.activity.OnBackPressedCallback {
	public boolean enabled;
	public final CopyOnWriteArrayList listeners;
	public int type;
	public kotlin.jvm.functions.Function0 callback;
	public Object value;

	public ListenerHolder(BaseActivity backPressedCallback, int type) {
		this(true);
		this.type = type;
		this.value = backPressedCallback;
	}

	public ListenerHolder(boolean enabled) {
		super(enabled);
		this.enabled = enabled;
		this.listeners = new CopyOnWriteArrayList();
	}

	public ListenerHolder(kotlin.jvm.functions.Function1 saveFunction) {
		this(true);
		this.type = 2;
		this.value = (kotlin.jvm.internal.Lambda) saveFunction;
	}

	public ListenerHolder(FragmentManager countCall) {
		// The count-call form starts disabled, unlike the other forms.
		this(false);
		this.type = 3;
		this.value = countCall;
	}

	/**
	 * Type 0, the activity's back callback, hands the press to BaseActivity.onBack(). The other
	 * types are the library's own callbacks (addCallback's lambda, the fragment manager's), which
	 * the app never creates.
	 */
	@Override
	public void handleOnBackPressed() {
		if (this.type == 0) {
			((BaseActivity) this.value).onBack();
		}
	}
}
