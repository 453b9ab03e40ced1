/*
 * Builds a state list animator that moves an app bar's elevation between zero and a given value as
 * its view state changes.
 */
package app.layout;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarElevationHelper {

	public static final int[] STATE_LIST_ANIMATOR_ATTR = new int[]{android.R.attr.stateListAnimator};

	// Sets up the app bar elevation with a state list animator
	public static void applyElevation(AppBarLayout appBarLayout, float elevation) {
		View ab = appBarLayout;
		// Each animated transition lasts this resource integer's duration, while the fallback
		// state jumps to zero at once.
		int elevationDuration = ab.getResources().getInteger(2131296258);
		StateListAnimator stateListAnimator = new StateListAnimator();
		// States match in the order added, so this more specific set must come before the plain
		// enabled state or it would never be chosen.
		stateListAnimator.addState(new int[]{android.R.attr.state_enabled, 2130904184, -2130904185}, ObjectAnimator.ofFloat(ab, "elevation",  0f).setDuration(elevationDuration));
		stateListAnimator.addState(new int[]{android.R.attr.state_enabled}, ObjectAnimator.ofFloat(ab, "elevation", elevation).setDuration(elevationDuration));
		stateListAnimator.addState(new int[0], ObjectAnimator.ofFloat(ab, "elevation",  0f).setDuration(0));
		appBarLayout.setStateListAnimator(stateListAnimator);
	}
}
