/*
 * Routes incoming intents to actionFetchAddress and provides a builder that creates those intents.
 * IntentBuilder_.actionFetchAddress writes the action and three extras under the constants below,
 * and onHandleIntent reads the same keys back. The keys on both sides must stay identical.
 */
package com.ixralin.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

public final class FetchAddressIntentService_
    extends FetchAddressIntentService
{

    public final static String ACTION_FETCH_ADDRESS = "actionFetchAddress";
    public final static String LATITUDE_EXTRA = "latitude";
    public final static String LONGITUDE_EXTRA = "longitude";
    public final static String RESULT_RECEIVER_EXTRA = "resultReceiver";

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        if (intent == null) {
            return ;
        }
        String action = intent.getAction();
        // Intents with any other action are ignored.
        if (ACTION_FETCH_ADDRESS.equals(action)) {
            final Bundle extras = intent.getExtras();
            // With no extras, no call is made. If the latitude or longitude key is absent,
            // getDouble yields 0.0.
            if (extras!= null) {
                actionFetchAddress(extras.getDouble(LATITUDE_EXTRA), extras.getDouble(LONGITUDE_EXTRA), ((android.os.ResultReceiver) extras.getParcelable(RESULT_RECEIVER_EXTRA)));
            }
        }
    }

    public static class IntentBuilder_
        extends org.androidannotations.api.builder.ServiceIntentBuilder<IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, FetchAddressIntentService_.class);
        }

        /**
         * Returns the builder itself so calls can be chained before the intent is started.
         */
        public com.ixralin.services.FetchAddressIntentService_ .IntentBuilder_ actionFetchAddress(double latitude, double longitude, ResultReceiver resultReceiver) {
            action(ACTION_FETCH_ADDRESS);
            super.extra(LATITUDE_EXTRA, latitude);
            super.extra(LONGITUDE_EXTRA, longitude);
            // The cast selects the Parcelable overload of extra, so the receiver travels inside
            // the intent.
            super.extra(RESULT_RECEIVER_EXTRA, ((android.os.Parcelable)(resultReceiver)));
            return this;
        }


    }

}
