/*
 * Callback for a click on an adapter item, passing the view and its position.
 */
package com.ixralin.utils;

import android.view.View;

public interface FTAdapterClickListener {
    public void onClick(View view, int position);
}
