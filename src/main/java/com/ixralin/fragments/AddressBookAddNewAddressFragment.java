package com.ixralin.fragments;

import org.androidannotations.annotations.EFragment;

/**
 * Fragment with no behaviour of its own; its layout comes from the generated subclass.
 */
@EFragment
public class AddressBookAddNewAddressFragment extends BaseFragment {

}
