/*
 * Loads the user's points overview and the center's voucher list together, and shows both.
 * loadVouchers zips the two requests on the io scheduler, keeps the voucher list in the available
 * field, and passes the overview to showVouchers on the main thread. Each voucher row gets a
 * redeem button, which is disabled when the model marks the voucher blocked. A tap redeems the
 * voucher through redeemVoucher, which reloads everything after any response. Redeemed vouchers
 * are listed separately, and an expiry alarm is scheduled for each.
 */
package de.dorrito.mall.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.dorrito.mall.R;
import de.dorrito.mall.models.MetaDataWrapper;
import de.dorrito.mall.models.Points;
import de.dorrito.mall.models.PointsOverview;
import de.dorrito.mall.models.SimpleResponse;
import de.dorrito.mall.models.Voucher;
import de.dorrito.mall.models.VoucherOverviewModel;
import de.dorrito.mall.rest.PageSubscriber;
import de.dorrito.mall.voucher.AlarmScheduler;
import de.dorrito.mall.voucher.VoucherExpiryAlarm;

import java.util.List;

import retrofit2.Response;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * The user's points and vouchers: the vouchers of the center that the points can be exchanged
 * for and the user's own vouchers, each with a reminder before it expires.
 */
public class VoucherActivity extends BaseActivity {
    /**
     * The spinner is shown at the start of each load and handed to the PageSubscriber.
     */
    private View progress;
    /**
     * Voucher list of the last load. The zip function writes it before the overview is emitted, so
     * it is set by the time onPage reads it on the main thread.
     */
    private List<Voucher> available;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher);
        setTitle(R.string.title_vouchers);
        progress = findViewById(R.id.progress);
        loadVouchers();
    }

    private void loadVouchers() {
        // Shown again on every reload, including the one after a redemption.
        progress.setVisibility(View.VISIBLE);
        Observable.zip(apiRepository.fetchPointsOverviewRx(), apiRepository.fetchVoucherListRx(),
                new Func2<Response<MetaDataWrapper<PointsOverview>>, Response<MetaDataWrapper<List<Voucher>>>, Response<MetaDataWrapper<PointsOverview>>>() {
                    @Override
                    public Response<MetaDataWrapper<PointsOverview>> call(Response<MetaDataWrapper<PointsOverview>> overview, Response<MetaDataWrapper<List<Voucher>>> vouchers) {
                        // A missing voucher body or missing data throws here. RxJava routes that
                        // exception to the subscriber's onError, so no overview is emitted.
                        if (vouchers.body() == null || vouchers.body().getData() == null) {
                            throw new IllegalStateException("vouchers could not be loaded");
                        }
                        available = vouchers.body().getData();
                        return overview;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PageSubscriber<PointsOverview>(progress, this) {
                    @Override
                    protected void onPage(PointsOverview overview) {
                        showVouchers(overview, available);
                    }
                });
    }

    /**
     * Both lists are cleared and rebuilt from scratch, so this can run after every reload without
     * duplicating rows.
     */
    private void showVouchers(PointsOverview overview, List<Voucher> vouchers) {
        final Points points = overview.getPoints();
        ((TextView) findViewById(R.id.voucher_points_tv)).setText(getString(R.string.voucher_points_overview, points.getCenterPoints(), points.getLevel()));

        // This local layout shadows the available field; the voucher list itself arrives as the
        // vouchers parameter.
        final LinearLayout available = (LinearLayout) findViewById(R.id.voucher_available_list);
        available.removeAllViews();
        for (final Voucher voucher : vouchers) {
            // The model turns the voucher and the user's points and level into the title, subline,
            // button label and blocked state.
            final VoucherOverviewModel model = new VoucherOverviewModel(this, voucher, points.getCenterPoints(), points.getLevel());
            final View row = LayoutInflater.from(this).inflate(R.layout.row_voucher, available, false);
            ((TextView) row.findViewById(R.id.voucher_title_tv)).setText(model.getTitle());
            ((TextView) row.findViewById(R.id.voucher_subline_tv)).setText(model.getSubline());
            final Button redeem = (Button) row.findViewById(R.id.voucher_redeem_btn);
            redeem.setText(model.getButtonLabel());
            redeem.setEnabled(!model.isBlocked());
            redeem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled on tap so a second tap cannot send a second redemption while the
                    // first is under way. onError enables it again.
                    v.setEnabled(false);
                    redeemVoucher(voucher, v);
                }
            });
            available.addView(row);
        }

        final LinearLayout own = (LinearLayout) findViewById(R.id.voucher_own_list);
        own.removeAllViews();
        final VoucherExpiryAlarm expiryAlarm = new VoucherExpiryAlarm(new AlarmScheduler(this));
        // Redeemed vouchers can be null; in that case the own list stays empty.
        if (overview.getRedeemedVoucher() != null) {
            for (Voucher voucher : overview.getRedeemedVoucher()) {
                final TextView row = (TextView) LayoutInflater.from(this).inflate(R.layout.row_text, own, false);
                row.setText(voucher.getTitle());
                own.addView(row);
                // Scheduled with the voucher and its id each time the list is shown, which
                // includes every reload.
                expiryAlarm.scheduleExpiryAlarm(voucher, voucher.getId());
            }
        }
    }

    /**
     * Redeems one voucher. The button is the one that was disabled by the tap.
     */
    private void redeemVoucher(Voucher voucher, final View button) {
        apiRepository.redeemVoucherRx(preferences.getCenterId(), voucher.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<MetaDataWrapper<SimpleResponse>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a failed request re-enables this button. After a response the list
                        // is rebuilt with new buttons instead.
                        button.setEnabled(true);
                        showMessageRes(R.string.voucher_redeem_error);
                    }

                    @Override
                    public void onNext(Response<MetaDataWrapper<SimpleResponse>> response) {
                        // Success requires an HTTP success, a body, and a code of 200 inside that
                        // body; anything else shows the error text. Both branches reload, so the
                        // points and both lists follow the server's state either way.
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 200) {
                            showMessageRes(R.string.voucher_redeem_success);
                            loadVouchers();
                        } else {
                            showMessageRes(R.string.voucher_redeem_error);
                            loadVouchers();
                        }
                    }
                });
    }
}
