/*
 * Renders the login screen once and reports on it. It points the app's HTTP and web socket
 * endpoints at the backend.url system property, builds LoginActivity_, prints every visible text
 * or hint, and draws the decor view into a PNG under target. The endpoints are set before the
 * activity is built so that anything the screen sends goes there. Native graphics mode and the
 * fixed 360x640 dp xhdpi qualifiers give the view a real size and pixels to draw.
 */
package com.ixralin.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixralin.AppBuildSettings;
import com.ixralin.activities.LoginActivity_;
import com.ixralin.network.NetworkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/** Run by Start (not a test): opens the launcher and prints its texts; writes target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenLaunch {

    @Test
    public void launch() throws Exception {
        // When backend.url is not set, all three endpoints become null.
        String url = System.getProperty("backend.url");
        AppBuildSettings.Endpoint = url;
        NetworkManager.webSocketEndpoint = url;
        NetworkManager.testWebSocketEndpoint = url;

        LoginActivity_ activity = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(root);

        // The bitmap takes the decor view's laid-out size. PNG is lossless, so the quality of 100
        // has no effect.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: target/screen.png");
    }

    private static void printTexts(View view) {
        // An invisible or gone view skips its whole subtree, since children are reached only
        // through this recursion.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint in parentheses, so input fields still show what they
            // ask for; a null hint prints as "(null)".
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            System.out.println("  " + shown);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
