package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.products.Product;

/**
 * Callback for pushing custom field values onto a product.
 */
public interface ProductSetCustomFieldsListener {

  /**
   * Sets the custom field values of a product.
   *
   * @param customFieldValuePairs custom field values to set
   */
  void setCustomFieldValues(Product.CustomFieldValuePair[] customFieldValuePairs);
}
