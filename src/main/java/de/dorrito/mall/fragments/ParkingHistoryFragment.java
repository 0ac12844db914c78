/*
 * Shows a parking account's balance and its transactions from a history object passed in as a
 * Parcelable argument; nothing is fetched here. onAnswer is empty because this page never calls
 * send.
 */
package de.dorrito.mall.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;

import de.dorrito.mall.R;
import de.dorrito.mall.models.EasyToParkHistory;

import java.text.DateFormat;

/**
 * The user's parking account: the balance and the parking transactions.
 */
public class ParkingHistoryFragment extends ParkingFragment {
    private static final String ARG_HISTORY = "de.dorrito.mall.PARKING_HISTORY";

    public static ParkingHistoryFragment newInstance(Context context, EasyToParkHistory history) {
        final Bundle args = new Bundle();
        args.putParcelable(ARG_HISTORY, history);
        return (ParkingHistoryFragment) instantiate(context, ParkingHistoryFragment.class.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View content = inflater.inflate(R.layout.fragment_parking_history, container, false);
        // newInstance always puts the history in the arguments, and the code below reads it
        // without a null check.
        final EasyToParkHistory history = getArguments().getParcelable(ARG_HISTORY);
        ((TextView) content.findViewById(R.id.parking_balance_tv)).setText(
                getString(R.string.easytopark_balance, history.getCurrentBalance(), history.getCurrentBalanceCurrency()));
        final LinearLayout transactions = (LinearLayout) content.findViewById(R.id.parking_transactions);
        // Short date and time in the device locale, used for each transaction's start.
        final DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        // A history without transactions shows only the balance.
        if (history.getTransactions() != null) {
            for (EasyToParkHistory.Transaction transaction : history.getTransactions()) {
                // Each row is inflated with the container as parent, for its layout parameters,
                // but is attached only by the addView below.
                final TextView row = (TextView) inflater.inflate(R.layout.row_text, transactions, false);
                row.setText(getString(R.string.easytopark_transaction, format.format(transaction.getDateStart()), transaction.getDuration(),
                        transaction.getAmount(), transaction.getAmountCurrency()));
                transactions.addView(row);
            }
        }
        return content;
    }

    /**
     * Left empty because this page never calls send or inflateForm, so no provider answer reaches
     * it.
     */
    @Override
    protected void onAnswer(int status, JsonObject answer) {
    }
}
