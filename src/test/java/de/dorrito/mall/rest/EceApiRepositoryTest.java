package de.dorrito.mall.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import de.dorrito.mall.Backend;
import de.dorrito.mall.helpers.Prefs;
import de.dorrito.mall.models.Announcement;
import de.dorrito.mall.models.MetaDataWrapper;
import de.dorrito.mall.models.Offer;
import de.dorrito.mall.models.StartPage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class EceApiRepositoryTest {
    @Rule
    public final Backend backend = new Backend();

    private EceApiRepository repository;

    @Before
    public void setUp() {
        backend.loadConfig();
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Prefs.getInstance().getApiBaseUrl())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(RestGson.create()))
                .build();
        repository = new EceApiRepository(retrofit.create(EceRestApi.class), Prefs.getInstance());
    }

    @Test
    public void startPageDropsUnknownOfferTypesAndUnknownAnnouncements() {
        final Response<MetaDataWrapper<StartPage>> response = repository.fetchCenterStartRx(1).toBlocking().first();

        final StartPage page = response.body().getData();
        assertEquals(5, page.getOffersNew().size());
        for (Offer offer : page.getOffersNew()) {
            assertFalse("offer " + offer.getId(), "offerPreview".equals(offer.getType()));
        }
        final List<Announcement> announcements = page.getTeaserAnnouncements();
        assertEquals(1, announcements.size());
        assertNotNull(announcements.get(0));
    }

    @Test
    public void offerListDropsUnknownOfferTypes() {
        final Map<String, String> options = new HashMap<>();
        options.put("shop_id", "11");

        final List<Offer> offers = repository.fetchOfferListRx(options).toBlocking().first().body().getData();

        assertEquals(1, offers.size());
        assertEquals(101, offers.get(0).getId());
    }
}
