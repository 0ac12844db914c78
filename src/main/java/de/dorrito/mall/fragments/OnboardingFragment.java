package de.dorrito.mall.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.dorrito.mall.R;
import de.dorrito.mall.activities.UserActionListener;

/**
 * Base onboarding page showing the welcome layout. It has a next button, no back button, no menu
 * or icon, and it is never the last page. It can be skipped, next is enabled, it brings no points
 * and skip moves on. Subclasses override these hooks as needed.
 */
public abstract class OnboardingFragment extends Fragment implements OnboardingPage {

    /**
     * The user action listener.
     */
    protected UserActionListener host;

    /**
     * Returns a WelcomeFragment with empty arguments. The cast holds because instantiate creates
     * the class named here.
     */
    public static WelcomeFragment newInstance(Context context) {
        Bundle args = new Bundle();
        return (WelcomeFragment) Fragment.instantiate(context, WelcomeFragment.class.getName(), args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement UserActionListener. Otherwise attaching fails with a
        // ClassCastException naming the activity.
        try {
            host = (UserActionListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement " + UserActionListener.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_welcome, container, false);

        TextView textView = (TextView) content.findViewById(R.id.welcome_description_tv);
        textView.setText(getString(R.string.onboarding_welcome_infotext));

        return content;
    }

    @Override
    public int getTitleResId() {
        return R.string.onboarding_welcome_navigation_title;
    }

    @Override
    public int getMenuResId() {
        return 0;
    }

    @Override
    public int getIconResId() {
        return 0;
    }

    @Override
    public boolean showsNextButton() {
        return true;
    }

    @Override
    public boolean showsBackButton() {
        return false;
    }

    @Override
    public boolean isLastPage() {
        return false;
    }

    @Override
    public boolean isSkippable() {
        return true;
    }

    @Override
    public boolean isNextEnabled() {
        return true;
    }

    @Override
    public int getPoints() {
        return 0;
    }

    @Override
    public boolean handleSkip() {
        return false;
    }
}
