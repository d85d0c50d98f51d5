/*
 * Maps each pager position to a StotraFragment built from the string resource at that index in
 * PAGES. The page count is this array's length, so a new script needs only one more entry here.
 */
package com.priravo.navgrahastotra.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.priravo.navgrahastotra.R;
import com.priravo.navgrahastotra.StotraFragment;

/** MainActivity's five pages, one per script, in the order of its tabs. */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private static final int[] PAGES = {R.string.stotra_hindi, R.string.stotra_gujarati,
            R.string.stotra_bengali, R.string.stotra_telugu, R.string.stotra_malayalam};

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to 4 throws ArrayIndexOutOfBoundsException, but the pager only asks
        // for positions below getCount().
        return StotraFragment.newInstance(PAGES[position]);
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }
}
