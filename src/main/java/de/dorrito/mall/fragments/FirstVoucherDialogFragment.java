/*
 * Shows a one-button alert that names the first voucher earned and its point value, both passed in
 * as arguments. Pressing OK records in Prefs that the dialog has been seen; closing it any other
 * way records nothing.
 */
package de.dorrito.mall.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import de.dorrito.mall.R;
import de.dorrito.mall.helpers.Prefs;
import de.dorrito.mall.models.Voucher;

/**
 * Tells the user about the first voucher the collected points earned. Once confirmed it is not
 * shown again.
 */
public class FirstVoucherDialogFragment extends DialogFragment {
    private static final String ARG_VOUCHER = "de.dorrito.mall.VOUCHER";
    private static final String ARG_POINTS = "de.dorrito.mall.VOUCHER_POINTS";

    public static FirstVoucherDialogFragment newInstance(Voucher firstVoucher, int voucherPoints) {
        final Bundle args = new Bundle();
        // Voucher is stored as a Parcelable, so it survives recreation of the fragment along with
        // the points.
        args.putParcelable(ARG_VOUCHER, firstVoucher);
        args.putInt(ARG_POINTS, voucherPoints);
        final FirstVoucherDialogFragment fragment = new FirstVoucherDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Voucher voucher = getArguments().getParcelable(ARG_VOUCHER);
        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.first_voucher_title)
                .setMessage(getString(R.string.first_voucher_text, voucher.getTitle(), getArguments().getInt(ARG_POINTS)))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only this button sets the flag that callers can check before showing the
                        // dialog again.
                        Prefs.getInstance().setHasSeenFirstVoucherDialog(true);
                    }
                })
                .create();
    }
}
