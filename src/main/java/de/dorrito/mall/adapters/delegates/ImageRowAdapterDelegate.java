/*
 * Inflates a row_image row for any ImageTeaser and loads the teaser's image URL into the row's
 * ImageView with Picasso, showing a placeholder while it loads. Subclasses only supply the view
 * type.
 */
package de.dorrito.mall.adapters.delegates;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hannesdorfmann.adapterdelegates.AbsAdapterDelegate;
import com.squareup.picasso.Picasso;

import de.dorrito.mall.R;
import de.dorrito.mall.models.ImageTeaser;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

/**
 * Base of the rows that show the image of an image teaser.
 */
abstract class ImageRowAdapterDelegate extends AbsAdapterDelegate<List<ViewItem>> {
    ImageRowAdapterDelegate(int viewType) {
        super(viewType);
    }

    @Override
    public boolean isForViewType(List<ViewItem> items, int position) {
        // Matches by instanceof, so subclasses of ImageTeaser are claimed too.
        return items.get(position) instanceof ImageTeaser;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // An anonymous holder is enough because binding looks the ImageView up again on each call.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_image, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(List<ViewItem> items, int position, RecyclerView.ViewHolder holder) {
        final String imageUrl = ((ImageTeaser) items.get(position)).getImageUrl();
        final ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.row_image);
        // A null or empty URL skips the load and leaves the view as it was.
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(imageView.getContext()).load(imageUrl).placeholder(R.drawable.teaser_image_placeholder).into(imageView);
        }
    }
}
