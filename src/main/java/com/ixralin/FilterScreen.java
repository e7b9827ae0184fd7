/*
 * Displays the filter_screen layout. Tapping the searchMapMenu image closes the activity, keeping
 * the screen below in place while this one slides down.
 */
package com.ixralin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class FilterScreen extends Activity {
    ImageView filterImage;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.filter_screen);
        ImageView imageView = (ImageView) findViewById(R.id.searchMapMenu);
        // Keeps the image in a field, although the listener below is all that uses it.
        this.filterImage = imageView;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilterScreen.this.finish();
                FilterScreen.this.overridePendingTransition(R.anim.animhold, R.anim.slidedowndilog);
            }
        });
    }
}
