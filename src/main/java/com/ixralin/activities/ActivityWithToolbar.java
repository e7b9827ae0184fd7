/*
 * Makes a subclass's toolbar the support action bar with an up arrow, keeps a title set directly
 * on that toolbar, and turns up navigation into back. The subclass must call setupToolbar before
 * onPostCreate runs; otherwise titleBar is still null and the toolbar's own title is lost.
 */
package com.ixralin.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

/**
 * Host for screens that show a toolbar above the fragment container
 * (R.layout.activity_with_toolbar_and_fragment). The subclass binds its toolbar and hands it to
 * setupToolbar once the views exist.
 */
public abstract class ActivityWithToolbar extends BaseActivity {

    /**
     * Kept only so onPostCreate can read the title set on it; null until setupToolbar runs.
     */
    private Toolbar titleBar;

    /**
     * Makes the toolbar this activity's action bar, so setTitle from the hosted fragments shows on
     * it, and turns on the up arrow.
     */
    protected void setupToolbar(Toolbar toolbar) {
        titleBar = toolbar;
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * The window title replaces the toolbar's after onCreate; a title the subclass gave the toolbar
     * itself is made the window title first, so it stays.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        if (titleBar != null && titleBar.getTitle() != null) {
            setTitle(titleBar.getTitle());
        }
        super.onPostCreate(savedInstanceState);
    }

    /**
     * The up arrow acts as back: it leaves a sub-screen the fragment stack holds, and on the first
     * screen it finishes the activity (BaseActivity.onBackPressed).
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // True tells the support library that the up event was handled.
        return true;
    }
}
