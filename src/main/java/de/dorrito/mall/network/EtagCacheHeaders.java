/*
 * Remembers ETag and Cache-Control values per URL in the App's ResponseCache and adds them to
 * later requests for the same URL. applyCacheHeaders reports whether an entry existed.
 * saveCacheHeaders records a response only when it carries an ETag.
 */
package de.dorrito.mall.network;

import android.content.Context;

import de.dorrito.mall.App;
import de.dorrito.mall.rest.ResponseCache;

import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.Response;

public class EtagCacheHeaders {

    private ResponseCache responseCache;

    public EtagCacheHeaders(Context context) {
        // A ClassCastException follows unless the Context passed is the App itself.
        this.responseCache = ((App) context).getResponseCache();
    }

    public boolean applyCacheHeaders(String url, Request.Builder requestBuilder) {
        boolean applied = false;
        ResponseCache.CacheEntry cacheEntry = responseCache.getEntry(url);
        if (cacheEntry != null) {
            applied = true;

            if (cacheEntry.getEtag() != null && !cacheEntry.getEtag().isEmpty()) {
                requestBuilder.addHeader("ETag", cacheEntry.getEtag());
            }

            if (cacheEntry.getCacheControl() != null && !cacheEntry.getCacheControl().isEmpty()) {
                requestBuilder.addHeader("Cache-Control", cacheEntry.getCacheControl());
            } else {
                // With no stored Cache-Control, a max-age and max-stale of zero make OkHttp
                // revalidate instead of using a cached copy.
                CacheControl cacheControl = new CacheControl.Builder()
                        .maxAge(0, TimeUnit.SECONDS)
                        .maxStale(0, TimeUnit.SECONDS)
                        .build();
                requestBuilder.cacheControl(cacheControl);

            }
        }
        return applied;
    }

    public void saveCacheHeaders(Response response) {
        String etag = response.header("ETag");
        if (etag != null) {
            String cacheControl = response.header("Cache-Control");
            responseCache.put(response.request().url().toString(), stripQuotes(etag), cacheControl);
        }
    }

    private String stripQuotes(String s) {
        if (s == null) {
            return "";
        }
        int len = s.length();
        // Drops one leading and one trailing quote character. For example, abc wrapped in quotes
        // has length 5 and becomes substring(1, 4), which is abc; an unquoted value is returned
        // whole.
        return s.substring("\"".equals(String.valueOf(s.charAt(0))) ? 1 : 0,
                "\"".equals(String.valueOf(s.charAt(len - 1))) ? len - 1 : len);
    }

}
