/*
 * Address book host without a toolbar; BaseActivity places the list fragment returned here as the
 * first screen.
 */
package com.ixralin.activities;

import com.ixralin.fragments.AddressBookFragment_;
import com.ixralin.fragments.BaseFragment;

/**
 * The address book screen: the list of saved places, with the add/edit form and the details
 * pushed over it.
 */
public class AddressBookActivity extends BaseActivity {
    @Override
    protected BaseFragment getInitFragment() {
        return AddressBookFragment_.builder().build();
    }
}
