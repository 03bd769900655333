/*
 * Holds the result of a feedback submission: whether it was stored, and an email exposed as a
 * Guava Optional.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

public class FeedbackResponse {

  @SerializedName("email")
  private String email;

  @SerializedName("feedbackStored")
  private boolean feedbackStored;


  public Optional<String>getEmail() {
    return Optional.fromNullable(email);
  }

  /**
   * An absent Optional leaves the current email in place instead of clearing it.
   */
  public void setEmail(Optional<String> email) {
    if (email.isPresent()) {
      this.email = email.get();
    }
  }

  public boolean isFeedbackStored() {
    return feedbackStored;
  }

  public void setFeedbackStored(boolean feedbackStored) {
    this.feedbackStored = feedbackStored;
  }
}
