/*
 * Holds one observable status value for screens that share this model.
 */
package app.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class StatusViewModel extends ViewModel {
    public final MutableLiveData statusData = new MutableLiveData();
}
