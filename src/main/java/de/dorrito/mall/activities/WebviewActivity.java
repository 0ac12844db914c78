/*
 * Shows an HTML page of the current center in a WebView. The title resource id and the page name
 * come from the intent extras webview_title and webview_page. The page is fetched for
 * CenterHelper's center id while the progress view shows, and its HTML is loaded once it arrives.
 */
package de.dorrito.mall.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import de.dorrito.mall.R;
import de.dorrito.mall.helpers.CenterHelper;
import de.dorrito.mall.models.HtmlContent;
import de.dorrito.mall.rest.PageSubscriber;

/**
 * A page of the center, such as its terms of use or privacy policy, under the given title.
 */
public class WebviewActivity extends BaseActivity {
    private WebView webView;
    private View progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Without the extra, the title falls back to the app name.
        setTitle(getIntent().getIntExtra("webview_title", R.string.app_name));
        webView = (WebView) findViewById(R.id.webview);
        progress = findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);
        apiRepository.fetchCenterPage(CenterHelper.getCenterId(), getIntent().getStringExtra("webview_page")).enqueue(new PageSubscriber<HtmlContent>(progress, this) {
            @Override
            protected void onPage(HtmlContent page) {
                // With a null base URL, relative links in the page have no base to resolve
                // against. The content is read as UTF-8 HTML.
                webView.loadDataWithBaseURL(null, page.getContent(), "text/html", "UTF-8", null);
            }
        });
    }
}
