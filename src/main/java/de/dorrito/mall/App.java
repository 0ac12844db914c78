/*
 * Builds the app's shared objects once, when the process starts, and exposes them through static
 * accessors. onCreate runs in a fixed order: it sets up logging and the HTTP agent, then the
 * Facebook SDK, then the preferences. Next it builds one OkHttp/Retrofit stack from the stored
 * base URL and a greenDAO session. The repositories, caches and app state are created on top of
 * those, and an AppComponent receives them last so that screens and services can be injected.
 * Every field except the response cache stays null until onCreate has run.
 */
package de.dorrito.mall;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.squareup.picasso.Picasso;

import de.dorrito.mall.data.AppState;
import de.dorrito.mall.data.BookmarkCache;
import de.dorrito.mall.greendao.DaoMaster;
import de.dorrito.mall.greendao.DaoSession;
import de.dorrito.mall.helpers.Prefs;
import de.dorrito.mall.models.UserData;
import de.dorrito.mall.network.CacheDownloader;
import de.dorrito.mall.network.UserAgentInterceptor;
import de.dorrito.mall.repository.BookmarkRepository;
import de.dorrito.mall.repository.CenterRepository;
import de.dorrito.mall.repository.CheckoutStore;
import de.dorrito.mall.repository.CouponRepository;
import de.dorrito.mall.rest.EasyToParkApi;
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
    /**
     * Set in onCreate, so getInstance returns null if called earlier.
     */
    private static App instance;
    /**
     * Built at the end of onCreate from the objects created before it; screens read it to inject
     * their fields.
     */
    private static AppComponent component;

    /**
     * Created with the object itself, so unlike the other fields it exists before onCreate.
     */
    private final ResponseCache responseCache = new ResponseCache();
    private Prefs prefs;
    private EceApiRepository apiRepository;
    private DaoSession daoSession;
    private BookmarkCache bookmarkCache;
    private BookmarkRepository bookmarkRepository;
    private CenterRepository centerRepository;
    private CouponRepository couponRepository;
    private AppState appState;

    public static App getInstance() {
        return instance;
    }

    public static AppComponent getComponent() {
        return component;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Plants a debug tree only when none is planted yet, so log lines are not written twice.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        // Only fills the system property when it is unset, so an agent string already present is
        // kept.
        if (System.getProperty("http.agent") == null) {
            System.setProperty("http.agent", "Android");
        }

        // The application id is given before sdkInitialize so that initialisation can use it.
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
        FacebookSdk.sdkInitialize(this);

        prefs = Prefs.createInstance(this);
        // Called before any request is built; its return value is not kept here.
        prefs.getDeviceUuid(this);

        final OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new UserAgentInterceptor(this))
                .build();
        // The base URL is read once, here, so a later change in Prefs does not affect this
        // Retrofit instance or the APIs built from it.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(prefs.getApiBaseUrl())
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(RestGson.create()))
                .build();
        apiRepository = new EceApiRepository(retrofit.create(EceRestApi.class), prefs);
        // Created from the same Retrofit, so it shares the client, the user-agent interceptor, the
        // converters and the base URL.
        final EasyToParkApi easyToParkApi = retrofit.create(EasyToParkApi.class);

        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises,
        // so stored rows do not survive such an upgrade. The database is opened here, on the main
        // thread, during start-up.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "mall-db").getWritableDb()).newSession();
        // Needs apiRepository, and the bookmark repository and app state below need this cache or
        // the repositories, so the order of these lines matters.
        bookmarkCache = new BookmarkCache(apiRepository);
        bookmarkRepository = new BookmarkRepository(daoSession, bookmarkCache);
        centerRepository = new CenterRepository(daoSession);
        couponRepository = new CouponRepository(daoSession);
        appState = new AppState(apiRepository, centerRepository, prefs);
        // Exactly one CheckoutStore is created for the process, so every screen given it sees the
        // same order and cart.
        component = new AppComponent(this, appState, bookmarkCache, apiRepository, bookmarkRepository, couponRepository, prefs, new CheckoutStore(), easyToParkApi);

        // Picasso refuses a singleton once one exists, so this has to run before any Picasso.with
        // call in the app.
        Picasso.setSingletonInstance(new Picasso.Builder(this).downloader(new CacheDownloader(this)).build());
    }

    public ResponseCache getResponseCache() {
        return responseCache;
    }

    public CenterRepository getCenterRepository() {
        return centerRepository;
    }

    /**
     * The user's data as last loaded, null before it is.
     */
    public UserData getUserData() {
        // Reads through to the bookmark cache rather than keeping a copy, so it reflects whatever
        // the cache holds at the moment of the call.
        return bookmarkCache.getUserData();
    }

    /**
     * The state of the selected center, which also says which features its config switches on.
     */
    public AppState getAppState() {
        return appState;
    }

    /**
     * How the user rated the offers.
     */
    public BookmarkCache getBookmarkCache() {
        return bookmarkCache;
    }
}
