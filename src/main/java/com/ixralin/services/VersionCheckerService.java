/*
 * Checks whether the Play Store lists a newer build of this app and reports the answer through a
 * local broadcast. onHandleIntent reads the installed versionName and fetches the store details
 * page for the package with Jsoup. It takes the version text from the softwareVersion element and
 * compares the two with DefaultArtifactVersion. The boolean result and the package name are
 * broadcast, and any failure while fetching or parsing yields false.
 */
package com.ixralin.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixralin.system.FiloturkApp;
import com.ixralin.utils.DefaultArtifactVersion;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class VersionCheckerService extends IntentService {

    private static String TAG = VersionCheckerService.class.getSimpleName();
    private String package_name;
    /**
     * Holds an empty string when the package info cannot be read.
     */
    private String current_version;

    public VersionCheckerService() {
        super(TAG);
        // Reads through the application context from FiloturkApp, since the service's own context
        // is not yet attached while it is constructed.
        getCurrentVersion();
    }

    private void getCurrentVersion(){

        Context context = FiloturkApp.getAppContext();
        package_name = context.getPackageName();

        // Starts empty so that, if getPackageInfo throws, the finally block still assigns a value.
        String version = new String();
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
        } finally {

            current_version = version;
        }
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        // Re-read for each intent so the comparison uses the installed version at that moment.
        getCurrentVersion();

        boolean updateNeeded = checkVersionOnPlayStore();

        Log.d(TAG, "Update Needed: " + String.valueOf(updateNeeded));
        // localbroadcast intent
        Intent smsActivityIntent = new Intent("tr.com.ixralin.filoturk.versionupdateinfo");
        // Receivers read the keys "updateExists" and "packageName" from this broadcast.
        smsActivityIntent.putExtra("updateExists", updateNeeded);
        smsActivityIntent.putExtra("packageName", package_name);
        LocalBroadcastManager.getInstance(this).sendBroadcast(smsActivityIntent);
    }


    private boolean checkVersionOnPlayStore() {
        try {
            Document doc = Jsoup.connect("https://play.google.com/store/apps/details?id=" + package_name + "&hl=tr")
                    .timeout(30000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com")
                    .get();
            // Jsoup's first() returns null when no element matches. The exception that follows is
            // caught below and reported as no update.
            String playstore_version = doc.select("div[itemprop=softwareVersion]").first().ownText();


            String message = "Current Version: +" + current_version;
            Log.d(TAG, message);

            message = "PlayStore Version: +" + playstore_version;
            Log.d(TAG, message);

            return (newer_version_available(current_version, playstore_version) == true);

        } catch (Exception e) {
            // Failed to get Play Store version
            return false;
        }

    }


    private boolean newer_version_available(String current_version, String playstore_version) {

        DefaultArtifactVersion v1 = new DefaultArtifactVersion(current_version);
        DefaultArtifactVersion v2 = new DefaultArtifactVersion(playstore_version);

        int compareTo = v1.compareTo(v2);

        // Only a compareTo result of exactly -1 counts as older. An empty installed version never
        // reports an update.
        return (compareTo == -1 && !current_version.equals(new String()));

    }
}
