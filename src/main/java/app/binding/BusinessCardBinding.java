/*
 * Holds the views of two unrelated layouts in one mutable class: the business card screen and the
 * repeat picker. Each constructor sets only its own group, so the other group's fields stay null,
 * and code for one screen must not read the other screen's fields. root is typed View because one
 * layout's root is a LinearLayout and the other's is a ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Two layouts share this binding: the business card screen (first constructor) and the schedule's
 * repeat picker (second constructor). Each constructor fills only the fields its screen reads.
 */
public final class BusinessCardBinding {
    public View root;

    // business card
    public ItemRowBinding includeHeader;
    public ImageView logoView;
    public ConstraintLayout cardLayout;
    public RelativeLayout managerSignLayout;
    public TextView companyNameView;
    public TextView addressView;
    public TextView usernameView;
    public TextView mobileView;
    public TextView positionView;
    public TextView emailView;

    // repeat picker
    public Button actionButton;
    /**
     * Seven day toggles, Sunday first. Each CheckedTextView keeps its own checked state, so this
     * binding stores no selection of its own.
     */
    public CheckedTextView sunday;
    public CheckedTextView monday;
    public CheckedTextView tuesday;
    public CheckedTextView wednesday;
    public CheckedTextView thursday;
    public CheckedTextView friday;
    public CheckedTextView saturday;
    public ImageView iconView;

    /**
     * The parameter order differs from the field order: positionView comes before usernameView and
     * mobileView here. All of them are TextView, so a swapped argument still compiles and only
     * shows the wrong text.
     */
    public BusinessCardBinding(LinearLayout root, ItemRowBinding includeHeader, ImageView logoView,
            ConstraintLayout cardLayout, RelativeLayout managerSignLayout, TextView companyNameView,
            TextView addressView, TextView positionView, TextView usernameView, TextView mobileView,
            TextView emailView) {
        this.root = root;
        this.includeHeader = includeHeader;
        this.logoView = logoView;
        this.cardLayout = cardLayout;
        this.managerSignLayout = managerSignLayout;
        this.companyNameView = companyNameView;
        this.addressView = addressView;
        this.usernameView = usernameView;
        this.mobileView = mobileView;
        this.positionView = positionView;
        this.emailView = emailView;
    }

    /**
     * Leaves every business card field null, including includeHeader.
     */
    public BusinessCardBinding(ConstraintLayout root, Button actionButton, CheckedTextView sunday,
            CheckedTextView monday, CheckedTextView tuesday, CheckedTextView wednesday, CheckedTextView thursday,
            CheckedTextView friday, CheckedTextView saturday, ImageView iconView) {
        this.root = root;
        this.actionButton = actionButton;
        this.sunday = sunday;
        this.monday = monday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
        this.thursday = thursday;
        this.friday = friday;
        this.saturday = saturday;
        this.iconView = iconView;
    }
}
