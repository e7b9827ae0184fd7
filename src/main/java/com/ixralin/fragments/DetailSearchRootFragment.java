/*
 * Opening screen of the detail search. It sets the title and, for a tapped category view, opens
 * the address, vehicle or driver search screen with a right-to-left animation.
 */
package com.ixralin.fragments;

import android.view.View;

import com.ixralin.R;
import com.ixralin.enums.AnimationDirection;

public class DetailSearchRootFragment extends BaseFragment {

    void afterViews() {
        mActivity.setTitle(getString(R.string.detail_search));
    }

    protected void clickSearchCategory(View view) {
        // Chooses the screen by the tapped view's id. Any other id reaches default and does
        // nothing.
        switch (view.getId()) {
        case R.id.detailed_search_by_address:
            mActivity.changeFragment(DetailedSearchAddressFragment_.builder().build(), true, true,
                    AnimationDirection.FROM_RIGHT_TO_LEFT);
            break;
        case R.id.detailed_search_vehicle:
            mActivity.changeFragment(DetailSearchVehicleFragment_.builder().build(), true, true,
                    AnimationDirection.FROM_RIGHT_TO_LEFT);
            break;
        case R.id.detailed_search_driver:
            mActivity.changeFragment(DetailSearchDriverFragment_.builder().build(), true, true,
                    AnimationDirection.FROM_RIGHT_TO_LEFT);
            break;
        default:
            break;
        }
    }

}
