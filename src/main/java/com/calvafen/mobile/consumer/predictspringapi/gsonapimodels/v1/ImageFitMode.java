package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

/**
 * Specifies size and cropping of images.
 *
 */
public enum ImageFitMode {

    /**
     * Only CENTER_FIT and CENTER_CROP are defined.
     */
    CENTER_FIT,
    CENTER_CROP;
}
