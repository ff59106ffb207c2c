/*
 * Serves a fixed list of fragments and their tab titles to a ViewPager by index. Title i labels
 * fragment i, so titles needs at least as many entries as fragments. The page-change callbacks are
 * empty, so registering this adapter as a listener changes nothing.
 */
package app.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    private List<Fragment> fragments;
    private List<String> titles;

    public TabPagerAdapter(Context context, FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        // behavior 1: only the current fragment is resumed
        super(fragmentManager, 1);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
        // position yet, and then keeps that instance.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone; titles is read only for positions within it.
        return fragments.size();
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
