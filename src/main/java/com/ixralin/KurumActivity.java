/*
 * Page fragment for adding an organization, shown as the first tab of KisiKurumFragment. Tapping
 * the save image finishes the host activity with a right-to-left exit, so the whole tabbed screen
 * closes.
 */
package com.ixralin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

@Deprecated
public class KurumActivity extends Fragment {
    private Context context;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The view is not attached here because the fragment manager adds it to the container.
        View inflate = layoutInflater.inflate(R.layout.kurumekle, viewGroup, false);
        ((ImageView) inflate.findViewById(R.id.kaydet)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KurumActivity.this.getActivity().finish();
                KurumActivity.this.getActivity().overridePendingTransition(R.anim.animhold, R.anim.righttoleftanim);
            }
        });
        return inflate;
    }
}
