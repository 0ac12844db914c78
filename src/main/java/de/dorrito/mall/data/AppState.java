package de.dorrito.mall.data;

import de.dorrito.mall.activities.ConfigListener;
import de.dorrito.mall.helpers.Prefs;
import de.dorrito.mall.models.Center;
import de.dorrito.mall.models.CenterConfig;
import de.dorrito.mall.models.MetaDataWrapper;
import de.dorrito.mall.models.Module;
import de.dorrito.mall.repository.CenterRepository;
import de.dorrito.mall.rest.EceApiRepository;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * The center the app shows: the list of centers, the selected center and its config, and the
 * features the config switches on.
 */
public class AppState {
    private final EceApiRepository apiRepository;
    private final CenterRepository centerRepository;
    private final Prefs preferences;

    private List<Center> centers = new ArrayList<>();
    private Center center;
    private CenterConfig centerConfig;

    public AppState(EceApiRepository apiRepository, CenterRepository centerRepository, Prefs preferences) {
        this.apiRepository = apiRepository;
        this.centerRepository = centerRepository;
        this.preferences = preferences;
    }

    /**
     * Loads the center list and selects the center: the given one after a deep link, else the
     * stored one. The stored config of that center is used at once; the listener loads the
     * current one when none is stored.
     */
    public void loadCenter(boolean calledViaDeeplink, int centerId, final ConfigListener listener) {
        final int id = calledViaDeeplink && centerId > 0 ? centerId : preferences.getCenterId();
        if (centerConfig == null || centerConfig.getId() != id) {
            centerConfig = centerRepository.loadConfig(id);
        }
        apiRepository.fetchCenterListRx()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response<MetaDataWrapper<List<Center>>>>() {
                    @Override
                    public void call(Response<MetaDataWrapper<List<Center>>> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                            setCenters(response.body().getData(), id);
                            if (center != null && centerConfig == null) {
                                listener.loadCenterConfig(id);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.e(throwable);
                    }
                });
    }

    public void setCenters(List<Center> centers, int selectedCenterId) {
        this.centers = centers;
        center = null;
        for (Center item : centers) {
            if (item.getId() == selectedCenterId) {
                center = item;
            }
        }
        centerRepository.saveCenters(centers);
    }

    /**
     * Stores the config of the selected center for this run and the next.
     */
    public void setCenterConfig(CenterConfig centerConfig) {
        this.centerConfig = centerConfig;
        centerRepository.saveConfig(centerConfig);
    }

    public boolean isCenterLoaded() {
        return center != null;
    }

    public Center getCenter() {
        return center;
    }

    public List<Center> getCenters() {
        return centers;
    }

    public CenterConfig getCenterConfig() {
        return centerConfig;
    }

    public int getCurrentCenterId() {
        return preferences.getCenterId();
    }

    public boolean isCouponEnabled() {
        return isModuleSupported(Module.CENTER_COUPONS);
    }

    public boolean isClickAndCollectEnabled() {
        return isModuleSupported(Module.CLICK_N_COLLECT_BRAINTREE);
    }

    public boolean isCardsEnabled() {
        return isModuleSupported(Module.CUSTOMER_CARD);
    }

    private boolean isModuleSupported(int module) {
        return centerConfig != null && centerConfig.getSupportedModules() != null
                && centerConfig.getSupportedModules().contains(module);
    }
}
