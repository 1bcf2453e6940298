package com.zalrivo.orangebaby.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of fragments. The list is the caller's and may be refilled with new fragments before
 * notifyDataSetChanged, so every page is rebuilt then.
 */
public class VpAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;

    @SuppressWarnings("deprecation")
    public VpAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
