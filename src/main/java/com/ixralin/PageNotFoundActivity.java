/*
 * Shows a not-found page. The on-screen back button and the system back key both close it with the
 * same right-to-left slide-out animation.
 */
package com.ixralin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

public class PageNotFoundActivity extends Activity {
    private Context context;
    int textlength = 0;
    private ListView lv = null;
    String[] adresses = null;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.context = this;
        setContentView(R.layout.pagenotfound);
        ((Button) findViewById(R.id.leftbutton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageNotFoundActivity.this.finish();
                PageNotFoundActivity.this.overridePendingTransition(R.anim.animhold, R.anim.righttoleftanim);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default implementation already finishes the activity. The calls after it make system
        // back play the same exit animation as the on-screen button.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.animhold, R.anim.righttoleftanim);
    }
}
