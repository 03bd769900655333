/*
 * Maps a positive or negative feedback vote to its lowercase string form.
 */
package com.valdelio.types;

public enum FeedbackVoteType {
    POSITIVE("positive"),
    NEGATIVE("negative");

    private String feedbackVoteType;

    private FeedbackVoteType(String feedbackVoteType) {
        this.feedbackVoteType = feedbackVoteType;
    }

    public String getTypeString() {
        return feedbackVoteType;
    }
}
