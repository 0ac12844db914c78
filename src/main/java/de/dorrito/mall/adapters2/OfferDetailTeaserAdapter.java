/*
 * Binds offer-detail rows of teaser type 10 or 14 in a RecyclerView and runs the purchase form
 * inside each row: a price label or price spinner, customer and shipping-address fields, gift-wrap
 * and greeting options, and PayPal and add-to-cart buttons. onBindViewHolder sets what is visible
 * and stores the OfferDetail as a tag on the gift-card container and both buttons. The view holder
 * reads that tag back in onClick and isFormValid, so a row must be bound before the user interacts
 * with it. The holder listens to its own fields, spinner and greeting switch, and after each
 * change it recomputes whether the PayPal button is enabled. A PayPal click validates the form and
 * passes a one-item BraintreeOrder to the callback. An add-to-cart click passes the offer and
 * chosen price to the callback and then notifies the cart listener.
 */
package de.dorrito.mall.adapters2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.dorrito.mall.R;
import de.dorrito.mall.activities.BookmarkListener;
import de.dorrito.mall.activities.CartUpdateListener;
import de.dorrito.mall.activities.OfferActionCallback;
import de.dorrito.mall.helpers.OfferLabelHelper;
import de.dorrito.mall.helpers.Prefs;
import de.dorrito.mall.models.BraintreeOrder;
import de.dorrito.mall.models.BraintreeOrderItem;
import de.dorrito.mall.models.BraintreeShippingAddress;
import de.dorrito.mall.models.GiftCardWrap;
import de.dorrito.mall.models.Offer;
import de.dorrito.mall.models.OfferDetail;
import de.dorrito.mall.models.OfferType;
import de.dorrito.mall.models.Price;
import de.dorrito.mall.viewmodels.ViewItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OfferDetailTeaserAdapter extends OfferDetailTeaserAdapterDelegate
{
	/**
	 * Upper limit for the greeting text. The LengthFilter enforces it, and the characters-left
	 * counter counts down from it.
	 */
	private static final int GREETING_MAX_CHARACTERS = 120;

	private OfferActionCallback actionCallback;

	private CartUpdateListener cartUpdateListener;

	/**
	 * The callback goes to the superclass and is also kept here, so the holders created in
	 * onCreateViewHolder can start checkout and cart actions.
	 */
	public OfferDetailTeaserAdapter(Context context, OfferActionCallback callback, BookmarkListener bookmarkListener, CartUpdateListener cartUpdateListener, int viewType, boolean readOnly)
	{
		super(context, callback, bookmarkListener, viewType, readOnly);
		this.actionCallback = callback;
		this.cartUpdateListener = cartUpdateListener;
	}

	/**
	 * Accepts only OfferDetail items whose teaser type is 10 or 14. Every other item, including an
	 * OfferDetail of another teaser type, is rejected.
	 */
	@Override
	public boolean isForViewType(final List<ViewItem> items, final int position)
	{
		final ViewItem item = items.get(position);
		return item instanceof OfferDetail
				&& (((OfferDetail)item).getTeaserType() == 10 || ((OfferDetail)item).getTeaserType() == 14);
	}

	/**
	 * The inflater and readOnly flag are inherited fields. readOnly is passed on so the holder's
	 * isFormValid can refuse every purchase.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent)
	{
		//noinspection ConstantConditions
		final View view = inflater.inflate(R.layout.cnc_offer_detail_teaser, parent, false);
		return new OfferDetailTeaserViewHolder(view, actionCallback, bookmarkListener, cartUpdateListener, readOnly);
	}

	/**
	 * Runs the superclass bind first, then overrides the teaser-specific parts. Holders are
	 * recycled, so each branch below sets visibility explicitly rather than relying on a previous
	 * row's state.
	 */
	@Override
	public void onBindViewHolder(final List<ViewItem> items, final int position, final RecyclerView.ViewHolder viewHolder)
	{
		super.onBindViewHolder(items, position, viewHolder);
		final OfferDetail offerDetail = (OfferDetail)items.get(position);
		final OfferDetailTeaserViewHolder holder = (OfferDetailTeaserViewHolder)viewHolder;

		// Must be set before isFormValid runs near the end of this method, because isFormValid
		// reads the flag.
		holder.setShippable(offerDetail.isShippable());

		holder.defaultTeaserView.setVisibility(View.GONE);
		// All three views carry the offer because onClick reads it from whichever view was
		// clicked, and isFormValid reads it from the gift-card container.
		holder.giftCardContainer.setTag(R.id.tag_offer, offerDetail);
		holder.paypalButton.setTag(R.id.tag_offer, offerDetail);
		holder.addToCartButton.setTag(R.id.tag_offer, offerDetail);

		// Price views are updated only for click-and-collect offers. Other offer types leave them
		// as they are.
		if (OfferType.CLICK_AND_COLLECT == offerDetail.getOfferType())
		{
			// With one price a plain label is shown and the spinner adapter is cleared;
			// isFormValid then treats the price choice as already valid.
			if (offerDetail.getPrices().size() == 1)
			{
				final String offerDetailLabel = OfferLabelHelper.formatPrice(context, offerDetail);
				holder.priceView.setText(offerDetailLabel);
				holder.priceView.setVisibility(View.VISIBLE);
				holder.priceSpinner.setVisibility(View.GONE);
				holder.priceSpinner.setAdapter(null);
				holder.paypalButton.setEnabled(!offerDetail.isShippable());
			} else
			{
				// Entry 0 is a prompt, so spinner position n maps to price index n-1. For example,
				// two prices give three entries, and position 2 selects the second price.
				final List<String> priceTags = new ArrayList<>();
				priceTags.add(context.getString(R.string.spinner_prompt_select_value));
				for (final Price price : offerDetail.getPrices())
				{
					final String offerTag = OfferLabelHelper.formatPrice(context, price);
					priceTags.add(offerTag);
				}

				// The adapter is created only when the holder has none or shows other prices.
				// Later binds of the same prices keep the existing adapter and its current
				// selection.
				if (holder.priceSpinner.getAdapter() == null || !priceTags.equals(holder.priceSpinner.getTag()))
				{
					final ArrayAdapter<String> tagAdapter = new ArrayAdapter<>(context, R.layout.category_chooser_item, R.id.category_chooser_item_tv, priceTags);
					tagAdapter.setDropDownViewResource(R.layout.category_chooser_drop_down_item);
					holder.priceSpinner.setAdapter(tagAdapter);
					// The list is kept as the spinner tag so the next bind can compare it element
					// by element with List.equals.
					holder.priceSpinner.setTag(priceTags);
				}

				holder.priceSpinner.setVisibility(View.VISIBLE);
				holder.priceSpinner.setOnItemSelectedListener(holder);
				holder.priceView.setVisibility(View.GONE);
				// Position 0 is the prompt, so add to cart stays disabled until a real price is
				// picked.
				holder.addToCartButton.setEnabled(holder.priceSpinner.getSelectedItemPosition() > 0);
			}
		}

		// The address fields, their headline and the customer-data container all appear only for
		// shippable offers.
		final int addressVisibility = offerDetail.isShippable() ? View.VISIBLE : View.GONE;
		holder.addressContainer.setVisibility(addressVisibility);
		holder.addressHeadline.setVisibility(addressVisibility);

		int clickAndCollectContainerVisibility = offerDetail.isShippable() ? View.VISIBLE : View.GONE;
		holder.clickAndCollectContainer.setVisibility(clickAndCollectContainerVisibility);

		if (offerDetail.isShippable())
		{
			holder.addToCartButton.setVisibility(View.GONE);

			// A null or empty wrap list hides the picker; isFormValid counts that case as a
			// satisfied gift-card choice.
			if (offerDetail.getGiftCardWraps() == null || offerDetail.getGiftCardWraps().isEmpty())
			{
				holder.giftCardContainer.setVisibility(View.GONE);
			} else
			{
				holder.giftCardContainer.setVisibility(View.VISIBLE);
				GiftCardWrap giftCardWrap = null;
				// A selected id of 0 means nothing has been chosen yet. Otherwise the first
				// non-null wrap with a matching id is used, and if none matches the placeholder
				// branch runs.
				if (offerDetail.getSelectedGiftCardId() != 0)
				{
					for (final GiftCardWrap wrap : offerDetail.getGiftCardWraps())
					{
						if (wrap != null && wrap.getId() == offerDetail.getSelectedGiftCardId())
						{
							giftCardWrap = wrap;
							break;
						}
					}
				}

				if (giftCardWrap != null)
				{
					Picasso.with(context).load(giftCardWrap.getImageUrl()).placeholder(R.drawable.gift_wrap_placeholder).into(holder.giftCardImage);

					holder.giftCardTitle.setText(giftCardWrap.getTitle());

					// The wrap price is converted to BigDecimal before formatting, the same
					// conversion onClick uses when adding it to the order total.
					final String price = OfferLabelHelper.formatPrice(context, new BigDecimal(giftCardWrap.getPrice()));
					holder.giftCardPrice.setText(price);
					holder.giftCardPrice.setVisibility(View.VISIBLE);
				} else
				{
					holder.giftCardImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.gift_wrap_placeholder));
					holder.giftCardTitle.setText(R.string.paypal_gift_package_style_title);
					holder.giftCardPrice.setVisibility(View.GONE);
				}
			}

			//PayPal options
			holder.offerTypeView.setVisibility(View.GONE);

			// The options area is shown only when the offer allows a greeting. The holder's
			// greetingEnabled flag then gates both validation and whether greeting text goes into
			// the order.
			final int optionVisibility = offerDetail.isGreetingEnabled() ? View.VISIBLE : View.GONE;

			holder.optionsContainer.setVisibility(optionVisibility);

			holder.setGreetingEnabled(offerDetail.isGreetingEnabled());

			// Starts the counter at the full 120-character allowance.
			holder.charactersLeftView.setText(String.format(context.getResources().getConfiguration().locale, context.getString(R.string.characters_left), GREETING_MAX_CHARACTERS));

			holder.greetingCheckBox.setOnCheckedChangeListener(holder);
		} else
		{
			holder.offerTypeView.setText(R.string.feature_clickncollect_title);
			holder.offerTypeView.setVisibility(View.VISIBLE);
			holder.giftCardContainer.setVisibility(View.GONE);
			holder.optionsContainer.setVisibility(View.GONE);
			holder.addToCartButton.setVisibility(View.VISIBLE);
		}

		// Computed after every flag and adapter above is in place, because isFormValid reads the
		// shippable flag, the spinner adapter and the offer tag.
		holder.setButtonEnabled(holder.isFormValid());

		// Read-only rows override the result above: PayPal is disabled and add to cart hidden
		// regardless of the form contents.
		if (readOnly)
		{
			holder.paypalButton.setEnabled(false);
			holder.addToCartButton.setVisibility(View.GONE);
			holder.setButtonEnabled(false);
		}
	}

	/**
	 * Acts as the single TextWatcher for the customer and address fields, as the spinner's
	 * selection listener and as the greeting switch listener. It also overrides onClick for the
	 * buttons and the gift-card container.
	 */
	private static class OfferDetailTeaserViewHolder extends OfferDetailViewHolder implements TextWatcher, AdapterView.OnItemSelectedListener,
			CompoundButton.OnCheckedChangeListener
	{
		Button paypalButton;
		Button addToCartButton;
		EditText fullNameField;
		EditText emailField;
		EditText emailConfirmationField;
		TextInputLayout fullNameLayout;
		TextInputLayout emailLayout;
		TextInputLayout emailConfirmationLayout;
		View clickAndCollectContainer;
		TextView addressHeadline;
		TextInputLayout recipientNameLayout;
		TextInputLayout streetLayout;
		TextInputLayout postalCodeLayout;
		TextInputLayout cityLayout;
		EditText recipientField;
		EditText streetField;
		EditText postalCodeField;
		EditText cityField;
		View greetingContainer;
		EditText greetingField;
		TextView charactersLeftView;
		Spinner priceSpinner;
		View addressContainer;
		View giftCardContainer;
		ImageView giftCardImage;
		TextView giftCardTitle;
		TextView giftCardPrice;
		View optionsContainer;
		/**
		 * Set on every bind; when false, isFormValid checks only the price selection.
		 */
		private boolean shippable;
		/**
		 * Set from the offer on every bind; when false, greeting text is neither validated nor
		 * sent.
		 */
		private boolean greetingEnabled = false;
		OfferActionCallback actionCallback;
		CartUpdateListener cartUpdateListener;
		CompoundButton greetingCheckBox;
		TextView priceView;
		Context context;
		ObjectAnimator fadeInAnimator;
		ObjectAnimator fadeOutAnimator;
		private final boolean readOnly;

		/**
		 * Looks up every view once and registers this holder on the seven customer and address
		 * fields and the three click targets. The greeting field gets its own watcher below.
		 */
		OfferDetailTeaserViewHolder(final View itemView, final OfferActionCallback actionCallback, final BookmarkListener bookmarkListener, final CartUpdateListener cartUpdateListener,
				final boolean readOnly)
		{
			super(itemView, actionCallback, bookmarkListener);
			this.readOnly = readOnly;
			context = itemView.getContext();
			priceView = (TextView)itemView.findViewById(R.id.detail_teaser_price);
			optionsContainer = itemView.findViewById(R.id.options_container);
			greetingCheckBox = (CompoundButton)itemView.findViewById(R.id.greeting_text_sc);
			paypalButton = (Button)itemView.findViewById(R.id.buy_with_paypal_now_btn);
			clickAndCollectContainer = itemView.findViewById(R.id.clickncollect_customer_data_container);
			fullNameLayout = (TextInputLayout)itemView.findViewById(R.id.cnc_customer_data_full_name_til);
			emailLayout = (TextInputLayout)itemView.findViewById(R.id.cnc_customer_data_email_til);
			emailConfirmationLayout = (TextInputLayout)itemView.findViewById(R.id.cnc_customer_data_email_confirmation_til);
			fullNameField = (EditText)itemView.findViewById(R.id.cnc_customer_data_full_name_et);
			fullNameField.addTextChangedListener(this);
			emailField = (EditText)itemView.findViewById(R.id.cnc_customer_data_email_et);
			emailField.addTextChangedListener(this);
			emailConfirmationField = (EditText)itemView.findViewById(R.id.cnc_customer_data_email_confirmation_et);
			emailConfirmationField.addTextChangedListener(this);
			addressHeadline = (TextView)itemView.findViewById(R.id.shopping_address_headline);
			recipientNameLayout = (TextInputLayout)itemView.findViewById(R.id.shopping_address_full_name_til);
			streetLayout = (TextInputLayout)itemView.findViewById(R.id.shopping_address_street_til);
			postalCodeLayout = (TextInputLayout)itemView.findViewById(R.id.shopping_address_postalcode_til);
			cityLayout = (TextInputLayout)itemView.findViewById(R.id.shopping_address_city_til);
			recipientField = (EditText)itemView.findViewById(R.id.shopping_address_recipient_et);
			recipientField.addTextChangedListener(this);
			streetField = (EditText)itemView.findViewById(R.id.shopping_address_street_et);
			streetField.addTextChangedListener(this);
			postalCodeField = (EditText)itemView.findViewById(R.id.shopping_address_postalcode_et);
			postalCodeField.addTextChangedListener(this);
			cityField = (EditText)itemView.findViewById(R.id.shopping_address_city_et);
			cityField.addTextChangedListener(this);
			addToCartButton = (Button)itemView.findViewById(R.id.add_to_shopping_card_btn);
			greetingContainer = itemView.findViewById(R.id.greeting_text_container);
			greetingField = (EditText)itemView.findViewById(R.id.greeting_text_et);
			charactersLeftView = (TextView)itemView.findViewById(R.id.greeting_text_characters_left_tv);
			priceSpinner = (Spinner)itemView.findViewById(R.id.detail_teaser_price_selection_tv);
			addressContainer = itemView.findViewById(R.id.shopping_address_container);
			giftCardContainer = itemView.findViewById(R.id.detail_teaser_giftcard_selection_container);
			giftCardContainer.setOnClickListener(this);
			giftCardImage = (ImageView)giftCardContainer.findViewById(R.id.teaser_gift_card_wrap_iv);
			giftCardTitle = (TextView)giftCardContainer.findViewById(R.id.teaser_gift_card_wrap_title_tv);
			giftCardPrice = (TextView)giftCardContainer.findViewById(R.id.teaser_gift_card_wrap_price_tv);
			paypalButton.setOnClickListener(this);
			addToCartButton.setOnClickListener(this);

			this.actionCallback = actionCallback;
			this.cartUpdateListener = cartUpdateListener;

			// Caps the greeting at 120 characters whether typed or pasted.
			final InputFilter filterMaxChars = new InputFilter.LengthFilter(GREETING_MAX_CHARACTERS);
			final InputFilter[] filterArray = { filterMaxChars };

			greetingField.setFilters(filterArray);

			// Separate from the holder's own watcher, so editing the greeting does not clear the
			// address or customer-data errors.
			greetingField.addTextChangedListener(new TextWatcher()
			{

				@Override
				public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
				{
				}

				@Override
				public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
				{
				}

				@Override
				public void afterTextChanged(final Editable s)
				{
					setButtonEnabled(isFormValid());
					// Three characters is also the minimum isFormValid accepts for a checked
					// greeting.
					if (s.length() >= 3)
					{
						greetingField.setBackground(null);
					}
					final Layout layout = greetingField.getLayout();
					final Editable text = greetingField.getText();

					// When the text wraps past the field's max lines, the last character is
					// removed. Editing the Editable here fires afterTextChanged again, which
					// repeats the trim until the text fits.
					if (layout != null && layout.getLineCount() > greetingField.getMaxLines())
					{
						text.delete(text.length() - 1, text.length());
					}

					// The remaining count is clamped at 0. For example, 100 characters shows 20
					// left, and any length over 120 shows 0.
					final int contentLength = text.toString().length();

					charactersLeftView.setText(String.format(context.getResources().getConfiguration().locale, context.getString(R.string.characters_left), contentLength > GREETING_MAX_CHARACTERS ? 0 : GREETING_MAX_CHARACTERS - contentLength));
				}
			});

			// Each holder builds its animators once and reuses them on every switch toggle.
			initGreetingAnimations();
		}

		/**
		 * The offer comes from the clicked view's tag set during bind; ids not handled here go to
		 * the superclass handler.
		 */
		@Override
		public void onClick(final View view)
		{
			final BraintreeShippingAddress braintreeShippingAddress;
			final Offer offerDetail = (Offer)view.getTag(R.id.tag_offer);

			switch (view.getId())
			{
				case R.id.detail_teaser_giftcard_selection_container:
					actionCallback.showGiftCardSelection(offerDetail);
					break;
				case R.id.add_to_shopping_card_btn:
				case R.id.buy_with_paypal_now_btn:
					// Both buttons act only for click-and-collect offers; for other types the
					// click does nothing.
					if (OfferType.CLICK_AND_COLLECT == offerDetail.getOfferType())
					{
						// Subtracts one for the prompt entry when there are several prices. For
						// example, spinner position 1 gives price index 0; a single price always
						// uses index 0.
						final int pricePosition = offerDetail.getPrices().size() > 1 ? priceSpinner.getSelectedItemPosition() - 1 : 0;
						//-1 prompt condition
						final Price price = offerDetail.getPrices().get(pricePosition);
						if (view.getId() == R.id.buy_with_paypal_now_btn)
						{
							// Greeting text is sent only when the offer is shippable, greetings
							// are enabled and the switch is on; otherwise the order carries null.
							final String greetingText = (offerDetail.isShippable() && greetingCheckBox.isChecked() && greetingEnabled ? greetingField.getText().toString() : null);

							GiftCardWrap giftCardWrap = null;
							if (offerDetail.isShippable())
							{
								final int giftCardId = offerDetail.getSelectedGiftCardId();

								// There is no break here, so the last matching wrap in the list is
								// the one used.
								for (final GiftCardWrap wrap : offerDetail.getGiftCardWraps())
								{
									if (wrap != null && wrap.getId() == giftCardId)
									{
										giftCardWrap = wrap;
									}
								}
							}

							final boolean isShippable = offerDetail.isShippable();

							// Shows field errors and stops checkout when invalid. For
							// non-shippable offers validateForm always returns true.
							if (validateForm(isShippable))
							{
								if (isShippable)
								{
									final String fullName = recipientField.getText().toString();
									final String street = streetField.getText().toString();
									final String postalCode = postalCodeField.getText().toString();
									final String city = cityField.getText().toString();
									braintreeShippingAddress = new BraintreeShippingAddress(fullName, street, city, postalCode);

								} else
								{
									braintreeShippingAddress = null;
								}

								final List<BraintreeOrderItem> orderItems = new ArrayList<>();
								// Quantity is fixed at 1, and the unit price is the price chosen
								// above.
								final BraintreeOrderItem orderItem = new BraintreeOrderItem(offerDetail.getId(), 1, price.getPrice());
								orderItems.add(orderItem);

								final List<Offer> offers = new ArrayList<>();
								offers.add(offerDetail);

								// Total = item price + shipping costs + wrap price when shippable.
								// For example, 20.00 + 4.90 + 2.50 gives 27.40.
								BigDecimal finalValue = orderItem.getPrice();

								finalValue = finalValue.add(offerDetail.getShippingCosts());

								if (giftCardWrap != null && isShippable)
								{
									final BigDecimal giftCardWrapPrice = new BigDecimal(giftCardWrap.getPrice());
									finalValue = finalValue.add(giftCardWrapPrice);
								}

								final BraintreeOrder payPalOrder = new BraintreeOrder(Prefs.getInstance().getDeviceUuidOrThrow(), null, offerDetail.getShippingCosts(),
										emailField.getText().toString(), fullNameField.getText().toString(), finalValue, greetingText, braintreeShippingAddress, giftCardWrap, orderItems, offers, false);
								actionCallback.startPayPalCheckout(payPalOrder);
							}
						} else
						{
							// The cart listener is notified only after the callback has added the
							// item.
							actionCallback.addToCart(offerDetail, price);
							cartUpdateListener.onCartUpdated();
						}
					}
					break;
				default:
					super.onClick(view);
			}
		}

		/**
		 * Any switch wired to this holder updates the button state and the stored greeting
		 * preference. Only the greeting switch fades its container in or out.
		 */
		@Override
		public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked)
		{
			setButtonEnabled(isFormValid());
			Prefs.getInstance().setGreetingChecked(isChecked);

			if (compoundButton == greetingCheckBox)
			{
				if (isChecked)
				{
					fadeInAnimator.start();
				} else
				{
					fadeOutAnimator.start();
				}
			}
		}

		@Override
		public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long l)
		{
			setButtonEnabled(isFormValid());
			// As at bind time, add to cart needs a real price, not the prompt.
			addToCartButton.setEnabled(position > 0);
		}

		@Override
		public void onNothingSelected(final AdapterView<?> adapterView)
		{
		}

		@Override
		public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
		{
		}

		@Override
		public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
		{
		}

		/**
		 * Any edit clears all errors left by validateForm, then recomputes whether PayPal is
		 * enabled.
		 */
		@Override
		public void afterTextChanged(final Editable s)
		{
			clearErrors();
			setButtonEnabled(isFormValid());
		}

		public void setShippable(boolean shippable)
		{
			this.shippable = shippable;
		}

		void setGreetingEnabled(final boolean enabled)
		{
			greetingEnabled = enabled;
		}

		/**
		 * Both the message and the error state are reset on all seven layouts.
		 */
		private void clearErrors()
		{
			fullNameLayout.setError(null);
			fullNameLayout.setErrorEnabled(false);
			emailLayout.setError(null);
			emailLayout.setErrorEnabled(false);
			emailConfirmationLayout.setError(null);
			emailConfirmationLayout.setErrorEnabled(false);

			recipientNameLayout.setError(null);
			recipientNameLayout.setErrorEnabled(false);
			streetLayout.setError(null);
			streetLayout.setErrorEnabled(false);
			postalCodeLayout.setError(null);
			postalCodeLayout.setErrorEnabled(false);
			cityLayout.setError(null);
			cityLayout.setErrorEnabled(false);
		}

		/**
		 * Checks only shippable offers. Each group reports its first empty field, so several
		 * groups can show errors at once. Focus ends on the last field that requested it; for
		 * example, an empty name and an empty street leave focus on the street field.
		 */
		private boolean validateForm(final boolean isShippable)
		{
			boolean formValid = true;

			clearErrors();

			if (isShippable)
			{
				final String email = emailField.getText().toString();
				final String confirmation = emailConfirmationField.getText().toString();

				if (TextUtils.isEmpty(fullNameField.getText()))
				{
					formValid = false;
					fullNameLayout.setErrorEnabled(true);
					fullNameLayout.setError(context.getString(R.string.cnc_customer_data_formular_error_mandatory_full_name));
					fullNameField.requestFocus();
				} else if (TextUtils.isEmpty(email))
				{
					formValid = false;
					emailLayout.setErrorEnabled(true);
					emailLayout.setError(context.getString(R.string.cnc_customer_data_formular_error_mandatory_email));
					emailField.requestFocus();
				} else if (TextUtils.isEmpty(confirmation))
				{
					formValid = false;
					emailConfirmationLayout.setErrorEnabled(true);
					emailConfirmationLayout.setError(context.getString(R.string.cnc_customer_data_formular_error_mandatory_email_confirmation));
					emailConfirmationField.requestFocus();
				}

				// The format check runs independently of the emptiness check, so a malformed email
				// is reported even when the name is missing.
				if (!TextUtils.isEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches())
				{
					formValid = false;
					emailLayout.setErrorEnabled(true);
					emailLayout.setError(context.getString(R.string.easytopark_register_error_email));
					emailField.requestFocus();
				} else if (!TextUtils.isEmpty(confirmation) && !Patterns.EMAIL_ADDRESS.matcher(confirmation).matches())
				{
					formValid = false;
					emailConfirmationLayout.setErrorEnabled(true);
					emailConfirmationLayout.setError(context.getString(R.string.easytopark_register_error_email));
					emailConfirmationField.requestFocus();
				}

				// Runs only when no earlier customer-data error occurred, so both addresses are
				// present and well-formed. The comparison is exact and case-sensitive.
				if (formValid && !email.equals(confirmation))
				{
					formValid = false;
					emailLayout.setErrorEnabled(true);
					emailLayout.setError(context.getString(R.string.cnc_customer_data_formular_error_email_confirmation_not_matching));
					emailConfirmationLayout.setErrorEnabled(true);
					emailConfirmationLayout.setError(context.getString(R.string.cnc_customer_data_formular_error_email_confirmation_not_matching));
					emailField.requestFocus();
				}

				if (TextUtils.isEmpty(recipientField.getText()))
				{
					formValid = false;
					recipientNameLayout.setErrorEnabled(true);
					recipientNameLayout.setError(context.getString(R.string.paypal_address_formulare_error_mandatory_recipient));
					recipientField.requestFocus();
				} else if (TextUtils.isEmpty(streetField.getText()))
				{
					formValid = false;
					streetLayout.setErrorEnabled(true);
					streetLayout.setError(context.getString(R.string.paypal_address_formulare_error_mandatory_street));
					streetField.requestFocus();
				} else if (TextUtils.isEmpty(postalCodeField.getText()))
				{
					formValid = false;
					postalCodeLayout.setErrorEnabled(true);
					postalCodeLayout.setError(context.getString(R.string.paypal_address_formulare_error_mandatory_postal_code));
					postalCodeField.requestFocus();
				} else if (TextUtils.isEmpty(cityField.getText()))
				{
					formValid = false;
					cityLayout.setErrorEnabled(true);
					cityLayout.setError(context.getString(R.string.paypal_address_formulare_error_mandatory_city));
					cityField.requestFocus();
				}
			}

			return formValid;
		}

		/**
		 * Checks presence only; email format and matching are left to validateForm at click time.
		 */
		private boolean isCustomerDataComplete()
		{
			final String name = fullNameField.getText().toString();
			final String email = emailField.getText().toString();
			final String emailConfirmation = emailConfirmationField.getText().toString();

			return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(email) && !TextUtils.isEmpty(emailConfirmation);
		}

		/**
		 * All four address fields must be non-empty; no format is checked.
		 */
		private boolean isAddressComplete()
		{
			return !TextUtils.isEmpty(recipientField.getText().toString()) && !TextUtils.isEmpty(streetField.getText().toString()) && !TextUtils.isEmpty(postalCodeField.getText().toString())
					&& !TextUtils.isEmpty(cityField.getText().toString());
		}

		private void setButtonEnabled(final boolean enabled)
		{
			paypalButton.setEnabled(enabled);
		}

		/**
		 * Decides whether PayPal is enabled. Read-only rows are never valid. Non-shippable rows
		 * need only a valid price choice. Shippable rows also need a valid greeting, a gift-card
		 * choice, a complete address and complete customer data. For example, a shippable offer
		 * with wraps but a selected id of 0 returns false.
		 */
		private boolean isFormValid()
		{
			boolean isFormValid;

			if (!readOnly)
			{
				isFormValid = true;
				// No adapter means a single price or no spinner, which counts as a valid choice.
				final boolean isPriceSelectionValid = priceSpinner.getAdapter() == null || priceSpinner.getSelectedItemPosition() > 0;
				final boolean isGreetingTextValid;
				final boolean isGiftCardSelected;
				final boolean isCustomerDataComplete;
				// Relies on the offer tag stored during bind.
				final Offer offerDetail = (Offer)giftCardContainer.getTag(R.id.tag_offer);
				isGiftCardSelected = offerDetail.getSelectedGiftCardId() != 0 || offerDetail.getGiftCardWraps() == null || offerDetail.getGiftCardWraps().isEmpty();
				isGreetingTextValid = !greetingEnabled || !greetingCheckBox.isChecked() || greetingField.getText().toString().length() >= 3;
				isCustomerDataComplete = isCustomerDataComplete();
				if (isPriceSelectionValid)
				{
					if (shippable)
					{
						isFormValid = isGreetingTextValid && isGiftCardSelected && isAddressComplete() && isCustomerDataComplete;
					}
				} else
				{
					isFormValid = false;
				}
			} else
			{
				isFormValid = false;
			}

			return isFormValid;
		}

		/**
		 * Fade-in makes the container visible at the start so the alpha change can be seen.
		 * Fade-out hides it at the end so it collapses only after fading. Each runs for 200 ms.
		 */
		private void initGreetingAnimations()
		{
			fadeInAnimator = ObjectAnimator.ofFloat(greetingContainer, View.ALPHA, 0f, 1f);
			fadeInAnimator.setDuration(200);
			fadeInAnimator.addListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationStart(final Animator animation)
				{
					greetingContainer.setVisibility(View.VISIBLE);
				}
			});

			fadeOutAnimator = ObjectAnimator.ofFloat(greetingContainer, View.ALPHA, 1f, 0f);
			fadeOutAnimator.setDuration(200);
			fadeOutAnimator.addListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationEnd(final Animator animation)
				{
					greetingContainer.setVisibility(View.GONE);
				}
			});
		}
	}
}
