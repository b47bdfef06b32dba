/*
 * Supplies a pager with one CategoryFragment per tab title. The constructor builds a fragment for
 * every title up front, getItem hands back the prebuilt fragment for a position, and getPageTitle
 * returns that position's title.
 */
package com.ElbeRel.watermark.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

import androidx.legacy.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class FolderPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> titles = null;

    ArrayList<Fragment> fragments;

    public FolderPagerAdapter(Context context, FragmentManager fm,ArrayList<String> tabTitles) {
        super(fm);
        this.titles = tabTitles;
        fragments = new ArrayList<Fragment>();
        populateFragments();

    }

    /**
     * Returns the title unchanged, because the only case, "My Design", just breaks out of the
     * switch. A null title makes the String switch throw NullPointerException.
     */
    private String normalizeTitle(String title) {

        String string = title;
        switch (string) {
	    case "My Design":
		break;
        }

        return string;
    }

    @Override
    public int getCount() {
        return this.titles.size();
    }

    @Override
    public Fragment getItem(int position) {

        // populateFragments has already filled one entry per title, so this lookup normally
        // succeeds. If the position is out of range, get throws and the exception is printed. A
        // new fragment is then built and inserted at that index, which shifts any later entries.
        try {
            Fragment fragment = fragments.get(position);
            if (fragment != null) {
                return fragment;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        Fragment fragment = CategoryFragment.newInstance(titles.get(position));

        fragments.add(position,fragment);
        return fragment;
    }

    public CharSequence getPageTitle(int position) {
        return normalizeTitle(this.titles.get(position));
    }

    public void populateFragments() {

        Fragment fragment = null;

        for(int i = 0; i < titles.size(); i++) {

            fragment = CategoryFragment.newInstance(titles.get(i));

            fragments.add(fragment);
        }
    }
}
