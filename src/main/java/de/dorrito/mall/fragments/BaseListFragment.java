/*
 * Drives a list screen through three views. A load shows the progress view and hides the error
 * view, and subclasses then call showContent or showError when their load ends. The change
 * subscription is made when the view is created and released when it is destroyed, so it lives as
 * long as the view. The retry button on the error view runs the same load again.
 */
package de.dorrito.mall.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import de.dorrito.mall.adapters.ContentAdapter;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

import rx.Subscription;

/**
 * Base of a list that loads its rows once and then follows their changes: it shows the progress
 * while loading, the list when it loaded and the error view with its retry button when it failed.
 */
public abstract class BaseListFragment extends Fragment implements View.OnClickListener {
    protected ContentAdapter adapter;
    protected List<ViewItem> items;
    private Subscription changes;

    protected abstract Subscription createBookmarkSubscription();

    protected abstract void loadBookmarks();

    protected abstract View getContentView();

    protected abstract View getErrorView();

    protected abstract View getProgressView();

    protected abstract int getRetryButtonId();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getErrorView().findViewById(getRetryButtonId()).setOnClickListener(this);
        // createBookmarkSubscription must not return null, because onDestroyView unsubscribes the
        // result without a check.
        changes = createBookmarkSubscription();
        load();
    }

    @Override
    public void onDestroyView() {
        changes.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Only a click on the retry button reloads; other views that use this fragment as their
        // listener are ignored.
        if (v.getId() == getRetryButtonId()) {
            load();
        }
    }

    private void load() {
        getProgressView().setVisibility(View.VISIBLE);
        getErrorView().setVisibility(View.GONE);
        loadBookmarks();
    }

    /**
     * Hides only the progress view; the error and content views keep their current visibility.
     */
    protected void onLoadFinished() {
        getProgressView().setVisibility(View.GONE);
    }

    protected void showContent() {
        getProgressView().setVisibility(View.GONE);
        getErrorView().setVisibility(View.GONE);
        getContentView().setVisibility(View.VISIBLE);
    }

    protected void showError() {
        getProgressView().setVisibility(View.GONE);
        getContentView().setVisibility(View.GONE);
        getErrorView().setVisibility(View.VISIBLE);
    }
}
