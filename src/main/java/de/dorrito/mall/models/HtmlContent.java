package de.dorrito.mall.models;

import com.google.gson.annotations.SerializedName;

/**
 * A page of the center, such as its terms of use, as HTML.
 */
public class HtmlContent {
    @SerializedName("content")
    private String mContent;

    public String getContent() {
        return mContent;
    }
}
