/*
 * Supplies a pager with one page, a QuizPerformanceFragment built with the flag passed to the
 * constructor. It keeps weak references to created page fragments, keyed by position, so callers
 * can reach the live instance through getFragment.
 */
package com.zalrarix.rre.startpractice.quizperformancereport;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.lang.ref.WeakReference;

public class QuizPerformanceReportAdapter extends FragmentPagerAdapter {
    private boolean commingFrom = false;

    public QuizPerformanceReportAdapter(FragmentManager fm, boolean commingFrom) {
        super(fm);
        this.commingFrom = commingFrom;
    }
    /**
     * An entry is added in instantiateItem and dropped in destroyItem; the weak reference lets a
     * detached fragment be collected even while its entry remains.
     */
    private final SparseArray<WeakReference<Fragment>> instantiatedFragments = new SparseArray<>();

    @Override
    public Fragment getItem(int position) {
      switch (position){
          case 0:
              return new QuizPerformanceFragment(commingFrom);

          default:
              return null;
      }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass can return a fragment the FragmentManager already holds instead of
        // calling getItem, so the reference is recorded here, where both cases pass through.
        final Fragment fragment = (Fragment) super.instantiateItem(container, position);
        instantiatedFragments.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        instantiatedFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null when the position was never instantiated, has been destroyed, or its fragment
     * has been garbage collected.
     */
    public Fragment getFragment(int position) {
        WeakReference<Fragment> wr = instantiatedFragments.get(position);
        if (wr != null) {
            return wr.get();
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        // With a count of 1 the pager asks only for position 0, the single case getItem builds.
        return 1;
    }
}
