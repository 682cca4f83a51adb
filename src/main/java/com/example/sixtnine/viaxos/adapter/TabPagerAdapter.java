/*
 * Supplies the three tab pages for a fragment pager: user apps, system apps and about, in that
 * order. FragmentPagerAdapter calls getItem only when it has no fragment yet for a position, so
 * each case builds a new instance.
 */
package com.example.sixtnine.viaxos.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragments.AboutFragment;
import app.fragments.SystemAppsFragment;
import app.fragments.UserAppsFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {
    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: {
                return new UserAppsFragment();
            }
            case 1: {
                return new SystemAppsFragment();
            }
            case 2: {
                return new AboutFragment();
            }
        }
        // Only reached for a position outside 0 to 2, which a getCount of 3 keeps the pager from
        // asking for.
        return null;
    }

    @Override
    public int getCount() {
        return 3; // number of tabs
    }
}
