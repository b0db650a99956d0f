/*
 * Feeds a ViewPager one ImageFragment per image resource id in the given list, handing each
 * fragment the context given here. FragmentPagerAdapter calls getItem only when no fragment exists
 * yet for an item's id. POSITION_NONE makes every page rebuild on each data change.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragment.ImageFragment;

import java.util.ArrayList;

/**
 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to one of the sections/tabs/pages.
 */
public class ImageFragmentPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Integer> images;
    private Context context;

    public ImageFragmentPagerAdapter(FragmentManager fm,Context context,ArrayList<Integer> images) {
        super(fm);
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null list reads as a pager with zero pages.
        return images == null ? 0 : images.size();
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A view matches only the root view of the fragment passed in.
        return object != null && ((Fragment) object).getView() == view;
    }

    @Override
    public Fragment getItem(int position) {
        return ImageFragment.newInstance(images.get(position),context);
    }

    @Override
    public long getItemId(int position) {
        // The cached fragment is found by this id, so each image gets its own fragment.
        return images.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as removed, so notifyDataSetChanged makes the pager destroy and re-add
        // all pages and list changes show up.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return null;
    }
}
