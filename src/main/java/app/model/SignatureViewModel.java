package app.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Being a ViewModel, its fields outlive configuration changes; final keeps each slot one instance.
 */
public class SignatureViewModel extends ViewModel {
    public final MutableLiveData detailData = new MutableLiveData();
    public final MutableLiveData detailStatus = new MutableLiveData();
    public final MutableLiveData detailError = new MutableLiveData();
}
