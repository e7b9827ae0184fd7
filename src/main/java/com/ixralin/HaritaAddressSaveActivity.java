/*
 * Screen for saving a map address with two actions. The back button finishes with a right-to-left
 * exit. The save image starts KisiKurumActivity on top, sliding in from the left, and this screen
 * stays in the back stack. The list and search fields are never set after construction.
 */
package com.ixralin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

@Deprecated
public class HaritaAddressSaveActivity extends Activity {
    private ListView lv = null;
    String[] adresses = null;
    private ArrayList<String> array_sort = new ArrayList<>();
    int textlength = 0;
    private Context context = null;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set before the listeners are attached, because the save handler builds its Intent from
        // this context.
        this.context = this;
        setContentView(R.layout.haritaadresseciniz);
        ((Button) findViewById(R.id.leftbutton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HaritaAddressSaveActivity.this.finish();
                // The holding animation keeps the screen below still while this one leaves right
                // to left.
                HaritaAddressSaveActivity.this.overridePendingTransition(R.anim.animhold, R.anim.righttoleftanim);
            }
        });
        ((ImageView) findViewById(R.id.kaydet)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the combined organization/person entry screen without finishing this
                // activity, so pressing back there returns here.
                Intent intent = new Intent(HaritaAddressSaveActivity.this.context, KisiKurumActivity.class);
                HaritaAddressSaveActivity.this.startActivity(intent);
                HaritaAddressSaveActivity.this.overridePendingTransition(R.anim.lefttorightslide, R.anim.animhold);
            }
        });
    }
}
