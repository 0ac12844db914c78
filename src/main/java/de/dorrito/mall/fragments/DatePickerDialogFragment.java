/*
 * Shows a system date picker preset to a date that is stored in the fragment arguments as
 * milliseconds, optionally bounded by a latest selectable date. newInstance stores both instants,
 * and onCreateDialog rebuilds a Calendar from them. The listener from setOnDateSetListener
 * receives the user's choice; it is handed to the dialog when the dialog is created, so it must be
 * set before then.
 */
package de.dorrito.mall.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

/**
 * A date picker dialog that starts at the given date, with an optional latest date.
 */
public class DatePickerDialogFragment extends DialogFragment {
    private static final String ARG_DATE = "de.dorrito.mall.DATE";
    private static final String ARG_MAX_DATE = "de.dorrito.mall.MAX_DATE";

    /**
     * Not kept in the arguments, so it is null after the system recreates the fragment unless the
     * host sets it again.
     */
    private DatePickerDialog.OnDateSetListener listener;

    public static DatePickerDialogFragment newInstance(Calendar date, Calendar maxDate) {
        final Bundle args = new Bundle();
        args.putLong(ARG_DATE, date.getTimeInMillis());
        // Without maxDate no key is written, and onCreateDialog then leaves the picker unbounded.
        if (maxDate != null) {
            args.putLong(ARG_MAX_DATE, maxDate.getTimeInMillis());
        }
        final DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar date = Calendar.getInstance();
        // The calendar uses the device's default time zone, so the year, month and day shown are
        // those of the stored instant in that zone.
        date.setTimeInMillis(getArguments().getLong(ARG_DATE));
        final DatePickerDialog dialog = new DatePickerDialog(getContext(), listener, date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH));
        if (getArguments().containsKey(ARG_MAX_DATE)) {
            dialog.getDatePicker().setMaxDate(getArguments().getLong(ARG_MAX_DATE));
        }
        return dialog;
    }
}
