/*
 * Request body for posting a product review, serialized by Gson. Each of the three constructors
 * fills a different set of fields, so the JSON sent depends on which one was used. Under Gson's
 * default settings, fields left null are omitted from the JSON.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.util.PSUtils;

import java.util.List;

public class SubmitReviewRequest {

    @SerializedName(value = "rating")
    private int rating;

    @SerializedName(value = "rating_Quality")
    private int ratingQualtiy;

    @SerializedName(value = "rating_Look")
    private int ratingStyle;

    @SerializedName(value = "rating_Value")
    private int ratingValue;

    @SerializedName(value = "title")
    private String title;

    @SerializedName(value = "text")
    private String text;

    @SerializedName("user")
    private WriteReviewUserModel user;

    @SerializedName(value = "usernickname")
    private String usernickname;

    @SerializedName(value = "reviewtext")
    private String reviewtext;

    @SerializedName(value = "authorIp")
    private String authorIp;

    @SerializedName(value = "deviceFingerprint")
    private String deviceFingerPrint;

    @SerializedName(value = "catalogItems")
    private List<CatalogItemModel> catalogModelList;

    @SerializedName(value = "productId")
    private String productId;

    @SerializedName(value = "reviewTitle")
    private String reviewTitle;

    @SerializedName(value = "reviewText")
    private String reviewText;

    @SerializedName(value = "userId")
    private String userId;

    @SerializedName(value = "nickName")
    private String nickName;


    /**
     * Fills the rating, title, text and nickname fields. A negative rating argument is skipped, so
     * the field keeps its default of 0. For example, a ratingStyle of -1 is sent as 0.
     */
    public SubmitReviewRequest(int rating, int ratingQualtiy, int ratingStyle, String title, String reviewText, String screenName) {

        // The IP address and device fingerprint are read when the object is built, not when it is
        // sent.
        this.authorIp = PSUtils.getIPAddress();
        this.deviceFingerPrint = CalvaFenApplication.getInstance().getRatingDeviceFingerPrint();

        if(rating >= 0 ) this.rating = rating;
        if(ratingQualtiy >= 0 ) this.ratingQualtiy = ratingQualtiy;
        if(ratingStyle >= 0 ) this.ratingStyle = ratingStyle;
        if(ratingValue >= 0 ) this.ratingValue = ratingValue;

        this.title = title;

        this.reviewtext = reviewText;
        this.usernickname = screenName;
    }

    /**
     * Fills the productId form. The userId is taken from the signed-in profile's email when the
     * object is built. Negative ratings become 0, as in the first constructor.
     */
    public SubmitReviewRequest(String productId, int rating, String reviewTitle, String reviewText, String nickName) {

        this.authorIp = PSUtils.getIPAddress();
        this.deviceFingerPrint = CalvaFenApplication.getInstance().getRatingDeviceFingerPrint();

        this.productId = productId;
        if(rating >= 0 ) this.rating = rating;
        this.reviewTitle = reviewTitle;
        this.reviewText = reviewText;
        this.userId = UserAccountController.getEmailFromProfile();
        this.nickName = nickName;

    }

    /**
     * Sends catalog items with a nested user object. It sets no IP, fingerprint or userId, so
     * those fields are left out of the JSON.
     */
    public SubmitReviewRequest(List<CatalogItemModel> catalogModelList, int rating, String reviewText, WriteReviewUserModel writeReviewUserModel) {
        this.catalogModelList = catalogModelList;
        this.user = writeReviewUserModel;

        if(rating >= 0 ) this.rating = rating;
        this.text = reviewText;
        this.user = writeReviewUserModel;
    }


}
