package de.dorrito.mall.activities;

import de.dorrito.mall.fragments.OnboardingCenterFragment;
import de.dorrito.mall.fragments.OnboardingFragment;
import de.dorrito.mall.fragments.OnboardingInterestFragment;
import de.dorrito.mall.fragments.OnboardingPage;
import de.dorrito.mall.fragments.OnboardingPermissionFragment;
import de.dorrito.mall.fragments.OnboardingProfileFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The onboarding of a first start: welcome, center, interests, personal data and permission.
 */
public class OnboardingActivity extends BaseOnboardingActivity {
    @Override
    protected List<OnboardingPage> createPages() {
        final List<OnboardingPage> pages = new ArrayList<>();
        pages.add(OnboardingFragment.newInstance(this));
        pages.add(new OnboardingCenterFragment());
        pages.add(new OnboardingInterestFragment());
        pages.add(new OnboardingProfileFragment());
        pages.add(new OnboardingPermissionFragment());
        return pages;
    }
}
