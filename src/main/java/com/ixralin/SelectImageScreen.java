/*
 * Shows the selectimagescreen layout. Its only action is a tap on the searchMapMenu image, which
 * closes the screen with a slide-down exit while the screen below stays put.
 */
package com.ixralin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class SelectImageScreen extends Activity {
    private Context context;
    ImageView filterImage;

    @Override
    protected void onCreate(Bundle bundle) {
        // Assigned before super.onCreate, which still works because the activity object already
        // exists.
        this.context = this;
        super.onCreate(bundle);
        setContentView(R.layout.selectimagescreen);
        ImageView imageView = (ImageView) findViewById(R.id.searchMapMenu);
        // The field refers to the same view as the local variable, and only the click listener
        // uses that view.
        this.filterImage = imageView;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectImageScreen.this.finish();
                SelectImageScreen.this.overridePendingTransition(R.anim.animhold, R.anim.slidedowndilog);
            }
        });
    }
}
