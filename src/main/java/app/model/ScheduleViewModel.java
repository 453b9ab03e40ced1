/*
 * Holds three observable slots shared by schedule screens: a repository, the current schedule and
 * the one being edited.
 */
package app.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ScheduleViewModel extends ViewModel {
    public final MutableLiveData repository = new MutableLiveData();
    public final MutableLiveData currentSchedule = new MutableLiveData();
    public final MutableLiveData editingSchedule = new MutableLiveData();
}
