package app.account;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped state the workbench shares with the app centre: the signed-in account and the
 * user's saved quick-access apps (a list of CompanyItem, in the saved order).
 */
public class AccountViewModel extends ViewModel {
    public final MutableLiveData account = new MutableLiveData();
    /**
     * The same object as account, so a value posted through either name reaches the observers of
     * both.
     */
    public final MutableLiveData accountLiveData = account;
    public final MutableLiveData keysData = new MutableLiveData();
}
