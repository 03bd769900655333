/*
 * Gson wrapper for the "collections" JSON array of CollectionOverview items, with equality and
 * hashing based only on that list.
 */
package com.calvafen.mobile.consumer.v2.data.repo.collections.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CollectionOverviewList {

    @SerializedName("collections")
    private List<CollectionOverview> collectionOverviewList = new ArrayList<>();

    /**
     * Returns the field itself rather than a copy, so changes made through it alter this object
     * and its equality.
     */
    public List<CollectionOverview> getCollectionOverviewList() {
        return collectionOverviewList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CollectionOverviewList that = (CollectionOverviewList) o;
        return Objects.equals(collectionOverviewList, that.collectionOverviewList);
    }

    @Override
    public int hashCode() {

        return Objects.hash(collectionOverviewList);
    }
}
