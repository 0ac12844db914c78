/*
 * Adapter delegate for the gift wrap list. It handles every row and tracks one selected index.
 * Binding fills in the title, formatted price and image, and marks the selected row. A tap stores
 * the row's position as selectedIndex and tells the DataChangeListener, while select sets the
 * index without calling the listener.
 */
package de.dorrito.mall.adapters.delegates;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates.AbsAdapterDelegate;
import com.squareup.picasso.Picasso;

import de.dorrito.mall.R;
import de.dorrito.mall.adapters.DataChangeListener;
import de.dorrito.mall.helpers.OfferLabelHelper;
import de.dorrito.mall.models.GiftCardWrap;

import java.math.BigDecimal;
import java.util.List;

/**
 * A gift wrap to choose; a tap selects it.
 */
public class GiftCardAdapterDelegate extends AbsAdapterDelegate<List<GiftCardWrap>> {
    private final LayoutInflater inflater;
    private final DataChangeListener listener;
    /**
     * -1 means no wrap is selected, and getSelectedIndex returns it unchanged.
     */
    private int selectedIndex = -1;

    public GiftCardAdapterDelegate(Context context, DataChangeListener listener, int viewType) {
        super(viewType);
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void select(int index) {
        selectedIndex = index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public boolean isForViewType(List<GiftCardWrap> items, int position) {
        // The list holds only gift wraps, so this delegate takes every row.
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.row_gift_card, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(List<GiftCardWrap> items, final int position, RecyclerView.ViewHolder holder) {
        final GiftCardWrap wrap = items.get(position);
        final View row = holder.itemView;
        ((TextView) row.findViewById(R.id.gift_card_title_tv)).setText(wrap.getTitle());
        ((TextView) row.findViewById(R.id.gift_card_price_tv)).setText(OfferLabelHelper.formatPrice(row.getContext(), new BigDecimal(wrap.getPrice())));
        final ImageView image = (ImageView) row.findViewById(R.id.gift_card_iv);
        // Without an image URL no load is started, so the placeholder is not applied either.
        if (!TextUtils.isEmpty(wrap.getImageUrl())) {
            Picasso.with(row.getContext()).load(wrap.getImageUrl()).placeholder(R.drawable.gift_wrap_placeholder).into(image);
        }
        // Only the row at selectedIndex is marked. A previously selected row shows as unselected
        // once it is bound again.
        row.setSelected(position == selectedIndex);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedIndex is set before the listener is called, so any rebind the listener
                // causes already sees the new selection.
                selectedIndex = position;
                listener.onDataChanged(position, true);
            }
        });
    }
}
