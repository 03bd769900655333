/*
 * Gson request body describing a collection together with its author and deep link. The
 * constructor takes id and name from an existing CollectionOverview when one is given; otherwise
 * it uses the name argument with a null id. The remaining fields are copied from the arguments.
 * Equality and hashing compare id, name, coverImages and deeplink, but not authorId or authorType.
 */
package com.calvafen.mobile.consumer.v2.data.repo.collections.request;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.v2.data.repo.collections.model.CollectionOverview;

import java.util.List;
import java.util.Objects;

public class CollectionOverviewRequest {

    @SerializedName("id")
    private final String id;

    @SerializedName("name")
    private final String name;

    @SerializedName("coverImages")
    private List<String> coverImages;

    @SerializedName("authorID")
    private final String authorId;

    @SerializedName("authorType")
    private final String authorType;

    @SerializedName("deepLink")
    private final String deeplink;

    public CollectionOverviewRequest(CollectionOverview collectionOverview, String authorId,
                                     String authorType, String deeplink, List<String> coverImages,
                                     String name) {
        // An existing overview takes precedence and the name argument is then ignored. With no
        // overview and a null or empty name, both id and name stay null. Example: overview null,
        // name "Summer" gives id null and name "Summer".
        if (collectionOverview != null) {
            this.id = collectionOverview.getId();
            this.name = collectionOverview.getName();
        } else if (!TextUtils.isEmpty(name)) {
            this.id = null;
            this.name = name;
        } else {
            this.id = null;
            this.name = null;
        }

        // Keeps the caller's list reference without copying it.
        this.coverImages = coverImages;
        this.deeplink = deeplink;
        this.authorId = authorId;
        this.authorType = authorType;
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
     * Two requests that differ only in authorId or authorType compare equal and hash the same.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CollectionOverviewRequest that = (CollectionOverviewRequest) o;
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
