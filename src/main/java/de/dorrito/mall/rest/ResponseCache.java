package de.dorrito.mall.rest;

import java.util.HashMap;
import java.util.Map;

/**
 * The ETag and Cache-Control headers of loaded images, by URL, so that a later request can ask
 * whether the image changed.
 */
public class ResponseCache {
    private final Map<String, CacheEntry> entries = new HashMap<>();

    public synchronized CacheEntry getEntry(String url) {
        return entries.get(url);
    }

    public synchronized void put(String url, String etag, String cacheControl) {
        entries.put(url, new CacheEntry(etag, cacheControl));
    }

    public static class CacheEntry {
        private final String etag;
        private final String cacheControl;

        CacheEntry(String etag, String cacheControl) {
            this.etag = etag;
            this.cacheControl = cacheControl;
        }

        public String getEtag() {
            return etag;
        }

        public String getCacheControl() {
            return cacheControl;
        }
    }
}
