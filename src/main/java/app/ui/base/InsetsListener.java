package app.ui.base;

import R1.B0_2;
import R1.s_2;

import android.view.View;

/**
 * Kind 0 pads the fragment root by system bar insets on top of its saved padding; kind 1 pads only
 * the top of a title row.
 */
public final class InsetsListener implements s_2 {
	public final int kind;
	public final BaseFragment fragment;

	public InsetsListener(BaseFragment base, int kind) {
		this.kind = kind;
		this.fragment = base;
	}

	@Override
	public final B0_2 m(View view, B0_2 windowInsets) {
		switch (this.kind) {
			case 0:
				BaseFragment fragment = this.fragment;

				J1.c_2 systemInsets = windowInsets.a.f(7);
				J1.c_2 initialPadding = fragment.insets;
				int left = initialPadding.a + systemInsets.a;
				// Despite the name, this flag drops the top inset.
				int topInset = fragment.consumeBottomInset ? 0 : systemInsets.b;
				view.setPadding(left, initialPadding.b + topInset, initialPadding.c + systemInsets.c, initialPadding.d + (fragment.consumeEndInset ? 0 : systemInsets.d));
				return windowInsets;
			default:
				BaseFragment baseFragment = this.fragment;

				J1.c_2 barInsets = windowInsets.a.f(7);
				int top;
				if (baseFragment.consumeBottomInset) {
					// The title row takes the top inset only when the fragment root does not.
					top = barInsets.b;
				} else {
					top = 0;
				}

				view.setPadding(0, top, 0, 0);
				return windowInsets;
		}
	}
}
