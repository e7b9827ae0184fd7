/*
 * Two-tab screen for adding an organization or a person. onCreateView inflates the layout and
 * wires the back button to finish the host activity. It then connects a ViewPager to
 * MyPagerAdapter and a PagerSlidingTabStrip to the pager. The adapter uses the child fragment
 * manager to create KurumActivity for page 0 and KisiActivity for page 1.
 */
package com.ixralin;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;

@Deprecated
public class KisiKurumFragment extends Fragment {
    private MyPagerAdapter adapter;
    private Context context;
    private ViewPager pager;
    ViewGroup root;
    private PagerSlidingTabStrip tabs;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.context = getActivity();
        // Inflated with a null parent, so the root view's own layout parameters from XML are not
        // applied.
        this.root = (ViewGroup) layoutInflater.inflate(R.layout.kisikurumtabview, null);
        ((Button) this.root.findViewById(R.id.leftbutton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KisiKurumFragment.this.getActivity().finish();
                KisiKurumFragment.this.getActivity().overridePendingTransition(R.anim.animhold, R.anim.righttoleftanim);
            }
        });
        this.tabs = (PagerSlidingTabStrip) this.root.findViewById(R.id.tabs);
        this.pager = (ViewPager) this.root.findViewById(R.id.pager);
        // The pages are nested inside this fragment, so they need the child fragment manager
        // rather than the activity's.
        this.adapter = new MyPagerAdapter(getChildFragmentManager());
        this.pager.setAdapter(this.adapter);
        // 4dp gap between pages
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, getResources().getDisplayMetrics());
        this.pager.setPageMargin(pageMargin);
        // The strip reads its tab count and titles from the pager's adapter, so the adapter must
        // be set first.
        this.tabs.setViewPager(this.pager);
        this.tabs.setIndicatorColor(Color.parseColor("#5FAE3A"));
        // The height is given in raw pixels, not dp.
        this.tabs.setIndicatorHeight(5);
        this.tabs.setDividerColor(Color.TRANSPARENT);
        return this.root;
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        SparseArray<Fragment> registeredFragments = new SparseArray<>();
        /**
         * Its length sets getCount(), and its order must match the pages from getItem: "Kurum
         * Ekle" is page 0 and "Kisi Ekle" is page 1.
         */
        private final String[] TITLES = {"Kurum Ekle", "Kisi Ekle"};

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return this.TITLES[i];
        }

        @Override
        public int getCount() {
            return this.TITLES.length;
        }

        @Override
        public Fragment getItem(int i) {
            // Position 0 gives the organization page and any other position gives the person page.
            // Because getCount is 2, only 0 and 1 ever occur.
            if (i == 0) {
                return new KurumActivity();
            }
            return new KisiActivity();
        }

        @Override
        public int getItemPosition(Object obj) {
            // -2 is PagerAdapter.POSITION_NONE. It makes the pager treat every page as removed on
            // notifyDataSetChanged and ask for it again.
            return -2;
        }
    }
}
