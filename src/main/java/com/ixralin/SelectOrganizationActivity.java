/*
 * Organization selection screen with five tappable views: the back button and four organization
 * labels. Every listener does the same thing, finishing the activity with a right-to-left exit. No
 * listener sets a result or records which label was tapped, so a caller learns nothing about the
 * choice. The list and search fields are declared but never filled.
 */
package com.ixralin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class SelectOrganizationActivity extends Activity {
    private ListView lv = null;
    String[] adresses = null;
    private ArrayList<String> array_sort = new ArrayList<>();
    int textlength = 0;
    private Context context = null;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Stored for use by the listeners, although none of them reads it.
        this.context = this;
        setContentView(R.layout.selectorganization);
        ((Button) findViewById(R.id.leftbutton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button uses the same exit as every other view here.
                SelectOrganizationActivity.this.finish();
                SelectOrganizationActivity.this.overridePendingTransition(R.anim.animhold, R.anim.righttoleftanim);
            }
        });
        ((TextView) findViewById(R.id.etkilab)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing this organization only closes the screen; nothing is passed back.
                SelectOrganizationActivity.this.finish();
                SelectOrganizationActivity.this.overridePendingTransition(R.anim.animhold, R.anim.righttoleftanim);
            }
        });
        ((TextView) findViewById(R.id.arcelik)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same behavior as the other labels: close and slide out, with no result set.
                SelectOrganizationActivity.this.finish();
                SelectOrganizationActivity.this.overridePendingTransition(R.anim.animhold, R.anim.righttoleftanim);
            }
        });
        ((TextView) findViewById(R.id.vestel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No selection is stored, so reopening the screen starts with nothing chosen.
                SelectOrganizationActivity.this.finish();
                SelectOrganizationActivity.this.overridePendingTransition(R.anim.animhold, R.anim.righttoleftanim);
            }
        });
        ((TextView) findViewById(R.id.arikan)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The last label also only closes the screen, so tapping any of the five views has
                // the same effect.
                SelectOrganizationActivity.this.finish();
                SelectOrganizationActivity.this.overridePendingTransition(R.anim.animhold, R.anim.righttoleftanim);
            }
        });
    }
}
