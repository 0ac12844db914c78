package de.dorrito.mall.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor that applies a custom user agent.
 */
public final class UserAgentInterceptor implements Interceptor {

    private static final String TAG = UserAgentInterceptor.class.getSimpleName();
    private static final String HEADER_USER_AGENT = "User-Agent";
    private final String userAgent;

    public UserAgentInterceptor(Context context) {
        userAgent = buildUserAgent(context);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // Removing before adding leaves exactly one User-Agent header, replacing any value the
        // caller set.
        Request.Builder builder = originalRequest.newBuilder()
                .removeHeader(HEADER_USER_AGENT)
                .addHeader(HEADER_USER_AGENT, userAgent);
        Request newRequest = builder.build();
        return chain.proceed(newRequest);
    }

    /**
     * Creates the user agent. The format is "<package>/<version> <system http agent>".
     */
    public static String buildUserAgent(Context context) {
        String packageName = context.getPackageName();
        String appVersion = getVersionName(context);
        // The system agent is filtered because OkHttp rejects header values containing control or
        // non-ASCII characters.
        String systemAgent = stripNonPrintable(System.getProperty("http.agent"));
        return packageName + '/' + appVersion + ' ' + systemAgent;
    }

    /**
     * Strip non-printable ASCII characters. All printable ASCII characters have a code point in the range 0x20 to
     * 0x7E. Horizontal tabs (0x09) are kept as well.
     */
    static String stripNonPrintable(String string) {
        StringBuilder builder = new StringBuilder();
        for (char c : string.toCharArray()) {
            // Newlines and non-ASCII letters are dropped: "a\nüb" becomes "ab".
            if ((c > 0x1F && c < 0x7F) || c == 9) {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Create a human readable version string to be used in the user agent header.
     */
    private static String getVersionName(Context context) {
        // Falls back to "0.0" when context is null or the package lookup fails. The failure is
        // passed to Timber.e and not rethrown.
        String versionName = "0.0";
        if (context != null) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);

                if (packageInfo != null) {
                    versionName = packageInfo.versionName;
                }
            } catch (PackageManager.NameNotFoundException ex) {
                timber.log.Timber.e(ex, "Package name not found in order to query app version");
            }
        }
        return versionName;
    }
}
