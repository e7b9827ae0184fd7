/*
 * Activity that only hosts KisiKurumFragment. It puts that fragment into the listcontainer view of
 * the fragment_main_tab layout.
 */
package com.ixralin;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

@Deprecated
public class KisiKurumActivity extends FragmentActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fragment_main_tab);
        KisiKurumFragment kisiKurumFragment = new KisiKurumFragment();
        // The tag lets the fragment be found later through findFragmentByTag.
        getSupportFragmentManager().beginTransaction().replace(R.id.listcontainer, kisiKurumFragment, "KisiKurumFragment").commit();
    }
}
