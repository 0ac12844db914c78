package de.dorrito.mall.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import de.dorrito.mall.R;
import de.dorrito.mall.helpers.CenterHelper;
import de.dorrito.mall.models.HtmlContent;
import de.dorrito.mall.models.MetaDataWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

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
        setTitle(getIntent().getIntExtra("webview_title", R.string.app_name));
        webView = (WebView) findViewById(R.id.webview);
        progress = findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);
        apiRepository.fetchCenterPage(CenterHelper.getCenterId(), getIntent().getStringExtra("webview_page")).enqueue(new Callback<MetaDataWrapper<HtmlContent>>() {
            @Override
            public void onResponse(Call<MetaDataWrapper<HtmlContent>> call, Response<MetaDataWrapper<HtmlContent>> response) {
                progress.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    webView.loadData(response.body().getData().getContent(), "text/html; charset=utf-8", "UTF-8");
                } else {
                    showMessageRes(R.string.error_1001_message);
                }
            }

            @Override
            public void onFailure(Call<MetaDataWrapper<HtmlContent>> call, Throwable t) {
                progress.setVisibility(View.GONE);
                showMessageRes(R.string.error_1001_message);
            }
        });
    }
}
