/*
 * Starts screens that nothing else in the app opens, each through the shared start helper with a
 * null intent, and checks that a button on each finishes it. The map-address screen's save leads
 * to a two-tab pager; the save icon on that pager's person tab closes the pager. An intro slide is
 * hosted in a bare FragmentActivity to check that it inflates the layout it was created with.
 */
package com.ixralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixralin.fragments.IntroSlideFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

/** The older screens nothing starts, each started by its intent as the manifest declares it. */
public class OlderScreensTest extends AppTest {

    @Test
    public void theMapAddressScreenOpensTheOrganisationAndPersonTabs() {
        // A null intent is enough; the screen needs no extras.
        HaritaAddressSaveActivity harita = start(HaritaAddressSaveActivity.class, null);
        harita.findViewById(R.id.kaydet).performClick();
        KisiKurumActivity tabs = start(KisiKurumActivity.class, started(harita, KisiKurumActivity.class));
        ViewPager pager = tabs.findViewById(R.id.pager);
        assertEquals("Kurum Ekle", pager.getAdapter().getPageTitle(0));
        assertEquals("Kisi Ekle", pager.getAdapter().getPageTitle(1));
        // Idling after paging lets the person tab's fragment be created before its view is looked
        // up.
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        // The person tab shows the address form's layout; its save icon closes the screen.
        for (Fragment page : tabs.getSupportFragmentManager().findFragmentByTag("KisiKurumFragment").getChildFragmentManager().getFragments()) {
            if (page instanceof KisiActivity) {
                page.getView().findViewById(R.id.kaydet).performClick();
            }
        }
        assertTrue(tabs.isFinishing());
        harita.findViewById(R.id.leftbutton).performClick();
        assertTrue(harita.isFinishing());
    }

    @Test
    public void eachOtherScreenOpensAndItsButtonClosesIt() {
        // Each screen maps to the id of the button that closes it. Map.of has no fixed order, but
        // the entries are independent, and each failure message names the screen's class.
        Map<Class<? extends Activity>, Integer> closers = Map.of(SelectOrganizationActivity.class, R.id.vestel,
                PageNotFoundActivity.class, R.id.leftbutton, FilterScreen.class, R.id.searchMapMenu,
                FilterFiloTakipScreen.class, R.id.searchMapMenu, SelectImageScreen.class, R.id.searchMapMenu);
        for (Map.Entry<Class<? extends Activity>, Integer> closer : closers.entrySet()) {
            Activity screen = start(closer.getKey(), null);
            screen.findViewById(closer.getValue()).performClick();
            assertTrue(closer.getKey().getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void anIntroSlideShowsTheLayoutItIsMadeWith() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, IntroSlideFragment.newInstance(R.layout.selectimagescreen)).commitNow();
        // searchMapMenu comes from the layout passed to newInstance, which proves the slide
        // inflated that layout.
        assertTrue(host.findViewById(R.id.searchMapMenu).isShown());
    }
}
