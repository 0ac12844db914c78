/*
 * Shows a static profile teaser for ProfileTeaser items; its only behavior is a button that asks
 * the ProfileNavigator to open the profile. Nothing depends on item data, so binding does nothing
 * and all wiring happens once, when the holder is created.
 */
package de.dorrito.mall.adapters2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates.AbsAdapterDelegate;

import de.dorrito.mall.R;
import de.dorrito.mall.fragments.ProfileNavigator;
import de.dorrito.mall.models.ProfileTeaser;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

public class ProfileTeaserAdapterDelegate extends AbsAdapterDelegate<List<ViewItem>>
{
	private final ProfileNavigator navigator;

	public ProfileTeaserAdapterDelegate(ProfileNavigator navigator, int viewType)
	{
		super(viewType);
		this.navigator = navigator;
	}

	@Override
	public boolean isForViewType(List<ViewItem> items, int position)
	{
		ViewItem item = items.get(position);
		return item instanceof ProfileTeaser;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
	{
		// Takes the inflater from the parent's context, so this delegate needs no Context of its
		// own.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.teaser_profile, parent, false);
		ProfileTeaserViewHolder holder = new ProfileTeaserViewHolder(view, navigator);
		return holder;
	}

	/**
	 * Left empty because the teaser shows no per-item data.
	 */
	@Override
	public void onBindViewHolder(List<ViewItem> items, int position, RecyclerView.ViewHolder vh)
	{

	}

	static class ProfileTeaserViewHolder extends RecyclerView.ViewHolder
	{
		ProfileNavigator navigator;
		private View navigationButton;

		public ProfileTeaserViewHolder(View itemView, ProfileNavigator navigator)
		{
			super(itemView);
			this.navigator = navigator;
			navigationButton = itemView.findViewById(R.id.teaser_user_profile_navigation_btn);
			navigationButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Calls the holder's navigator field, which holds the navigator passed to the
					// constructor.
					ProfileTeaserViewHolder.this.navigator.openProfile();
				}
			});
		}
	}
}
