package app.ui.base;

import h2.I_2;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds an enabled flag and a list of cancellables; type says what value holds: 0 is an activity,
 * 2 is a save function, 3 is a count call.
 */
public final class ListenerHolder {
	public boolean enabled;
	public final CopyOnWriteArrayList listeners;
	public int type;
	public C6.h_2 callback;
	public Object value;

	public ListenerHolder(BaseActivity backPressedCallback, int type) {
		this(true);
		this.type = type;
		this.value = backPressedCallback;
	}

	public ListenerHolder(boolean enabled) {
		this.enabled = enabled;
		this.listeners = new CopyOnWriteArrayList();
	}

	public ListenerHolder(B6.c_2 saveFunction) {
		this(true);
		this.type = 2;
		this.value = (C6.k_2) saveFunction;
	}

	public ListenerHolder(I_2 countCall) {
		// The count-call form starts disabled, unlike the other forms.
		this(false);
		this.type = 3;
		this.value = countCall;
	}
}
