/*
 * Carries one chosen delivery date and interval for Gson to serialise. The constructor turns the
 * date into a yyyy-MM-dd string using the default time zone.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DeliverySlotModel {

  @SerializedName("deliveryDate")
  private final String deliveryDate;

  @SerializedName("deliveryInterval")
  private final String deliveryInterval;

  public DeliverySlotModel(Date deliveryDate, String deliveryInterval) {
    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

    this.deliveryDate = df.format(deliveryDate);
    this.deliveryInterval = deliveryInterval;
  }

}
