/*
 * Models a parking account history: a current balance with its currency and a list of
 * transactions, read from the JSON keys current_balance, current_balance_currency and
 * transactions. The nested Transaction holds one session's start and end, duration in minutes,
 * amount, currency and a divider flag, and is also Parcelable. The outer parcel writes the
 * balance, the currency and then the typed list, and unpacks each list element through
 * Transaction.CREATOR.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.dorrito.mall.viewmodels.ViewItem;

import java.util.Date;
import java.util.List;

public class EasyToParkHistory implements Parcelable {

	public static class Transaction extends ViewItem {

		@SerializedName("start")
		private Date mDateStart;

		@SerializedName("end")
		private Date mDateEnd;

		@SerializedName("duration_minutes")
		private int mDuration;

		@SerializedName("amount")
		private double mAmount;

		@SerializedName("amount_currency")
		private String mAmountCurrency;

		/**
		 * Has no SerializedName key and can be changed after creation through setHideDivider.
		 */
		private boolean mHideDivider;

		public Transaction(Date dateStart, Date dateEnd, int duration, double amount, String amountCurrency, boolean hideDivider) {
			mDateStart = dateStart;
			mDateEnd = dateEnd;
			mDuration = duration;
			mAmount = amount;
			mAmountCurrency = amountCurrency;
			mHideDivider = hideDivider;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Dates go out as epoch milliseconds, with 0 standing for null. The parcel constructor
			// maps 0 back to null, so a date at exactly the epoch also comes back as null.
			dest.writeLong(this.mDateStart != null ? this.mDateStart.getTime() : 0);
			dest.writeLong(this.mDateEnd != null ? this.mDateEnd.getTime() : 0);
			dest.writeInt(this.mDuration);
			dest.writeDouble(this.mAmount);
			dest.writeString(this.mAmountCurrency);
			// The boolean is written as byte 1 or 0, and any nonzero byte reads back as true.
			dest.writeByte((byte) (this.mHideDivider ? 1 : 0));
		}

		public Date getDateStart() {
			return mDateStart;
		}

		public Date getDateEnd() {
			return mDateEnd;
		}

		public int getDuration() {
			return mDuration;
		}

		public double getAmount() {
			return mAmount;
		}

		public String getAmountCurrency() {
			return mAmountCurrency;
		}

		public boolean isHideDivider() {
			return mHideDivider;
		}

		public void setHideDivider(boolean hideDivider) {
			mHideDivider = hideDivider;
		}

		protected Transaction(Parcel in) {
			long dateStart = in.readLong();
			this.mDateStart = dateStart != 0 ? new Date(dateStart) : null;
			long dateEnd = in.readLong();
			this.mDateEnd = dateEnd != 0 ? new Date(dateEnd) : null;
			this.mDuration = in.readInt();
			this.mAmount = in.readDouble();
			this.mAmountCurrency = in.readString();
			this.mHideDivider = in.readByte() != 0;
		}

		public static final Parcelable.Creator<Transaction> CREATOR = new Parcelable.Creator<Transaction>() {
			public Transaction createFromParcel(Parcel source) {
				return new Transaction(source);
			}

			public Transaction[] newArray(int size) {
				return new Transaction[size];
			}
		};
	}

	@SerializedName("current_balance")
	private double mCurrentBalance;

	@SerializedName("current_balance_currency")
	private String mCurrentBalanceCurrency;

	@SerializedName("transactions")
	private List<Transaction> mTransactions;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(this.mCurrentBalance);
		dest.writeString(this.mCurrentBalanceCurrency);
		// writeTypedList writes the size followed by each element. A null list is written as size
		// -1, which createTypedArrayList turns back into null.
		dest.writeTypedList(mTransactions);
	}

	public double getCurrentBalance() {
		return mCurrentBalance;
	}

	public String getCurrentBalanceCurrency() {
		return mCurrentBalanceCurrency;
	}

	public List<Transaction> getTransactions() {
		return mTransactions;
	}

	/**
	 * The only declared constructor; it reads the balance, the currency and the list in the order
	 * writeToParcel wrote them.
	 */
	protected EasyToParkHistory(Parcel in) {
		this.mCurrentBalance = in.readDouble();
		this.mCurrentBalanceCurrency = in.readString();
		this.mTransactions = in.createTypedArrayList(Transaction.CREATOR);
	}

	public static final Parcelable.Creator<EasyToParkHistory> CREATOR = new Parcelable.Creator<EasyToParkHistory>() {
		public EasyToParkHistory createFromParcel(Parcel source) {
			return new EasyToParkHistory(source);
		}

		public EasyToParkHistory[] newArray(int size) {
			return new EasyToParkHistory[size];
		}
	};
}
