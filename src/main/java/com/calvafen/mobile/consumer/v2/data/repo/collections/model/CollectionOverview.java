/*
 * Gson model of one collection summary: an id, a name, a deep link string and cover image URLs,
 * each read from the JSON key given in its @SerializedName. Equality and hashing use all four
 * fields. getProductsDeeplink turns the stored link string into a products deep link only when it
 * parses as one.
 */
package com.calvafen.mobile.consumer.v2.data.repo.collections.model;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.deeplinks.DeepLink;
import com.calvafen.mobile.consumer.deeplinks.ProductsDeepLink;

import java.util.List;
import java.util.Objects;

public class CollectionOverview {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("deepLink")
    private String deeplink;

    @SerializedName("coverImages")
    private List<String> coverImages;

    /**
     * Stores the given list reference as is, so later changes the caller makes to that list show
     * up here and in equals.
     */
    public void setCoverImages(List<String> coverImages) {
        this.coverImages = coverImages;
    }

    public List<String> getCoverImages() {
        return coverImages;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDeeplink() {
        return deeplink;
    }

    /**
     * Returns null in three cases: the deeplink string is null, DeepLink.fromUri gives a link of
     * another kind, or fromUri gives null (instanceof is false for null). Only a ProductsDeepLink
     * result is cast and returned.
     */
    public ProductsDeepLink getProductsDeeplink() {
        DeepLink deepLink = null;
        if (deeplink != null) {
            deepLink = DeepLink.fromUri(Uri.parse(deeplink));
        }
        if (deepLink instanceof ProductsDeepLink) {
            return (ProductsDeepLink) deepLink;
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CollectionOverview that = (CollectionOverview) o;
        // equals and hashCode use the same four fields, which keeps them consistent; a new field
        // must be added to both.
        return Objects.equals(id, that.id) &&
                Objects.equals(name, that.name) &&
                Objects.equals(coverImages, that.coverImages) &&
                Objects.equals(deeplink, that.deeplink);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, coverImages, deeplink);
    }
}
