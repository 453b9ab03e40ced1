package app.model;

import androidx.lifecycle.B_2;
import androidx.lifecycle.ViewModel;

/**
 * Being a ViewModel, its fields outlive configuration changes; final keeps each slot one instance.
 */
public class SignatureViewModel extends ViewModel {
    public final B_2 detailData = new B_2();
    public final B_2 detailStatus = new B_2();
    public final B_2 detailError = new B_2();
}
