/*
 * Page fragment for adding a new person, shown as the second tab of KisiKurumFragment. Tapping the
 * save image closes the whole host activity, not just this page, and plays a right-to-left exit.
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
public class KisiActivity extends Fragment {
    private Context context;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_address_book_add_new, viewGroup, false);
        ((ImageView) inflate.findViewById(R.id.kaydet)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() acts on the host activity, so the entire tabbed screen closes.
                KisiActivity.this.getActivity().finish();
                KisiActivity.this.getActivity().overridePendingTransition(R.anim.animhold, R.anim.righttoleftanim);
            }
        });
        return inflate;
    }
}
