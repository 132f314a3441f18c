/*
 * Supplies tab titles for a fragment pager by pairing each page position with a string from the
 * given list.
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class XFACUFragmentPageAdapter extends FragmentPageAdapter {
    private List<String> titles ;

    public XFACUFragmentPageAdapter(FragmentManager fm, List<Fragment> data, List<String> titles) {
        super(fm,data);
        this.titles = titles == null ? new ArrayList<String>() : titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the end of the title list gets an empty title, e.g. two titles and three
        // fragments leave the third tab blank; a null list acts as empty.
        return titles.size() > position ? titles.get(position) : "";
    }
}
