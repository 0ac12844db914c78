/*
 * FragmentPagerAdapter over a fixed list of onboarding pages. Each page serves as the fragment at
 * its position and supplies a string resource id, which the stored context turns into the tab
 * title.
 */
package de.dorrito.mall.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import de.dorrito.mall.fragments.OnboardingPage;

import java.util.List;

/**
 * The pages of the onboarding, each a fragment, titled by the page.
 */
public class OnboardingPagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    private final List<OnboardingPage> pages;

    public OnboardingPagerAdapter(FragmentManager fragmentManager, Context context, List<OnboardingPage> pages) {
        super(fragmentManager);
        this.context = context;
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page must also be a Fragment; otherwise this cast throws.
        return (Fragment) pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The page holds only a resource id, so the context is needed to turn it into text.
        return context.getString(pages.get(position).getTitleResId());
    }
}
