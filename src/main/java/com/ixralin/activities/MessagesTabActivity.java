/*
 * Shows the messages tab fragment as the activity's initial fragment.
 */
package com.ixralin.activities;

import com.ixralin.fragments.BaseFragment;
import com.ixralin.fragments.MessagesTabFragment_;

public class MessagesTabActivity extends BaseActivity {
    @Override
    protected BaseFragment getInitFragment() {
        return MessagesTabFragment_.builder().build();
    }
}
