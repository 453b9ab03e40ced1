package app.ui.base;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.view.View;

/**
 * Insets listener for BaseFragment: kind 0 adds system bar insets to the padding stored in
 * fragment.insets, and any other kind replaces the padding with a top inset alone.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
	public final int kind;
	public final BaseFragment fragment;

	public InsetsListener(BaseFragment base, int kind) {
		this.kind = kind;
		this.fragment = base;
	}

	@Override
	public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
		switch (this.kind) {
			case 0:
				BaseFragment fragment = this.fragment;

				Insets systemInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
				// Set in onViewCreated before this listener is installed; e.g. stored top 8 and
				// status bar 24 give top 32, or 8 when consumeBottomInset is set.
				Insets initialPadding = fragment.insets;
				int left = initialPadding.left + systemInsets.left;
				int topInset = fragment.consumeBottomInset ? 0 : systemInsets.top;
				view.setPadding(left, initialPadding.top + topInset, initialPadding.right + systemInsets.right, initialPadding.bottom + (fragment.consumeEndInset ? 0 : systemInsets.bottom));
				return windowInsets;
			// Left, right and bottom become 0 and the top gets the bar inset only when
			// consumeBottomInset is set; the insets are returned unconsumed so child views still
			// receive them.
			default:
				BaseFragment baseFragment = this.fragment;

				Insets barInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
				int top;
				if (baseFragment.consumeBottomInset) {
					top = barInsets.top;
				} else {
					top = 0;
				}

				view.setPadding(0, top, 0, 0);
				return windowInsets;
		}
	}
}
