/*
 * Base fragment that pads its view for the system bars and, once bindView is called, drives a
 * shared row binding with a subtitle, a back icon and an optional action button, using
 * InsetsListener and ClickListener for the work.
 */
package app.ui.base;

import androidx.core.view.ViewCompat;
import androidx.core.graphics.Insets;

import android.os.Bundle;
import android.view.View;

import app.binding.ItemRowBinding;

import androidx.fragment.app.Fragment;

import java.util.WeakHashMap;

public class BaseFragment extends Fragment {
	public Insets insets;
	public boolean consumeBottomInset;
	public boolean consumeEndInset;
	public ItemRowBinding binding;

	public BaseFragment() {
		this.insets = null;
		this.consumeBottomInset = false;
		this.consumeEndInset = false;
		this.binding = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The layout padding is captured first, because InsetsListener kind 0 adds the bar insets
		// to these stored values rather than to the current padding.
		this.insets = Insets.of(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
		InsetsListener listener = new InsetsListener(this, 0);
		ViewCompat.setOnApplyWindowInsetsListener(view, listener);
	}

	/**
	 * Must run before setActionButton, which reads binding without a null check; the icon click
	 * goes through ClickListener kind 0, which steps back or removes this fragment.
	 */
	public final void bindView(ItemRowBinding bind) {
		this.binding = bind;
		InsetsListener listener = new InsetsListener(this, 1);
		ViewCompat.setOnApplyWindowInsetsListener(bind.root, listener);
		CharSequence text = this.getResources().getText(2131689501);
		bind.subtitle.setText(text);

		ClickListener clickListener = new ClickListener(this, 0);
		bind.icon.setOnClickListener(clickListener);
	}

	public final void setActionButton(String text, View.OnClickListener listener) {
		this.binding.title.setVisibility(View.VISIBLE);
		this.binding.title.setText(text);
		this.binding.title.setTextSize(16);
		this.binding.title.setOnClickListener(listener);
	}

	/**
	 * Does nothing until bindView has stored a binding.
	 */
	public final void setTitleText(String text) {
		ItemRowBinding binding = this.binding;
		if (binding == null) {
			return;
		}

		binding.subtitle.setText(text);
	}
}
