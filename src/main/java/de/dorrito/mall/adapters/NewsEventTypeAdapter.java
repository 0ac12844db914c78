/*
 * Gson type adapter that maps the news/event type to and from a JSON string. NEWS and EVENT
 * round-trip as their type strings. UNKNOWN is written as JSON null, and read back from null or
 * from any string that matches neither type.
 */
package de.dorrito.mall.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import de.dorrito.mall.models.AbstractNewsEvent;
import de.dorrito.mall.models.NewsEventDetail;

import java.io.IOException;

/**
 * Reads the JSON "type" of a news or event detail: "news", "event", anything else UNKNOWN.
 */
public class NewsEventTypeAdapter extends TypeAdapter<NewsEventDetail.NewsEventType> {
    @Override
    public void write(JsonWriter out, NewsEventDetail.NewsEventType value) throws IOException {
        // UNKNOWN has no string of its own, so it is written as null, which read turns back into
        // UNKNOWN.
        if (value == null || value == NewsEventDetail.NewsEventType.UNKNOWN) {
            out.nullValue();
        } else {
            // Null and UNKNOWN are handled above, so any value other than NEWS here is EVENT.
            out.value(value == NewsEventDetail.NewsEventType.NEWS ? AbstractNewsEvent.TYPE_NEWS : AbstractNewsEvent.TYPE_EVENT);
        }
    }

    @Override
    public NewsEventDetail.NewsEventType read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // The null token must be consumed; otherwise the reader would stay on it.
            in.nextNull();
            return NewsEventDetail.NewsEventType.UNKNOWN;
        }
        final String type = in.nextString();
        // Matching ignores case, so the type string maps in any letter case.
        if (AbstractNewsEvent.TYPE_NEWS.equalsIgnoreCase(type)) {
            return NewsEventDetail.NewsEventType.NEWS;
        }
        if (AbstractNewsEvent.TYPE_EVENT.equalsIgnoreCase(type)) {
            return NewsEventDetail.NewsEventType.EVENT;
        }
        return NewsEventDetail.NewsEventType.UNKNOWN;
    }
}
