package de.dorrito.mall;

import android.app.Application;

import de.dorrito.mall.data.BookmarkCache;
import de.dorrito.mall.greendao.DaoMaster;
import de.dorrito.mall.greendao.DaoSession;
import de.dorrito.mall.helpers.Prefs;
import de.dorrito.mall.network.UserAgentInterceptor;
import de.dorrito.mall.repository.BookmarkRepository;
import de.dorrito.mall.repository.CenterRepository;
import de.dorrito.mall.repository.CouponRepository;
import de.dorrito.mall.rest.EceApiRepository;
import de.dorrito.mall.rest.EceRestApi;
import de.dorrito.mall.rest.ResponseCache;
import de.dorrito.mall.rest.RestGson;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import timber.log.Timber;

/**
 * The application: creates the app's singletons once, at start.
 */
public class App extends Application {
    private static App instance;

    private final ResponseCache responseCache = new ResponseCache();
    private Prefs prefs;
    private EceApiRepository apiRepository;
    private DaoSession daoSession;
    private BookmarkCache bookmarkCache;
    private BookmarkRepository bookmarkRepository;
    private CenterRepository centerRepository;
    private CouponRepository couponRepository;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        if (System.getProperty("http.agent") == null) {
            System.setProperty("http.agent", "Android");
        }

        prefs = Prefs.getVersionCode(this);
        prefs.getDeviceUuid2(this);

        final OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new UserAgentInterceptor(this))
                .build();
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(prefs.getApiBaseUrl())
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(RestGson.create()))
                .build();
        apiRepository = new EceApiRepository(retrofit.create(EceRestApi.class), prefs);

        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "mall-db").getWritableDb()).newSession();
        bookmarkCache = new BookmarkCache();
        bookmarkRepository = new BookmarkRepository(daoSession, bookmarkCache);
        centerRepository = new CenterRepository(daoSession);
        couponRepository = new CouponRepository(daoSession);
    }

    public ResponseCache getResponseCache() {
        return responseCache;
    }

    public CenterRepository getCenterRepository() {
        return centerRepository;
    }
}
