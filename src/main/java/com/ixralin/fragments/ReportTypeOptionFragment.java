/*
 * Shows two tabbed pages for one report type: ReportPreviewFragment_ under the view_report title
 * and ReportTimeRangeFragment_ under the send_report_as_pdf title. Both pages receive the same
 * report type, vehicle, driver and sensor ids, and isFromVehicleDetail, all taken from this
 * fragment's arguments. The pager is set up once the views are bound, and the tab strip is linked
 * to it only after its adapter exists.
 */
package com.ixralin.fragments;

import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.ixralin.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;

import java.util.ArrayList;

@EFragment(R.layout.fragment_report_type_option)
public class ReportTypeOptionFragment extends BaseFragment {

    @FragmentArg
    int reportType;
    @FragmentArg
    long[] vehicleIds;
    @FragmentArg
    long[] driverIds;
    @FragmentArg
    ArrayList<Integer> sensorIds;

    @ViewById(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @ViewById(R.id.pager)
    ViewPager pager;
    @FragmentArg
    boolean isFromVehicleDetail;
    @AnimationRes(R.anim.shake)
    protected Animation mShakeAnim;
    private static final String TAG = "ReportTypeOptionFrag";

    @AfterViews
    public void afterViews() {
        Log.d("TAG", "inside ReportTypeOptionFrag");
        initPager();
    }

    private void initPager() {
        // Pages are created through the child fragment manager, so they belong to this fragment.
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {

            private final static int COUNT = 2;
            private final static int POS_REPORT_PREVIEW = 0;
            private final static int POS_REPORT_SEND = 1;


            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case POS_REPORT_PREVIEW:
                        // Both positions forward the same five values, so the two pages describe
                        // the same selection.
                        return ReportPreviewFragment_.builder().reportType(reportType).vehicleIds(vehicleIds).sensorIds(sensorIds).driverIds(driverIds).isFromVehicleDetail(isFromVehicleDetail).build();
                    case POS_REPORT_SEND:
                        return ReportTimeRangeFragment_.builder().reportType(reportType).vehicleIds(vehicleIds).sensorIds(sensorIds).driverIds(driverIds).isFromVehicleDetail(isFromVehicleDetail).build();
                }
                // Not reached for the two positions getCount allows.
                return null;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case POS_REPORT_PREVIEW:
                        return getResources().getString(R.string.view_report);
                    case POS_REPORT_SEND:
                        return getResources().getString(R.string.send_report_as_pdf);
                }
                return null;
            }

            @Override
            public int getCount() {
                return COUNT;
            }
        });
        // 4 dp converted to pixels for the current density, e.g. 8 px at density 2.0.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // Linking after setAdapter lets the strip create one tab per page.
        tabs.setViewPager(pager);
        tabs.setUnderlineHeight(3);
        // Treats the strip's first child as the tab row of TextViews and gives each tab weight 1,
        // so the two tabs share the width.
        ViewGroup tabsContainer = (LinearLayout) tabs.getChildAt(0);
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        }
    }
}
