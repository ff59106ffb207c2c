/*
 * Supplies a list of fragments to a ViewPager and names its tabs. Page count and page content come
 * straight from the list given to the constructor, so the list's order sets the page order.
 */
package app.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class MapListPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener{
    private List<Fragment> fragments;

    public MapListPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        // 1: only the current fragment is resumed
        super(fm, 1);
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
        // Only position 0 is titled MAP; every other position gets " LIST" with a leading space,
        // whatever fragment sits there.
        if(position==0)
       return "MAP";
        else
            return " LIST";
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
