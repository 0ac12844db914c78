package de.dorrito.mall.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.dorrito.mall.R;
import de.dorrito.mall.activities.BookmarkListener;
import de.dorrito.mall.models.Offer;
import de.dorrito.mall.models.Teasable;

import java.util.List;

/**
 * Extended base adapter for tinder module and a single card used in tinder card view.
 */
public class OfferCardAdapter extends BaseAdapter {

  /**
   * List of items to create cards for in tinder card view.
   */
  private List<Offer> offers;

  /**
   * The context to derive {@link LayoutInflater} from.
   */
  private Context context;

  /**
   * Passed to every CardViewHolder so that a tap on a card can be reported.
   */
  private BookmarkListener listener;

  public OfferCardAdapter(List<Offer> items, Context context, BookmarkListener listener) {
    this.offers = items;
    this.context = context;
    this.listener = listener;
  }


  @Override
  public int getCount() {
    return this.offers.size();
  }

  @Override
  public Object getItem(int position) {
    return this.offers.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
   * Cards are recycled: a non-null convertView already carries its CardViewHolder as its default
   * tag, so every field below must be set again for each card.
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    CardViewHolder holder;

    // If current card view hasn't been created yet.
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.tinder_card, parent, false);
      holder = new CardViewHolder(convertView, listener);
      convertView.setTag(holder);
    } else {
      holder = (CardViewHolder) convertView.getTag();
    }

    Offer offer = offers.get(position);

    // Resolve possible image resource.
    String imageUrl = offer.getImageUrl();

    // Without an image URL a pending load of a recycled card is cancelled and the placeholder is
    // set directly, which also replaces any image left over from it.
    if (!TextUtils.isEmpty(imageUrl)) {
      Picasso.with(context)
              .load(imageUrl)
              .placeholder(R.drawable.teaser_image_placeholder)
              .into(holder.image);
    } else {
      Picasso.with(context).cancelRequest(holder.image);
      holder.image.setImageResource(R.drawable.teaser_image_placeholder);
    }


    // Show the number of likes.
    String likes = String.valueOf(offer.getLikes());
    holder.likesCounter.setText(likes);

    // Show label headline and its subline if applicable.
    holder.headline.setText(offer.getTitle());

    String shop = offer.getShop();
    boolean showSubline = !TextUtils.isEmpty(shop);
    // A recycled card may still hold an old shop name, but it stays hidden because visibility is
    // reset below for every card.
    if (showSubline) {
      holder.subline.setText(shop);
    }

    holder.subline.setVisibility(showSubline ? View.VISIBLE : View.GONE);

    holder.previewLabel.setVisibility(Offer.offerIsPreview(offer.getStateId()) ? View.VISIBLE : View.GONE);

    // Stored under a keyed tag, apart from the holder tag, so onClick finds the offer that is
    // bound to this card right now.
    convertView.setTag(R.id.tag_teaser, offer);
    // Return the fully initialized card view.
    return convertView;
  }


  /**
   * A holder of a tinder card view items.
   */
  static class CardViewHolder implements View.OnClickListener {
    
    BookmarkListener listener;

    /**
     * Reference to tinder card view itself.
     */
    View card;

    /**
     * Reference to a card view image.
     */
    ImageView image;

    /**
     * Reference to a headline of a card view.
     */
    TextView headline;

    /**
     * Reference to a subline of a card view.
     */
    TextView subline;

    /**
     * Reference to the likes counter of a card view.
     */
    TextView likesCounter;

    TextView previewLabel;

    /**
     * The lookups run once per inflated card, and the whole card is the click target.
     */
    public CardViewHolder(View view, BookmarkListener listener) {
      // Set reference to card view itself.
      this.card = view.findViewById(R.id.tinder_card);

      // Set references to all items that need to be independently managed.
      this.image = (ImageView) view.findViewById(R.id.tinder_module_iv);
      this.headline = (TextView) view.findViewById(R.id.tinder_module_headline_tv);
      this.subline = (TextView) view.findViewById(R.id.tinder_module_subline_tv);
      this.likesCounter = (TextView) view.findViewById(R.id.tinder_module_likes_counter);
      this.previewLabel = (TextView) view.findViewById(R.id.teaser_preview_tv);
      this.listener = listener;

      view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
     // Reads the offer last bound in getView and passes it on with the card image view.
     Teasable item = (Teasable)v.getTag(R.id.tag_teaser);

     View iv = v.findViewById(R.id.tinder_module_iv);

     listener.onTeaserClicked(item, iv);
    }
  }

}
