package de.dorrito.mall.data;

import de.dorrito.mall.activities.ConfigListener;
import de.dorrito.mall.helpers.Prefs;
import de.dorrito.mall.models.Center;
import de.dorrito.mall.models.CenterConfig;
import de.dorrito.mall.models.MetaDataWrapper;
import de.dorrito.mall.models.Module;
import de.dorrito.mall.models.SetCenterResponse;
import de.dorrito.mall.repository.CenterRepository;
import de.dorrito.mall.rest.EceApiRepository;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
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

    private static final Action1<Throwable> LOG_ERROR = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            Timber.e(throwable);
        }
    };

    private List<Center> centers = new ArrayList<>();
    private Center center;
    private volatile CenterConfig centerConfig;

    public AppState(EceApiRepository apiRepository, CenterRepository centerRepository, Prefs preferences) {
        this.apiRepository = apiRepository;
        this.centerRepository = centerRepository;
        this.preferences = preferences;
    }

    /**
     * Loads the center list and selects the user's center, also after a deep link into another
     * center's item. The stored config of that center is used at once; the current one is fetched
     * when none is stored.
     */
    public void loadCenter(boolean calledViaDeeplink, int centerId, final ConfigListener listener) {
        final int id = preferences.getCenterId();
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
                                fetchConfig().subscribeOn(Schedulers.io()).subscribe(Actions.empty(), LOG_ERROR);
                            }
                        }
                    }
                }, LOG_ERROR);
    }

    /**
     * Saves the user's center: the backend takes it, then the favorites; when it took both, the
     * center is the selected one here too and its config is fetched. Hands on the last answer.
     */
    public Observable<Response<?>> saveCenter(final int centerId, final String favoriteCenterIds) {
        return apiRepository.setSelectedCenterRx(centerId)
                .flatMap(new Func1<Response<MetaDataWrapper<SetCenterResponse>>, Observable<? extends Response<?>>>() {
                    @Override
                    public Observable<? extends Response<?>> call(Response<MetaDataWrapper<SetCenterResponse>> response) {
                        return response.isSuccessful() ? apiRepository.setFavoriteCenterRx(favoriteCenterIds) : Observable.just(response);
                    }
                })
                .flatMap(new Func1<Response<?>, Observable<? extends Response<?>>>() {
                    @Override
                    public Observable<? extends Response<?>> call(Response<?> response) {
                        if (!response.isSuccessful()) {
                            return Observable.just(response);
                        }
                        preferences.setCenterId(centerId);
                        setCenters(centers, centerId);
                        if (center == null) {
                            return Observable.just(response);
                        }
                        return fetchConfig();
                    }
                });
    }

    /**
     * Fetches the config of the selected center and keeps it.
     */
    private Observable<Response<CenterConfig>> fetchConfig() {
        return apiRepository.loadCenterConfigRx(center.getConfigUrl()).doOnNext(new Action1<Response<CenterConfig>>() {
            @Override
            public void call(Response<CenterConfig> response) {
                if (response.isSuccessful() && response.body() != null) {
                    setCenterConfig(response.body());
                }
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

    /**
     * The loaded centers, else the stored ones.
     */
    public List<Center> getCenters() {
        if (centers.isEmpty()) {
            centers = centerRepository.loadCenters();
        }
        return centers;
    }

    /**
     * The loaded config, else the stored one of the selected center.
     */
    public CenterConfig getCenterConfig() {
        if (centerConfig == null) {
            centerConfig = centerRepository.loadConfig(preferences.getCenterId());
        }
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
