package app.model;

import androidx.lifecycle.B_2;
import androidx.lifecycle.ViewModel;

/**
 * Being a ViewModel, this field outlives configuration changes; final keeps it one instance.
 */
public class StatusViewModel extends ViewModel {
    public final B_2 statusData = new B_2();
}
