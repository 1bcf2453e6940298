/*
 * Serves fragments and tab titles from two lists passed in by the caller, matched by index.
 * FragmentPagerAdapter calls getItem to create each page, getCount to bound the pages and
 * getPageTitle to label each tab.
 */
package adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with their tab titles, paired by index (for TabLayout.setupWithViewPager).
 */
public class TabViewpager extends FragmentPagerAdapter {
    private final Context context;
    private final List<String> titles;
    private final List<Fragment> fragments;

    @SuppressWarnings("deprecation")
    public TabViewpager(FragmentManager fm, Context context, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.context = context;
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a position only when no fragment is attached for it yet,
        // so these list instances become the pages.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Only the fragments set the page count. titles needs at least as many entries, or
        // getPageTitle throws IndexOutOfBoundsException.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
