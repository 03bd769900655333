/*
 * Sends style-request conversations and message calls through a ConversationRepo.
 * createConversation turns quiz answers and free-form inputs into a CreateConversationRequest, a
 * formatted opening message and an analytics event, then passes the request to the repo. Most
 * other methods pass their arguments straight through. The private getMessages builds query
 * parameters and wraps the listener so each response also triggers a mark-read call.
 * cancelNetworkRequests forwards to the repo.
 */
package com.calvafen.mobile.consumer.v2.data.repo.conversations;

import android.content.res.Resources;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.AddMessageRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.ConversationResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.CreateConversationRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.MessageResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.Property;
import com.calvafen.mobile.consumer.util.analytics.mapping.Variable;
import com.calvafen.mobile.consumer.v2.data.repo.quiz.Question;
import com.calvafen.mobile.consumer.v2.data.repo.quiz.QuizRequestResponse;
import com.calvafen.mobile.consumer.v2.messageCenter.messages.models.MessageListWrapper;
import com.calvafen.mobile.consumer.v2.messageCenter.overview.models.ConversationOverviewWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationFacade {

    /**
     * Quiz question key for the recipient. A single selected option becomes the recipient, and
     * "someone else" (any case) marks the request as a gift.
     */
    private static final String CREATE_CONVERSATION_IS_GIFT_KEY = "isStyleMine";
    /**
     * Separator placed between outfit names in the text shown in the opening message.
     */
    private static final String CREATE_CONVERSATION_JOIN_KEY = " & ";
    /**
     * Key in stringStringMap for the user's free text. Without it, no request is built or sent.
     */
    private static final String CREATE_CONVERSATION_TEXT_KEY = "request";
    /**
     * Used as a key in both the quiz question map and stringStringMap. The stringStringMap entry
     * adds a custom outfit.
     */
    private static final String CREATE_CONVERSATION_OUTFIT_USAGE_KEY = "itemsLookingFor";
    /**
     * The next three constants build the analytics STYLE_REQUEST value, not the message text.
     */
    private static final String CREATE_CONVERSATION_OUTFIT_DELIMITER = "|";
    private static final String CREATE_CONVERSATION_OUTFIT_SUMMARY = "I need help styling: ";
    private static final String CREATE_CONVERSATION_OUTFIT_LINE = "I'm looking for items for ";


    private final ConversationRepo conversationRepo;

    public ConversationFacade(ConversationRepo conversationRepo) {
        this.conversationRepo = conversationRepo;
    }


    /**
     * Returns early without calling either listener in three cases: credentials are missing, the
     * question map is null, or the request text is absent. quizResponse must be non-null because
     * getQuestionMap is called on it without a check.
     */
    public void createConversation(String customerEmailId, String consumerLoyaltyId,
                                   Map<String, Object> stringStringMap, QuizRequestResponse quizResponse,
                                   Resources resources,
                                   Response.Listener<ConversationResponse> createConversationResponseListener,
                                   PSErrorListener errorListener) {
        if (!hasValidCreditials()) {
            return;
        }

        Map<String, Question> questionMap = quizResponse.getQuestionMap();

        if (questionMap == null) {
            return;
        }

        StringBuilder outfitIdsDisplayBuilder = new StringBuilder();
        List<String> outfitNames = new ArrayList<>();

        // Joins the selected options in map iteration order, with " & " only between items. pos is
        // compared against size - 1 to skip a trailing separator. Example: options Work and Travel
        // give "Work & Travel".
        if (questionMap.get(CREATE_CONVERSATION_OUTFIT_USAGE_KEY) != null) {
            int pos = 0;
            for (String selectedOption : questionMap.get(CREATE_CONVERSATION_OUTFIT_USAGE_KEY)
                    .getSelectedOptionMap().values()) {
                outfitNames.add(selectedOption);
                outfitIdsDisplayBuilder.append(selectedOption);

                if (pos != questionMap.get(CREATE_CONVERSATION_OUTFIT_USAGE_KEY)
                        .getSelectedOptionMap().size() - 1) {
                    outfitIdsDisplayBuilder.append(
                            CREATE_CONVERSATION_JOIN_KEY);
                }
                pos++;
            }
            // A custom outfit is read only when the outfit question exists. It is appended after a
            // separator, so "Work & Travel" plus "Wedding" becomes "Work & Travel & Wedding".
            if (stringStringMap.get(CREATE_CONVERSATION_OUTFIT_USAGE_KEY) != null) {
                String customOutfit = stringStringMap.get(CREATE_CONVERSATION_OUTFIT_USAGE_KEY).toString();
                outfitNames.add(customOutfit);
                outfitIdsDisplayBuilder.append(
                        CREATE_CONVERSATION_JOIN_KEY + customOutfit);
            }
        }


        // The recipient defaults to "Myself" and isGift to false. These defaults stay when the
        // recipient question is missing or has zero options.
        boolean isGift = false;
        String recipient = "Myself";

        // Reads the recipient only when fewer than two options are selected. With exactly one
        // option, the loop runs once and sets both recipient and isGift.
        if (questionMap.get(CREATE_CONVERSATION_IS_GIFT_KEY) != null &&
                questionMap.get(CREATE_CONVERSATION_IS_GIFT_KEY)
                        .getSelectedOptionMap().values().size() < 2) {
            for (String option : questionMap.get(CREATE_CONVERSATION_IS_GIFT_KEY)
                    .getSelectedOptionMap().values()) {
                recipient = option;
                isGift = "someone else".equalsIgnoreCase(recipient);
            }

        }

        CreateConversationRequest.Builder builder = new CreateConversationRequest.Builder();

        // All building, analytics and sending below happen only when the request text is present.
        if (stringStringMap.get(CREATE_CONVERSATION_TEXT_KEY) != null) {
            // The convo_init_str resource receives three format arguments in order: recipient, the
            // joined outfit text and the request text.
            String message = resources.getString(R.string.convo_init_str, recipient,
                    outfitIdsDisplayBuilder, stringStringMap.get(CREATE_CONVERSATION_TEXT_KEY)
                            .toString());

            builder.setText(message);

            builder.setGift(isGift);

            // Outfit names go out in the same order they were collected, with any custom outfit
            // last.
            builder.setOutfits(outfitNames.toArray(new String[outfitNames.size()]));

            builder.setCustomerEmailId(customerEmailId);

            builder.setLoyalty(consumerLoyaltyId);

            StringBuilder outfitNamesPlain = new StringBuilder();
            outfitNamesPlain.append(CREATE_CONVERSATION_OUTFIT_SUMMARY).append(recipient)
                    .append(
                            " | ");
            for (String outfitName : outfitNames) {
                outfitNamesPlain.append(CREATE_CONVERSATION_OUTFIT_LINE).append(
                        outfitName).append(CREATE_CONVERSATION_OUTFIT_DELIMITER);
            }

            String GetStyledSpecs = outfitNamesPlain.toString();

            Map<Object, Object> variables = new HashMap<>();

            // substring removes the last character. In the example above, that drops the trailing
            // "|". With no outfits it drops the final space of " | ", leaving "...Myself |".
            variables.put(Variable.STYLE_REQUEST, GetStyledSpecs.substring(0, GetStyledSpecs.length() - 1));
            variables.put(Property.PAGE_CATEGORY_VALUE, "STYLE_REQUEST > GET_STYLED");

            // The analytics event is sent before the network call, whatever the call's outcome.
            CalvaFenApplication.getInstance().getAnalyticsHelper()
                    .sendEventWithData(new AnalyticsEvent("STYLE_REQUEST > GET_STYLED", Category.NAVIGATION,
                                    Action.GET_STYLED_MINI_QUIZ,
                                    null, 0),
                            variables);

            // The repo returns without sending when there is no backend session, and no listener
            // is called in that case.
            conversationRepo
                    .createConversation(builder.build(), createConversationResponseListener, errorListener);
        }

    }

    /**
     * Returns the repo's result: false means no backend session, so nothing was sent.
     */
    public boolean addMessage(String userEmail, String loyaltyId, String conversationId,
                              String messageText,
                              Response.Listener<MessageResponse> addMessageResponseListener,
                              PSErrorListener errorListener) {
        AddMessageRequest.Builder addMessageBuilder = new AddMessageRequest.Builder();
        return conversationRepo
                .addMessage(
                        addMessageBuilder.setCustomerEmailId(userEmail).setConversationId(conversationId)
                                .setLoyalty(loyaltyId).setText(messageText).build(),
                        addMessageResponseListener, errorListener);
    }

    /**
     * Passes a null time, so no "before" query parameter is added.
     */
    public boolean getMessages(String emailAddress, String loyaltyId, String conversationId,
                               Response.Listener<MessageListWrapper> getMessage,
                               PSErrorListener errorListener) {
        return getMessages(conversationId, null, emailAddress, loyaltyId, getMessage,
                errorListener);
    }

    /**
     * beforeTime becomes the "before" query parameter as a decimal string. The boolean result of
     * the send is discarded here.
     */
    public void getPreviousMessages(String emailAddress, String loyaltyId,
                                    String conversationId, Long beforeTime,
                                    Response.Listener<MessageListWrapper> getMessage,
                                    PSErrorListener errorListener) {
        getMessages(conversationId, beforeTime, emailAddress, loyaltyId, getMessage, errorListener);
    }

    public boolean getConversations(String emailAddress, String loyaltyId,
                                    Response.Listener<ConversationOverviewWrapper> getRequests,
                                    PSErrorListener errorListener) {
        return conversationRepo.getConversations(emailAddress, loyaltyId, getRequests, errorListener);
    }

    public void deleteConversation(String conversationId, String customerEmailId, String loyaltyId,
                                   Response.Listener<Void> deleteRequestListener,
                                   PSErrorListener errorListener) {
        conversationRepo.deleteConversation(conversationId, customerEmailId, loyaltyId,
                deleteRequestListener, errorListener);
    }

    /**
     * Requires both the loyalty and customer profile Optionals to be non-null and present. Each
     * one is fetched from the application singleton twice.
     */
    private boolean hasValidCreditials() {
        return CalvaFenApplication.getInstance().getLoyaltyProfile() != null
                && CalvaFenApplication.getInstance().getLoyaltyProfile().isPresent()
                && CalvaFenApplication.getInstance().getCustomerProfile() != null
                && CalvaFenApplication.getInstance().getCustomerProfile().isPresent();
    }

    private boolean getMessages(String conversationId, Long time,
                                String userEmail, String userLoyalty,
                                Response.Listener<MessageListWrapper> getMessage,
                                PSErrorListener errorListener) {
        // Email and loyalty are always sent; "before" is added only for a non-null time.
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("customerEmailId", userEmail);
        queryParams.put("loyalty", userLoyalty);
        if (time != null) {
            queryParams.put("before", Long.toString(time));
        }

        // For a non-null response, updateListWithAttachmentMessage runs before the caller's
        // listener sees the list. markConversationRead then runs even when the response is null,
        // with null listeners, so its result is not reported.
        Response.Listener<MessageListWrapper> messageListener = messageListWrapper -> {
            if (messageListWrapper != null) {
                messageListWrapper.updateListWithAttachmentMessage();
                getMessage.onResponse(messageListWrapper);
            }

            conversationRepo.markConversationRead(conversationId, userEmail, userLoyalty, null,
                    null);
        };

        return conversationRepo.getMessages(conversationId, queryParams, messageListener, errorListener);
    }

    /**
     * Cancellation covers only the requests the repo has tracked in its tag lists.
     */
    public void cancelNetworkRequests() {
        conversationRepo.cancelNetworkRequests();
    }
}
