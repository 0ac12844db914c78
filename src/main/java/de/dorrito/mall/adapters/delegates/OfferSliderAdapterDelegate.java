/*
 * Fills a row_cards row with one image for each announcement of an Announcements item. Picasso
 * loads each image, and a tap on an image reports its announcement to the SliderListener. With
 * sliderEnabled false, only the first announcement is added. The card's more button is always
 * hidden, and the container is emptied on each bind.
 */
package de.dorrito.mall.adapters.delegates;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hannesdorfmann.adapterdelegates.AbsAdapterDelegate;
import com.squareup.picasso.Picasso;

import de.dorrito.mall.R;
import de.dorrito.mall.activities.OfferSliderCallback;
import de.dorrito.mall.listeners.SliderListener;
import de.dorrito.mall.models.Announcement;
import de.dorrito.mall.models.Announcements;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

/**
 * The announcements of the start page side by side; without the slider only the first shows. A
 * tap opens what the announcement points to.
 */
public class OfferSliderAdapterDelegate extends AbsAdapterDelegate<List<ViewItem>> {
    private final LayoutInflater inflater;
    private final SliderListener sliderListener;
    /**
     * Fixed at construction; on every bind it decides whether announcements after the first are
     * added.
     */
    private final boolean sliderEnabled;

    public OfferSliderAdapterDelegate(Context context, OfferSliderCallback callback, SliderListener sliderListener, int viewType, boolean sliderEnabled) {
        super(viewType);
        this.inflater = LayoutInflater.from(context);
        this.sliderListener = sliderListener;
        this.sliderEnabled = sliderEnabled;
    }

    @Override
    public boolean isForViewType(List<ViewItem> items, int position) {
        return items.get(position) instanceof Announcements;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.row_cards, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(List<ViewItem> items, int position, RecyclerView.ViewHolder holder) {
        // The list is read untyped; each element is cast to Announcement only when it is added, so
        // a list of another element type throws a ClassCastException during bind.
        final List<?> announcements = ((Announcements<?>) items.get(position)).getAnnouncements();
        final LinearLayout slider = (LinearLayout) holder.itemView.findViewById(R.id.row_cards_container);
        holder.itemView.findViewById(R.id.row_cards_more_btn).setVisibility(View.GONE);
        // Without this step, rebinding a recycled row would append images to those of the previous
        // item.
        slider.removeAllViews();
        // Example: three announcements with sliderEnabled false add only index 0, because at i = 1
        // the second condition is false and the loop ends; an empty list adds nothing.
        for (int i = 0; i < announcements.size() && (sliderEnabled || i == 0); i++) {
            final Announcement announcement = (Announcement) announcements.get(i);
            final ImageView image = (ImageView) inflater.inflate(R.layout.slider_image, slider, false);
            Picasso.with(slider.getContext()).load(announcement.getImage()).placeholder(R.drawable.teaser_image_placeholder).into(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sliderListener.onAnnouncementClicked(announcement);
                }
            });
            slider.addView(image);
        }
    }
}
