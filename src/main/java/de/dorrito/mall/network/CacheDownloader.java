/*
 * Fetches image URIs for Picasso through an OkHttp client whose disk cache lives in a
 * picasso-cache folder under the app cache directory. The cache is sized at 2% of that filesystem
 * and kept between 5 MiB and 50 MiB. The constructors chain from Context to folder, to size, to
 * client, and finally to the call factory and cache fields. Each load first lets EtagCacheHeaders
 * add stored headers for the URL; only when no entry exists is Picasso's network policy turned
 * into Cache-Control. Responses of 300 or above throw ResponseException, and responses that
 * reached the network have their headers saved back.
 */
package de.dorrito.mall.network;

import android.content.Context;
import android.net.Uri;
import android.os.StatFs;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class CacheDownloader implements Downloader {
    private final Call.Factory callFactory;
    private final Cache cache;
    /**
     * Set only by the public constructor, after the chained constructors return. load hands it to
     * EtagCacheHeaders, which casts it to App, so it must be the App instance.
     */
    private Context context;

    private static File getCacheDirectory(Context context) {
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), "picasso-cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    private static long calculateDiskCacheSize(File dir) {
        // Fallback of 5 MiB, kept when StatFs rejects the path with IllegalArgumentException.
        long size = 5242880L;
        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            long blockCount = statFs.getBlockCount();
            // Whole filesystem size divided by 50. For example, 1,000,000 blocks of 4096 bytes
            // gives 81,920,000, which the clamp below cuts to 52,428,800.
            size = statFs.getBlockSize() * blockCount / 50L;
        } catch (IllegalArgumentException ignored) {
        }

        return Math.max(Math.min(size, 52428800L), 5242880L);
    }

    private static OkHttpClient createClient(File dir, long size) {
        return (new OkHttpClient.Builder()).cache(new Cache(dir, size)).build();
    }

    public CacheDownloader(Context context) {
        this(getCacheDirectory(context));
        this.context=context;
    }

    private CacheDownloader(File cacheDir) {
        this(cacheDir, calculateDiskCacheSize(cacheDir));
    }

    private CacheDownloader(File cacheDir, long maxSize) {
        this(createClient(cacheDir, maxSize));
    }

    private CacheDownloader(OkHttpClient client) {
        this.callFactory = client;
        this.cache = client.cache();
    }

    @Override
    public Response load(Uri uri, int networkPolicy) throws IOException {
        EtagCacheHeaders etagCacheHeaders=new EtagCacheHeaders(this.context);
        CacheControl cacheControl = null;
        if (networkPolicy != 0) {
            if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                cacheControl = CacheControl.FORCE_CACHE;
            } else {
                CacheControl.Builder builder = new CacheControl.Builder();
                if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                    builder.noCache();
                }

                if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                    builder.noStore();
                }

                cacheControl = builder.build();
            }
        }

        String urlString=uri.toString();
        Request.Builder builder=new Request.Builder().url(urlString);
        boolean etagUsed=etagCacheHeaders.applyCacheHeaders(urlString,builder);
        // A stored entry has already set its own headers, so the policy-based control is dropped
        // whenever etagUsed is true.
        if(cacheControl!=null&&!etagUsed){
            builder.cacheControl(cacheControl);
        }
        Request request=builder.build();
        okhttp3.Response response = this.callFactory.newCall(request).execute();
        int responseCode = response.code();
        if (responseCode >= 300) {
            response.body().close();
            throw new ResponseException(responseCode + " " + response.message(), networkPolicy, responseCode);
        } else if(response.networkResponse()!=null){
            etagCacheHeaders.saveCacheHeaders(response.networkResponse());
            boolean fromCache = response.cacheResponse() != null;
            ResponseBody body = response.body();
            return new Response(body.byteStream(), fromCache, body.contentLength());
        }else{
            boolean fromCache = response.cacheResponse() != null;
            ResponseBody body = response.body();
            return new Response(body.byteStream(), fromCache, body.contentLength());
        }

    }

    @Override
    public void shutdown() {
        try {
            cache.close();
        } catch (IOException ignored) {
            // the cache is closed on a best-effort basis
        }
    }
}
