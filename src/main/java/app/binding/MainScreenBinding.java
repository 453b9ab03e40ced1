/*
 * Gathers a main screen's views into one holder whose fields are typed broadly enough to take the
 * arguments of either of two constructors. The two forms differ completely in widget types: one
 * fills the fields with buttons, edit texts and text views, the other with the app bar, pager,
 * tabs and list their names suggest. Which form built the object is not recorded, so a caller must
 * cast each field to the type its own constructor call passed.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanratra.xinshengjingoa.core.view.PagerView;

public final class MainScreenBinding {

	public final View toolbar;
	public final View headerView;
	public final View pagerView;
	public final ImageView logoImage;
	public final LinearLayout leftPanel;
	public final LinearLayout rightPanel;
	public final TextView titleText;
	public final TextView subtitleText;
	public final View tabLayout;
	public final View pagerA;
	public final View pagerB;

	/**
	 * searchField is an EditText in both constructors, so it alone keeps a widget type.
	 */
	public final EditText searchField;
	public final View frameContainer;
	public final View refreshLayout;
	/**
	 * ViewGroup is the common type of the LinearLayout and the RecyclerView that the two
	 * constructors pass.
	 */
	public final ViewGroup recyclerView;

	/**
	 * In this form toolbar is a Button, headerView a CheckedTextView, pagerView and refreshLayout
	 * are EditTexts, recyclerView is a LinearLayout, and tabLayout, pagerA and pagerB are
	 * TextViews.
	 */
	public MainScreenBinding(Button toolbar, CheckedTextView headerView, EditText searchField, EditText frameContainer, EditText pagerView, EditText refreshLayout, ImageView logoImage, LinearLayout leftPanel, LinearLayout rightPanel, LinearLayout recyclerView, TextView titleText, TextView subtitleText, TextView tabLayout, TextView pagerA, TextView pagerB) {
		this.toolbar = toolbar;
		this.headerView = headerView;
		this.searchField = searchField;
		this.frameContainer = frameContainer;
		this.pagerView = pagerView;
		this.refreshLayout = refreshLayout;
		this.logoImage = logoImage;
		this.leftPanel = leftPanel;
		this.rightPanel = rightPanel;
		this.recyclerView = recyclerView;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.tabLayout = tabLayout;
		this.pagerA = pagerA;
		this.pagerB = pagerB;
	}
	/**
	 * Here each field holds the widget its name suggests; the layout argument is not stored.
	 */
	public MainScreenBinding(ConstraintLayout layout, AppBarLayout toolbar, View headerView, EditText searchField, ImageView logoImage, FrameLayout frameContainer, LinearLayout leftPanel, LinearLayout rightPanel, PagerView pagerView, SmartRefreshLayout refreshLayout, RecyclerView recyclerView, TabLayout tabLayout, TextView titleText, TextView subtitleText, ViewPager2 pagerA, ViewPager2 pagerB) {
		this.toolbar = toolbar;
		this.headerView = headerView;
		this.searchField = searchField;
		this.logoImage = logoImage;
		this.frameContainer = frameContainer;
		this.leftPanel = leftPanel;
		this.rightPanel = rightPanel;
		this.pagerView = pagerView;
		this.refreshLayout = refreshLayout;
		this.recyclerView = recyclerView;
		this.tabLayout = tabLayout;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.pagerA = pagerA;
		this.pagerB = pagerB;
	}

}
