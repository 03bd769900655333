/*
 * Builds a ChatLayout from a chat layout JSON object by reading each known key directly and
 * handing nested color and text-style objects to the Gson context. Colors arrive as ColorModel
 * objects and are turned into Android color ints here, so the builder only ever receives ints for
 * colors. All values then go to ChatLayout.Builder. Apart from the default image, every key is
 * read without a presence check, so the input must contain all of them.
 */
package com.calvafen.mobile.consumer.v2.messageCenter.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.ColorModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.TextStylesModel;
import com.calvafen.mobile.consumer.v2.messageCenter.ChatLayout;

import java.lang.reflect.Type;

public class ChatLayoutDeserializer implements JsonDeserializer<ChatLayout> {

  /**
   * JSON key names that deserialize reads; changing a value here changes which input field is
   * expected.
   */
  private static String KEY_BG_COLOR = "chatWindowBackgroundColor";

  private static String KEY_ONLY_FOR_LOGGED_IN_USER = "loggedInUsersOnly";
  private static String KEY_MESSAGE_STYLE = "chatFont";
  private static String KEY_MESSAGE_INCOMING_FONT_COLOR = "incomingMessageFontColor";
  private static String KEY_MESSAGE_INCOMING_BUBBLE_COLOR = "incomingMessageBubbleColor";
  private static String KEY_MESSAGE_OUTGOING_FONT_COLOR = "outgoingMessageFontColor";
  private static String KEY_MESSAGE_OUTGOING_BUBBLE_COLOR = "outgoingMessageBubbleColor";

  private static String KEY_CONVO_HEADER_STYLE = "chatHistoryHeaderFont";
  private static String KEY_CONVO_HEADER_CONVO_STYLE = "chatHistoryHeaderConvoFont";
  private static String KEY_CONVO_STYLE = "chatHistoryTextFont";
  private static String KEY_CONVO_SMALL_STYLE = "chatHistorySmallTextFont";
  private static String KEY_CONVO_SHOW_DEFAULT_IMAGE = "displayPreviousChatImage";
  private static String KEY_CONVO_DEFAULT_IMAGE = "previousChatDefaultImage";
  private static String KEY_CONVO_EMPTY_CHAT = "noPreviousChatsMessage";
  private static String KEY_SHOW_CONVO_LAST_DATE = "displayPreviousChatDate";
  private static String KEY_CONVO_HEADER_TEXT = "chatTitle";
  private static String KEY_CONVO_DESCRIPTION_TEXT = "chatDescription";

  @Override
  public ChatLayout deserialize(
      JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    // getAsJsonObject throws IllegalStateException when the element is an array or a primitive
    // instead of an object.
    JsonObject obj = json.getAsJsonObject();

    // The color goes through the context so any adapter registered for ColorModel applies. obj.get
    // returns null for an absent key, and toAndroidColor is then called on the result, so each
    // color key is required.
    int chatWindowBackgroundColor =
        context.<ColorModel>deserialize(obj.get(KEY_BG_COLOR), ColorModel.class).toAndroidColor();
    boolean loggedInUsersOnly =
        obj.get(KEY_ONLY_FOR_LOGGED_IN_USER).getAsBoolean();

    // Text styles are kept as models rather than flattened. Gson's context returns null for a null
    // element, so an absent style key leaves the model null.
    TextStylesModel messageTextStyle =
        context.deserialize(obj.get(KEY_MESSAGE_STYLE), TextStylesModel.class);
    int messageIncomingFontColor =
        context.<ColorModel>deserialize(obj.get(KEY_MESSAGE_INCOMING_FONT_COLOR),
            ColorModel.class).toAndroidColor();
    int messageIncomingBubbleColor =
        context.<ColorModel>deserialize(obj.get(KEY_MESSAGE_INCOMING_BUBBLE_COLOR),
            ColorModel.class).toAndroidColor();
    int messageOutgoingFontColor =
        context.<ColorModel>deserialize(obj.get(KEY_MESSAGE_OUTGOING_FONT_COLOR),
            ColorModel.class).toAndroidColor();
    int messageOutgoingBubbleColor =
        context.<ColorModel>deserialize(obj.get(KEY_MESSAGE_OUTGOING_BUBBLE_COLOR),
            ColorModel.class).toAndroidColor();

    // Four chat-history styles. The header font is passed to withHeaderTextStyle and the header
    // convo font to withConvoHeaderTextStyle below.
    TextStylesModel convoHeaderStyles =
        context.deserialize(obj.get(KEY_CONVO_HEADER_STYLE), TextStylesModel.class);
    TextStylesModel convoStyles =
        context.deserialize(obj.get(KEY_CONVO_STYLE), TextStylesModel.class);
    TextStylesModel convoSmallStyles =
        context.deserialize(obj.get(KEY_CONVO_SMALL_STYLE), TextStylesModel.class);
    TextStylesModel convoHeaderConvoStyles =
        context.deserialize(obj.get(KEY_CONVO_HEADER_CONVO_STYLE), TextStylesModel.class);

    boolean showDefaultImage = obj.get(KEY_CONVO_SHOW_DEFAULT_IMAGE).getAsBoolean();
    // The image key is read only when displayPreviousChatImage is true. For example, with
    // displayPreviousChatImage set to false the key may be absent and the builder receives null.
    String defaultImage = showDefaultImage ? obj.get(KEY_CONVO_DEFAULT_IMAGE).getAsString() : null;
    String emptyChatText = obj.get(KEY_CONVO_EMPTY_CHAT).getAsString();
    boolean showConvoLastChatDate = obj.get(KEY_SHOW_CONVO_LAST_DATE).getAsBoolean();
    String chatHeaderText = obj.get(KEY_CONVO_HEADER_TEXT).getAsString();
    String chatDescriptionText = obj.get(KEY_CONVO_DESCRIPTION_TEXT).getAsString();



    // Each parsed value goes to exactly one builder setter. showDefaultImage itself is not passed
    // on; only its effect on defaultImage reaches the layout.
    return new ChatLayout.Builder()
        .withWindowBackgroundColor(chatWindowBackgroundColor)
        .withLoggedInUser(loggedInUsersOnly)
        .withMessageTextStyle(messageTextStyle)
        .withIncomingFontColor(messageIncomingFontColor)
        .withIncomingBubbleColor(messageIncomingBubbleColor)
        .withOutgoingFontColor(messageOutgoingFontColor)
        .withOutgoingBubbleColor(messageOutgoingBubbleColor)
        .withConvoHeaderTextStyle(convoHeaderConvoStyles)
        .withConvoTextStyle(convoStyles)
        .withConvoSmallTextStyle(convoSmallStyles)
        .withconvoImageDefault(defaultImage)
        .withEmptyConvoHistoryText(emptyChatText)
        .withShowConvoLastChatDate(showConvoLastChatDate)
        .withConvoHeaderText(chatHeaderText)
        .withConvoDescriptionText(chatDescriptionText)
        .withHeaderTextStyle(convoHeaderStyles)
        .build();
  }
}
