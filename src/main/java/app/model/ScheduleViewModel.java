package app.model;

import androidx.lifecycle.B_2;
import androidx.lifecycle.ViewModel;

/**
 * Being a ViewModel, its fields outlive configuration changes; final keeps each slot one instance.
 */
public class ScheduleViewModel extends ViewModel {
    public final B_2 scheduleList = new B_2();
    public final B_2 scheduleDetail = new B_2();
    public final B_2 scheduleStatus = new B_2();
}
