/*
 * Shows a filter layout whose only behavior is closing the screen. A tap on the searchMapMenu
 * image finishes the activity and plays a hold-then-slide-down exit animation.
 */
package com.ixralin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

@Deprecated
public class FilterFiloTakipScreen extends Activity {
    ImageView filterImage;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.filter_screenfilotakip);
        ImageView imageView = (ImageView) findViewById(R.id.searchMapMenu);
        this.filterImage = imageView;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilterFiloTakipScreen.this.finish();
                // This is called right after finish(), so it sets the animation for this closing
                // transition and not for a later one.
                FilterFiloTakipScreen.this.overridePendingTransition(R.anim.animhold, R.anim.slidedowndilog);
            }
        });
    }
}
