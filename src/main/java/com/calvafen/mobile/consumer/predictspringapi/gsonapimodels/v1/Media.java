/*
 * Gson model of one media post: links, caption, creator details, counts, creation time, video
 * links and image lists. Its equals and hashCode compare the same fifteen fields, so two posts
 * parsed from identical JSON are equal and hash alike. setVideoLink is its only mutator and
 * changes two of those fields.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class Media {
    @SerializedName("deepLinks")
    private List<String> deepLinks;
    @SerializedName("link")
    private String link;
    @SerializedName("mediaId")
    private String mediaId;
    @SerializedName("imageLink")
    private String imageLink;
    @SerializedName("captionText")
    private String captionText;
    @SerializedName("createUserName")
    private String createUserName;
    @SerializedName("likeCount")
    private int likeCount;
    @SerializedName("createdDate")
    private long createdDate;
    @SerializedName("lowResVideoLink")
    private String lowResVideoLink;
    @SerializedName("standardResVideoLink")
    private String standardResVideoLink;
    /**
     * Starts as an empty list, so it is not null when the key is absent; a value in the JSON
     * replaces it. getImageLinkList returns this stored list itself.
     */
    @SerializedName("imageLinkList")
    private List<String> imageLinkList = new ArrayList<String>();
    @SerializedName("thumbnailImageLink")
    private String thumbnailImageLink;
    @SerializedName("createUserFullName")
    private String createUserFullName;
    @SerializedName("createUserImageLink")
    private String createUserImageLink;
    @SerializedName("commentCount")
    private int commentCount;

    public String getCreateUserFullName() {
        return createUserFullName;
    }

    public String getCreateUserImageLink() {
        return createUserImageLink;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getLowResVideoLink() {
        return lowResVideoLink;
    }

    public String getStandardResVideoLink() {
        return standardResVideoLink;
    }

    public List<String> getImageLinkList() {
        return imageLinkList;
    }

    /**
     * Absent deep links give a new empty LinkedList on every call. That list is not stored, so
     * adding to it has no effect on this object.
     */
    public List<String> getDeepLinks() {
        return deepLinks != null ? deepLinks : new LinkedList<String>();
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getLink() {
        return link;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getCaptionText() {
        return captionText;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    /**
     * Sets both video resolutions to one link. Both fields take part in equals and hashCode, so
     * changing them on an instance held in a hash-based set or map changes its hash.
     */
    public void setVideoLink(String link){
        this.standardResVideoLink = link;
        this.lowResVideoLink = link;
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a subclass instance never equals a Media.
        if (o == null || getClass() != o.getClass()) return false;
        Media media = (Media) o;
        // Compares the raw deepLinks field rather than getDeepLinks, so a null list and an empty
        // one are unequal even though getDeepLinks yields an empty list for each.
        return likeCount == media.likeCount &&
                createdDate == media.createdDate &&
                commentCount == media.commentCount &&
                Objects.equals(link, media.link) &&
                Objects.equals(mediaId, media.mediaId) &&
                Objects.equals(imageLink, media.imageLink) &&
                Objects.equals(captionText, media.captionText) &&
                Objects.equals(createUserName, media.createUserName) &&
                Objects.equals(deepLinks, media.deepLinks) &&
                Objects.equals(lowResVideoLink, media.lowResVideoLink) &&
                Objects.equals(standardResVideoLink, media.standardResVideoLink) &&
                Objects.equals(imageLinkList, media.imageLinkList) &&
                Objects.equals(thumbnailImageLink, media.thumbnailImageLink) &&
                Objects.equals(createUserFullName, media.createUserFullName) &&
                Objects.equals(createUserImageLink, media.createUserImageLink);
    }

    @Override
    public int hashCode() {
        return Objects.hash(link, mediaId, imageLink, captionText, createUserName, likeCount, createdDate, deepLinks,
                lowResVideoLink, standardResVideoLink, imageLinkList, thumbnailImageLink, createUserFullName,
                createUserImageLink, commentCount);
    }
}
