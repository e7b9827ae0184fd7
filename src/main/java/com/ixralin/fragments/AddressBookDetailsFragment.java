package com.ixralin.fragments;

import org.androidannotations.annotations.EFragment;

/**
 * Placeholder fragment with no behaviour.
 */
@EFragment
public class AddressBookDetailsFragment extends BaseFragment {


}
