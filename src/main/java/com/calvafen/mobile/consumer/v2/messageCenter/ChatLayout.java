package com.calvafen.mobile.consumer.v2.messageCenter;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.TextStylesModel;

/**
 * Immutable styling set for the message center; built through Builder or the no-argument defaults.
 */
public class ChatLayout {
    private final int windowBackgroundColor;
    private final boolean onlyForLoggedInUser;
    private final String emptyConvoHistoryText;
    private final boolean showConvoLastChatDate;
    private final String convoImageDefault;
    private final TextStylesModel headerTextStyle;
    private final TextStylesModel convoHeaderTextStyle;
    private final TextStylesModel convoTextStyle;
    private final TextStylesModel convoSmallTextStyle;
    private final TextStylesModel messageTextStyle;
    private final int incomingFontColor;
    private final int incomingBubbleColor;
    private final int outgoingFontColor;
    private final int outgoingBubbleColor;
    private final String convoHeaderText;
    private final String convoDescriptionText;

    /**
     * Represents the variables that are used to configure the layout/styling of the message center feature.
     * Configurable elements include the background color, only for a specific consumer, etc
     *
     * @param windowBackgroundColor the overall background color if in the main message center activity (showing all conversations)
     * @param onlyForLoggedInUser whether or not this message center should only be available for logged in users
     * @param emptyConvoHistoryText the text to show when a user has no message history
     * @param showConvoLastChatDate whether or not to show the date of the last sent message
     * @param convoImageDefault the image to use for the last sent message
     * @param headerTextStyle the style for the header
     * @param convoHeaderTextStyle the style for the conversation header text
     * @param convoTextStyle the style for most text as a start
     * @param convoSmallTextStyle the style for small text (ie last message time)
     * @param messageTextStyle the style for message text
     * @param incomingFontColor the font color for incoming text messages
     * @param incomingBubbleColor the bubble color for incoming text messages
     * @param outgoingFontColor the font color for outgoing text messages
     * @param outgoingBubbleColor the bubble color for outgoing text messages
     * @param convoHeaderText the text to use for the conversation name for the introduction page
     * @param convoDescriptionText the description to show under the conversation name for the introduction page
     */
    public ChatLayout(int windowBackgroundColor, boolean onlyForLoggedInUser, String emptyConvoHistoryText, boolean showConvoLastChatDate, String convoImageDefault, TextStylesModel headerTextStyle, TextStylesModel convoHeaderTextStyle, TextStylesModel convoTextStyle, TextStylesModel convoSmallTextStyle, TextStylesModel messageTextStyle, int incomingFontColor, int incomingBubbleColor, int outgoingFontColor, int outgoingBubbleColor, String convoHeaderText, String convoDescriptionText) {
        this.windowBackgroundColor = windowBackgroundColor;
        this.onlyForLoggedInUser = onlyForLoggedInUser;
        this.emptyConvoHistoryText = emptyConvoHistoryText;
        this.showConvoLastChatDate = showConvoLastChatDate;
        this.convoImageDefault = convoImageDefault;
        this.convoHeaderTextStyle = convoHeaderTextStyle;
        this.convoTextStyle = convoTextStyle;
        this.convoSmallTextStyle = convoSmallTextStyle;
        this.messageTextStyle = messageTextStyle;
        this.incomingFontColor = incomingFontColor;
        this.incomingBubbleColor = incomingBubbleColor;
        this.outgoingFontColor = outgoingFontColor;
        this.outgoingBubbleColor = outgoingBubbleColor;
        this.convoDescriptionText = convoDescriptionText;
        this.convoHeaderText = convoHeaderText;
        this.headerTextStyle = headerTextStyle;
    }

    /**
     * Defaults: -1 for every colour, login required, the last chat date shown, empty texts, no
     * default image and blank text styles. On Android -1 is also the colour int for opaque white.
     */
    public ChatLayout() {
        this(
                -1,
                true,
                "",
                true,
                null,
                new TextStylesModel(),
                new TextStylesModel(),
                new TextStylesModel(),
                new TextStylesModel(),
                new TextStylesModel(),
                -1,
                -1,
                -1,
                -1,
                "",
                "");
    }

    public int getWindowBackgroundColor() {
        return windowBackgroundColor;
    }

    public boolean isOnlyForLoggedInUser() {
        return onlyForLoggedInUser;
    }

    public String getEmptyConvoHistoryText() {
        return emptyConvoHistoryText;
    }

    public boolean isShowConvoLastChatDate() {
        return showConvoLastChatDate;
    }

    public String getConvoImageDefault() {
        return convoImageDefault;
    }

    public TextStylesModel getConvoHeaderTextStyle() {
        return convoHeaderTextStyle;
    }

    public TextStylesModel getConvoTextStyle() {
        return convoTextStyle;
    }

    public TextStylesModel getConvoSmallTextStyle() {
        return convoSmallTextStyle;
    }

    public TextStylesModel getMessageTextStyle() {
        return messageTextStyle;
    }

    public int getIncomingFontColor() {
        return incomingFontColor;
    }

    public int getIncomingBubbleColor() {
        return incomingBubbleColor;
    }

    public int getOutgoingFontColor() {
        return outgoingFontColor;
    }

    public int getOutgoingBubbleColor() {
        return outgoingBubbleColor;
    }

    public String getConvoHeaderText() {
        return convoHeaderText;
    }

    public String getConvoDescriptionText() {
        return convoDescriptionText;
    }

    public TextStylesModel getHeaderTextStyle() {
        return headerTextStyle;
    }

    /**
     * Unlike the no-argument constructor, unset builder fields fall back to Java defaults: 0 for
     * colours, false for both flags and null for texts and the image. Only the five text styles
     * start as fresh TextStylesModel objects.
     */
    public static class Builder {
        private int windowBackgroundColor;
        private boolean onlyForLoggedInUser;
        private String emptyConvoHistoryText;
        private boolean showConvoLastChatDate;
        private String convoImageDefault;
        private TextStylesModel headerTextStyle = new TextStylesModel();
        private TextStylesModel convoHeaderTextStyle = new TextStylesModel();
        private TextStylesModel convoTextStyle = new TextStylesModel();
        private TextStylesModel convoSmallTextStyle = new TextStylesModel();
        private TextStylesModel messageTextStyle = new TextStylesModel();
        private int incomingFontColor;
        private int incomingBubbleColor;
        private int outgoingFontColor;
        private int outgoingBubbleColor;
        private String convoHeaderText;
        private String convoDescriptionText;

        /**
         * Sets the background color of the overall conversation screen
         */
        public Builder withWindowBackgroundColor(int windowBackgroundColor) {
            this.windowBackgroundColor = windowBackgroundColor;
            return this;
        }

        /**
         * Sets whether the feature should only be used if the user is logged in
         */
        public Builder withLoggedInUser(boolean onlyForLoggedInUser) {
            this.onlyForLoggedInUser = onlyForLoggedInUser;
            return this;
        }

        /**
         * Sets the text to use if the user has no message history
         */
        public Builder withEmptyConvoHistoryText(String emptyConvoHistoryText) {
            // Null is stored as given; only the text style setters ignore null.
            this.emptyConvoHistoryText = emptyConvoHistoryText;
            return this;
        }

        /**
         * Sets whether or not to show the last chat date
         */
        public Builder withShowConvoLastChatDate(boolean showConvoLastChatDate) {
            this.showConvoLastChatDate = showConvoLastChatDate;
            return this;
        }

        /**
         * Sets the image to use for the convo image
         */
        public Builder withconvoImageDefault(String convoImageDefault) {
            this.convoImageDefault = convoImageDefault;
            return this;
        }


        /**
         * Sets the style for header
         */
        public Builder withHeaderTextStyle(TextStylesModel headerTextStyle) {
            // A null style is ignored, so the earlier value or the blank default stays and build()
            // never passes a null style.
            if (headerTextStyle == null) {
                return this;
            }
            this.headerTextStyle = headerTextStyle;
            return this;
        }

        /**
         * Sets the style for the header text
         */
        public Builder withConvoHeaderTextStyle(TextStylesModel convoHeaderTextStyle) {
            // A null is ignored, as in withHeaderTextStyle.
            if (convoHeaderTextStyle == null) {
                return this;
            }
            this.convoHeaderTextStyle = convoHeaderTextStyle;
            return this;
        }

        /**
         * Sets the style for the other text (bigger than small text)
         */
        public Builder withConvoTextStyle(TextStylesModel convoTextStyle) {
            // A null is ignored, as in withHeaderTextStyle.
            if (convoTextStyle == null) {
                return this;
            }
            this.convoTextStyle = convoTextStyle;
            return this;
        }

        /**
         * Sets the style for the smaller text (used for the convo last sent message text)
         */
        public Builder withConvoSmallTextStyle(TextStylesModel convoSmallTextStyle) {
            // A null is ignored, as in withHeaderTextStyle.
            if (convoSmallTextStyle == null) {
                return this;
            }
            this.convoSmallTextStyle = convoSmallTextStyle;
            return this;
        }

        /**
         * Sets the style for the message text
         */
        public Builder withMessageTextStyle(TextStylesModel messageTextStyle) {
            // A null is ignored, as in withHeaderTextStyle.
            if (messageTextStyle == null) {
                return this;
            }
            this.messageTextStyle = messageTextStyle;
            return this;
        }

        /**
         * Sets the colour of incoming text
         */
        public Builder withIncomingFontColor(int incomingFontColor) {
            // A colour of 0 here is the same value as never calling this setter.
            this.incomingFontColor = incomingFontColor;
            return this;
        }

        /**
         * Sets the colour of incoming bubble
         */
        public Builder withIncomingBubbleColor(int incomingBubbleColor) {
            this.incomingBubbleColor = incomingBubbleColor;
            return this;
        }

        /**
         * Sets the colour of outgoing text
         */
        public Builder withOutgoingFontColor(int outgoingFontColor) {
            this.outgoingFontColor = outgoingFontColor;
            return this;
        }

        /**
         * Sets the colour of outgoing bubble
         */
        public Builder withOutgoingBubbleColor(int outgoingBubbleColor) {
            this.outgoingBubbleColor = outgoingBubbleColor;
            return this;
        }

        public Builder withConvoHeaderText(String convoHeaderText) {
            this.convoHeaderText = convoHeaderText;
            return this;
        }

        public Builder withConvoDescriptionText(String convoDescriptionText) {
            this.convoDescriptionText = convoDescriptionText;
            return this;
        }

        /**
         * Each build() shares the builder's current style objects with the layout it returns, so
         * later builds use the same instances.
         */
        public ChatLayout build() {
            return new ChatLayout(windowBackgroundColor, onlyForLoggedInUser, emptyConvoHistoryText, showConvoLastChatDate, convoImageDefault, headerTextStyle, convoHeaderTextStyle, convoTextStyle, convoSmallTextStyle, messageTextStyle, incomingFontColor, incomingBubbleColor, outgoingFontColor, outgoingBubbleColor, convoHeaderText, convoDescriptionText);
        }
    }
}
