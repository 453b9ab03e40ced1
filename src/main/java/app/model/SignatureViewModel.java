package app.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Being a ViewModel, its fields outlive configuration changes; final keeps each slot one instance.
 */
public class SignatureViewModel extends ViewModel {
    // The signed-in account (AccountStore); screens that change it set it back so observers redraw.
    public final MutableLiveData accountData = new MutableLiveData();
    // "1" while a gesture password is set, null while none is.
    public final MutableLiveData gesturePasswordData = new MutableLiveData();
    // Non-null once a new signature was saved, null while one is being drawn.
    public final MutableLiveData signature = new MutableLiveData();
}
