package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

/**
 * Canonical ids for template types
 */
public enum PdpTemplateId {
    /**
     * Constant names must match templateId strings exactly, since they are resolved with valueOf.
     */
    scrollingSwatches,
    pdpSwatchesTopImage,
    pdpSwatchesTopImageV2,
    classicImageTop,
    classic,
    classicV2
}
