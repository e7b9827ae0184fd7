/*
 * Single-method contract for anything that reacts to a back press.
 */
package com.ixralin.presenters;

public interface OnBackPressed {
    void onBackPressed();
}
