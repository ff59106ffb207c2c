/*
 * Feeds a ViewPager from two parallel lists, one of fragments and one of tab titles. The page
 * count comes from the fragments list, and position n shows fragment n under title n. The titles
 * list therefore needs at least as many entries as fragments, or getPageTitle throws
 * IndexOutOfBoundsException for the extra pages.
 */
package app.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class TitledFragmentPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments;

    public TitledFragmentPagerAdapter(Context context, FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        // 1: only the current fragment is resumed
        super(fm, 1);
        // Both lists are kept by reference, so their order sets the pages and their titles.
        this.titles = titles;
        this.fragments = fragments;
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
