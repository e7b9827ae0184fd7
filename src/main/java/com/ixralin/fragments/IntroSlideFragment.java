/*
 * Shows one intro slide whose layout resource id newInstance stores in the arguments bundle and
 * onCreate reads back. Keeping the id in the arguments lets the framework recreate the fragment
 * with the same layout.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class IntroSlideFragment extends Fragment {

    private static final String ARG_LAYOUT_RES_ID = "layoutResId";

    public static IntroSlideFragment newInstance(int layoutResId) {
        IntroSlideFragment sampleSlide = new IntroSlideFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_RES_ID, layoutResId);
        sampleSlide.setArguments(args);

        return sampleSlide;
    }

    /**
     * Stays 0 when the arguments lack the key, and that value is passed to inflate unchanged.
     */
    private int layoutResId;

    /**
     * An empty public constructor lets the framework recreate the fragment, with the layout coming
     * from the restored arguments.
     */
    public IntroSlideFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null && getArguments().containsKey(ARG_LAYOUT_RES_ID)) {
            layoutResId = getArguments().getInt(ARG_LAYOUT_RES_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutResId, container, false);
    }
}
