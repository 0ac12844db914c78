/*
 * Builds the Gson used for backend answers, with a fixed date pattern and two polymorphic
 * deserializers for Announcement and AbstractNewsEvent. Each deserializer looks up the JSON "type"
 * string in a table filled in create. ByType then hands the object back to Gson as the subclass it
 * found.
 */
package de.dorrito.mall.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import de.dorrito.mall.models.AbstractNewsEvent;
import de.dorrito.mall.models.Announcement;
import de.dorrito.mall.models.AnnouncementArea;
import de.dorrito.mall.models.AnnouncementEvent;
import de.dorrito.mall.models.AnnouncementExternalLink;
import de.dorrito.mall.models.AnnouncementNews;
import de.dorrito.mall.models.AnnouncementOffer;
import de.dorrito.mall.models.AnnouncementOfferClickAndCollect;
import de.dorrito.mall.models.AnnouncementOfferCoupon;
import de.dorrito.mall.models.AnnouncementOfferShippable;
import de.dorrito.mall.models.AnnouncementWebView;
import de.dorrito.mall.models.Event;
import de.dorrito.mall.models.News;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * The Gson of the backend calls: dates as "yyyy-MM-dd HH:mm:ss", and announcements, news and
 * events as the class their "type" names. An announcement of an unknown type reads as null.
 */
public final class RestGson {
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private RestGson() {
    }

    /**
     * Each call builds fresh tables and a new Gson. The keys are the TYPE constants, so a type
     * string not entered here reads as null.
     */
    public static Gson create() {
        final Map<String, Class<? extends Announcement>> announcements = new HashMap<>();
        announcements.put(Announcement.TYPE_NEWS, AnnouncementNews.class);
        announcements.put(Announcement.TYPE_EVENT, AnnouncementEvent.class);
        announcements.put(Announcement.TYPE_OFFER, AnnouncementOffer.class);
        announcements.put(Announcement.TYPE_EXTERNAL_LINK, AnnouncementExternalLink.class);
        announcements.put(Announcement.TYPE_WEB_VIEW, AnnouncementWebView.class);
        announcements.put(Announcement.TYPE_AREA, AnnouncementArea.class);
        announcements.put(Announcement.TYPE_OFFER_SHIPPABLE, AnnouncementOfferShippable.class);
        announcements.put(Announcement.TYPE_OFFER_CLICK_AND_COLLECT, AnnouncementOfferClickAndCollect.class);
        announcements.put(Announcement.TYPE_OFFER_COUPON, AnnouncementOfferCoupon.class);

        final Map<String, Class<? extends AbstractNewsEvent>> newsEvents = new HashMap<>();
        newsEvents.put(AbstractNewsEvent.TYPE_NEWS, News.class);
        newsEvents.put(AbstractNewsEvent.TYPE_EVENT, Event.class);

        // The adapters are registered for the exact base types only, so a field declared as a
        // subclass is parsed by Gson's default adapter without the type lookup.
        return new GsonBuilder()
                .setDateFormat(DATE_FORMAT)
                .registerTypeAdapter(Announcement.class, new ByType<>(announcements))
                .registerTypeAdapter(AbstractNewsEvent.class, new ByType<>(newsEvents))
                .create();
    }

    private static class ByType<T> implements JsonDeserializer<T> {
        private final Map<String, Class<? extends T>> classes;

        ByType(Map<String, Class<? extends T>> classes) {
            this.classes = classes;
        }

        @Override
        public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // An element that is not an object, such as an array or a string, yields null instead
            // of failing the whole parse.
            if (!json.isJsonObject()) {
                return null;
            }
            final JsonObject object = json.getAsJsonObject();
            // A missing "type", or one with no table entry such as {"type":"x"}, gives null.
            final Class<? extends T> type = object.has("type") ? classes.get(object.get("type").getAsString()) : null;
            // Deserializing as the concrete subclass avoids recursion: no adapter is registered
            // for it, so Gson's reflective adapter fills its fields.
            return type == null ? null : context.<T>deserialize(object, type);
        }
    }
}
