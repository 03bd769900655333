/*
 * Runs the message-center screen as a container that swaps a conversation-list child and a
 * message-thread child in one view slot. It also serves as the Host for both children, holding the
 * shared conversation and message lists they read. On creation it picks the first child from its
 * arguments, its saved state or the activity's conversation id. onResume refetches the
 * conversation list and onPause cancels pending facade requests. Opening a conversation loads its
 * messages, then either shows the thread child or starts a new activity. Polling, paging back and
 * sending all merge server results into the shared lists and pass only unseen messages to the
 * thread child.
 */
package com.calvafen.mobile.consumer.v2.messageCenter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.deeplinks.QuizDeeplink;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.ConversationResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseFragment;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.Property;
import com.calvafen.mobile.consumer.v2.data.repo.conversations.ConversationFacade;
import com.calvafen.mobile.consumer.v2.messageCenter.messages.MessagesFragment;
import com.calvafen.mobile.consumer.v2.messageCenter.messages.models.Message;
import com.calvafen.mobile.consumer.v2.messageCenter.messages.models.MessageListWrapper;
import com.calvafen.mobile.consumer.v2.messageCenter.overview.ConversationOverviewFragment;
import com.calvafen.mobile.consumer.v2.messageCenter.overview.models.ConversationOverviewWrapper;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class MessageCenterFragment extends AbstractBaseFragment
        implements ConversationOverviewFragment.Host, MessagesFragment.Host {

    /**
     * Filled by AndroidSupportInjection in onAttach and used for every network call here, so no
     * request may run before onAttach.
     */
    @Inject
    ConversationFacade conversationFacade;

    /**
     * Holds the same text as ARG_KEY_MESSAGES_OVERVIEW; this one keys the saved-state bundle, the
     * other the arguments bundle.
     */
    private static final String MESSAGES_OVERVIEW_KEY = "MESSAGES_OVERVIEW_KEY";

    private static String ARG_KEY_MESSAGES_OVERVIEW = "MESSAGES_OVERVIEW_KEY";

    private static String ARG_KEY_CONVO_ID = "ARG_KEY_CONVO_ID";

    private static String ARG_KEY_CHAT_EXPIRED = "ARG_KEY_CHAT_EXPIRED";

    private static String CURRENT_FRAGMENT_KEY = "CURRENT_FRAGMENT_KEY";

    private static String ARG_KEY_MESSAGE_DETAIL_NEW_ACTIVITY = "ARG_KEY_MESSAGE_DETAIL_NEW_ACTIVITY";

    private static final String CONVO_OVERVIEW_KEY = "CONVO_OVERVIEW_KEY";

    private static final String CONVO_ID_KEY = "CONVO_ID_KEY";

    private final PsLog logger = new PsLog(MessageCenterFragment.class.getSimpleName());

    /**
     * Source for conversationListResponse; a fetch leaves exactly one wrapper here, and a restore
     * may bring back several.
     */
    @Nonnull
    private final ArrayList<ConversationOverviewWrapper> conversationOverviewWrapperList = new ArrayList<>();

    /**
     * Handed out by reference through getConversationResponseList, so it is cleared and refilled
     * in place rather than reassigned, and the overview child sees changes after
     * refreshRecyclerview.
     */
    @Nonnull
    private final List<ConversationResponse> conversationListResponse = new ArrayList<>();

    /**
     * Pages of messages, oldest first: paging back inserts at index 0 and polling appends.
     * addMessage writes into the last page, so it expects at least one page to be loaded.
     */
    private final ArrayList<MessageListWrapper> messageListWrapper = new ArrayList<>();

    /**
     * Flattened view of the pages in display order, returned by reference from getMessages; it is
     * used to drop messages already shown from each server response.
     */
    private final ArrayList<Message> messageList = new ArrayList<>();

    /**
     * Last child committed by transitionToFragment or recovered from saved state; callbacks check
     * its type before talking to a child.
     */
    private Fragment currentFragment;

    private Host host;

    /**
     * When true, tapping a conversation starts a new MessageCenterActivity with the loaded pages
     * instead of swapping in the thread child.
     */
    private boolean shouldStartNewActivityForMessageDetail = false;

    private boolean isChatExpired = false;

    /**
     * Conversation that message fetches, polls, paging and sends are sent for; set by arguments,
     * the host, saved state or a conversation click.
     */
    private String convoId;

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, following the dagger-android convention for
        // support fragments.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);

        if (context instanceof Host) {
            this.host = (Host) context;
        } else {
            // The activity must implement Host, because onCreateView may ask it for a conversation
            // id.
            throw new IllegalStateException("host must implement interface host");
        }

        // Only a layout marked for logged-in users needs a backend session. The redirect to
        // sign-in and finish happen only inside MessageCenterActivity.
        if (!BackendSessionController.hasValidBackendSession() && getChatLayout().isOnlyForLoggedInUser()) {
            if (getActivity() instanceof MessageCenterActivity) {
                ErrorHelper.alertUser(R.string.ui_login_must_login_err);
                startActivity(MerchantSignInActivity.makeSignInIntent(getContext(), false, true));
                getActivity().finish();
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater
            , ViewGroup container
            , Bundle savedInstanceState) {
        // Arguments are read first, then the host fallback, then saved state, so saved values
        // override both.
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_message_center, container, false);
        ButterKnife.bind(this, view);

        if (getArguments() != null) {
            shouldStartNewActivityForMessageDetail = getArguments().getBoolean(ARG_KEY_MESSAGE_DETAIL_NEW_ACTIVITY, false);

            // This local shadows the messageList field, which is why the loop below writes through
            // this.messageList.
            ArrayList<MessageListWrapper> messageList = getArguments().getParcelableArrayList(ARG_KEY_MESSAGES_OVERVIEW);
            if (messageList != null) {
                messageListWrapper.clear();
                messageListWrapper.addAll(messageList);
                for (MessageListWrapper wrapper : messageListWrapper) {
                    this.messageList.addAll(wrapper.getMessageResponseList());
                }
            }

            // Stays null when the arguments carry no id, which lets the host supply one next.
            convoId = getArguments().getString(ARG_KEY_CONVO_ID, null);
            isChatExpired = getArguments().getBoolean(ARG_KEY_CHAT_EXPIRED, false);
        }

        if (convoId == null) {
            convoId = host.getMessageCenterConvoId();
        }

        // On recreation the saved convoId replaces whatever arguments or host gave, even when the
        // saved value is null.
        if (savedInstanceState != null) {
            ArrayList<ConversationOverviewWrapper> conversationOverviewWrapperList =
                    savedInstanceState.getParcelableArrayList(CONVO_OVERVIEW_KEY);
            convoId = savedInstanceState.getString(CONVO_ID_KEY);
            // Recovers the child stored by putFragment in onSaveInstanceState; it is null when no
            // child was in the slot.
            Fragment fragment = getChildFragmentManager().getFragment(savedInstanceState, CURRENT_FRAGMENT_KEY);
            currentFragment = fragment;
            // An empty saved list leaves the current lists untouched, and onResume refetches the
            // conversations anyway.
            if (conversationOverviewWrapperList != null && conversationOverviewWrapperList.size() > 0) {
                this.conversationOverviewWrapperList.clear();
                this.conversationOverviewWrapperList.addAll(conversationOverviewWrapperList);
                this.conversationListResponse.clear();
                for (ConversationOverviewWrapper wrapper : this.conversationOverviewWrapperList) {
                    conversationListResponse.addAll(wrapper.getConversationResponseList());
                }
            }

            ArrayList<MessageListWrapper> messageWrapperList = savedInstanceState.getParcelableArrayList(MESSAGES_OVERVIEW_KEY);
            if (messageWrapperList != null && !messageWrapperList.isEmpty()) {
                messageListWrapper.clear();
                messageListWrapper.addAll(messageWrapperList);
                messageList.clear();
                for (MessageListWrapper messageListWrapper : this.messageListWrapper) {
                    messageList.addAll(messageListWrapper.getMessageResponseList());
                }
            }
            // The child manager restores the saved child itself; a default overview is added only
            // when no child was saved.
            if (currentFragment == null) {
                transitionToFragment(new ConversationOverviewFragment(), false);
            }
        } else {
            // default fragment should be conversation overview
            // or if there are messages to display message fragment
            if (!messageListWrapper.isEmpty()) {
                // Preloaded pages (from the three-argument createInstance) show the thread at once
                // with no fetch; a bare id triggers a fetch; otherwise the overview shows. In the
                // overview case the loading bar stays until onResume's fetch calls
                // hideProgressView.
                transitionToFragment(MessagesFragment.newInstance(isChatExpired), false);
            } else if (convoId != null) {
                showProgressView(R.string.style_overview_loading);
                goToSpecificConvo(convoId, isChatExpired, false);
            } else {
                showProgressView(R.string.style_overview_loading);
                transitionToFragment(new ConversationOverviewFragment(), false);
            }
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume without its own loading bar; its callback also hides the bar shown
        // by onCreateView.
        getInitConvoOverview(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores both lists, convoId and whatever child sits in message_center_root, so
        // onCreateView can rebuild the same screen.
        super.onSaveInstanceState(outState);

        outState.putParcelableArrayList(CONVO_OVERVIEW_KEY, conversationOverviewWrapperList);
        outState.putParcelableArrayList(MESSAGES_OVERVIEW_KEY, messageListWrapper);
        outState.putString(CONVO_ID_KEY, convoId);
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.message_center_root);
        if (fragment != null) {
            getChildFragmentManager().putFragment(outState, CURRENT_FRAGMENT_KEY, fragment);
        }
    }

    @Override
    protected PsLog getLog() {
        return logger;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the facade's pending conversation and message requests while the screen is not in
        // the foreground.
        conversationFacade.cancelNetworkRequests();
    }

    /**
     * Replaces the child in message_center_root. With backstackEnabled, Back returns to the
     * previous child. currentFragment is set right away even though commit is applied
     * asynchronously.
     */
    private void transitionToFragment(Fragment fragment, boolean backstackEnabled) {
        FragmentTransaction clusterFragmentsTransaction = getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.message_center_root, fragment);

        if (backstackEnabled) {
            clusterFragmentsTransaction.addToBackStack(null);
        }

        clusterFragmentsTransaction.commit();
        currentFragment = fragment;
    }

    /**
     * Looks the child up in the manager rather than trusting currentFragment, and refreshes only
     * an overview child; a thread child is left alone.
     */
    private void notifyOverviewFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.message_center_root);
        if (fragment instanceof ConversationOverviewFragment) {
            ((ConversationOverviewFragment) fragment).refreshRecyclerview();
        }
    }

    /**
     * Fetches the user's conversations. On success it swaps both conversation lists and hides the
     * loading bar; a false return means no request was started, which is reported like a failed
     * request.
     */
    private void getInitConvoOverview(boolean needsLoadingBar) {
        if (needsLoadingBar) {
            showProgressView(R.string.style_overview_loading);
        }

        boolean success = conversationFacade.getConversations(
                UserAccountController.getUserCustomerIdOrBlank(),
                UserAccountController.getUserLoyaltyTierName(),
                conversationWrapper -> {
                    conversationListResponse.clear();
                    conversationListResponse.addAll(conversationWrapper.getConversationResponseList());
                    conversationOverviewWrapperList.clear();
                    conversationOverviewWrapperList.add(conversationWrapper);

            // The response can arrive after the fragment leaves its activity, so the child is
            // touched only while still attached.
            if (getActivity() != null && isAdded()) {
                notifyOverviewFragment();
            }
            hideProgressView();

        }, new PSErrorListener() {
            @Override
            public void onError(PSErrorResponse error) {
                errorChats();
            }
        });
        // If we failed to kick off a request, then display an error.
        if (!success) {
            errorChats();
        }
    }

    /**
     * Shared failure path: shows the chat error and clears any loading bar.
     */
    private void errorChats() {
        ErrorHelper.alertUser(R.string.style_overview_chat_error);
        hideProgressView();
    }

    @Override
    public List<ConversationResponse> getConversationResponseList() {
        return conversationListResponse;
    }

    @Override
    public void onConvoOverviewClick(
            final String conversationId
            , final String conversationTitle
            , final boolean isChatExpired
            , boolean fromContentNotification) {

        // Analytics fire only when opening from a content notification. A null title gives
        // "STYLE_CHAT > PAST_CHAT", and the title "Summer" gives "STYLE_CHAT > PAST_CHAT -
        // Summer".
        if (fromContentNotification) {
            String pageCategory;
            if (conversationTitle == null) {
                pageCategory = "STYLE_CHAT > PAST_CHAT";
            } else {
                pageCategory = "STYLE_CHAT > PAST_CHAT - " + conversationTitle;
            }
            Map<Object, Object> categoryMap =
                    new HashMap<>();
            categoryMap.put(Property.PAGE_CATEGORY_VALUE, pageCategory);
            getAnalyticsHelper().sendEventWithData(
                    new AnalyticsEvent(pageCategory, Category.NAVIGATION, Action.PAST_CHAT_OPENED, null, 0),
                    categoryMap);
        }

        // Set before the request so that later polls, paging and sends target this conversation.
        this.convoId = conversationId;

        showProgressView(R.string.style_message_loading);

        boolean success = conversationFacade.getMessages(
                UserAccountController.getUserCustomerIdOrBlank()
                , UserAccountController.getUserLoyaltyTierName()
                , convoId
                , new Response.Listener<MessageListWrapper>() {
                    @Override
                    public void onResponse(MessageListWrapper messageListWrapper) {

                        hideProgressView();

                        // Opening a conversation resets the pages to just this response, so
                        // messages from a previously viewed thread do not remain.
                        MessageCenterFragment.this.messageListWrapper.clear();
                        MessageCenterFragment.this.messageListWrapper.add(messageListWrapper);
                        messageList.clear();
                        messageList.addAll(MessageCenterFragment.this.messageListWrapper.get(0).getMessageResponseList());

                        if (shouldStartNewActivityForMessageDetail) {
                            getActivity().startActivity(MessageCenterActivity.createIntent(
                                    getContext()
                                    , conversationId
                                    , MessageCenterFragment.this.messageListWrapper
                                    , isChatExpired));
                        } else {
                            // A back-stack entry is added only when a child already exists. For
                            // example, opening from the overview lets Back return to it, while the
                            // first load from onCreateView has no child and adds none.
                            transitionToFragment(
                                    MessagesFragment.newInstance(isChatExpired)
                                    , getChildFragmentManager().getFragments().size() > 0 ? true : false);
                        }
                    }

                }, new PSErrorListener() {
                    @Override
                    public void onError(PSErrorResponse error) {
                        hideProgressView();
                        errorChats();
                    }
                });
        if (!success) {
            errorChats();
        }

    }

    @Override
    public void onConvoCreateClick() {

        // Analytics are sent even when no quiz is configured.
        getAnalyticsHelper().sendEvent(new AnalyticsEvent("STYLE_CHAT > NEW_STYLE_REQUEST", Category.NAVIGATION, Action.STYLE_REQUEST_BUTTON_SELECTED, null, 0));

        final MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
        // Without a config or with an empty mini-quiz layout id, the tap does nothing beyond
        // analytics.
        if (mobileConfig != null && !mobileConfig.getMiniQuizLayoutId().isEmpty()) {
            Uri deeplinkUri = Uri.parse(CalvaFenSettings.getScheme() + "://quiz/singlepage" +
                "?layout=" + mobileConfig.getMiniQuizLayoutId() +
                "&p=m&n=0&t=0&ae=event693&qname=Style Request");
            QuizDeeplink quizDeeplink = new QuizDeeplink(deeplinkUri);
            startActivity(quizDeeplink.getIntent(getContext()));
        }
    }

    @Override
    public void onDeleteConversationClick(String conversationId) {

        // The conversation list is not refetched after a delete; the local copy is edited and the
        // overview refreshed.
        showProgressView();

        conversationFacade.deleteConversation(
                conversationId,
                UserAccountController.getUserCustomerIdOrBlank(),
                UserAccountController.getUserLoyaltyTierName(),
                result -> {
                    hideProgressView();
                    ErrorHelper.alertUser(R.string.style_overview_delete_chat_success);
                    // Removes the entry locally before the refresh so the deleted row disappears
                    // at once.
                    deleteConversationId(conversationId);
                    notifyOverviewFragment();
                },
                new PSErrorListener() {

                    @Override
                    public void onError(PSErrorResponse error) {
                        showError();
                    }

                    void showError() {
                        hideProgressView();
                        ErrorHelper.alertUser(R.string.style_overview_delete_chat_error);
                    }
                }
        );
    }

    @Nonnull
    @Override
    public ChatLayout getChatLayout() {
        MobileConfig mobileConfig = MobileConfigManager.getInstance().getMobileConfig();
        if (mobileConfig != null) {
            return mobileConfig.getChatLayout();
        } else {
            return new ChatLayout();
        }
    }

    @Override
    public void loadPreviousMessages(Long messageId) {
        // Requests the page before messageId in the current conversation, then prepends only
        // messages not yet held.
        conversationFacade.getPreviousMessages(
                UserAccountController.getUserCustomerIdOrBlank()
                , UserAccountController.getUserLoyaltyTierName()
                , convoId
                , messageId
                , new Response.Listener<MessageListWrapper>() {
                    @Override
                    public void onResponse(MessageListWrapper messageListWrapper) {

                        // A response equal to a page already held is ignored as a whole.
                        boolean noMatch = true;
                        for (MessageListWrapper mw : MessageCenterFragment.this.messageListWrapper) {
                            if (mw.equals(messageListWrapper)) {
                                noMatch = false;
                                break;
                            }
                        }

                        List<Message> responseList = new ArrayList<>();
                        if (noMatch) {
                            // The new page is stored before the duplicate check, so a page whose
                            // messages are all held is still added at the front.
                            MessageCenterFragment.this.messageListWrapper.add(0, messageListWrapper);
                            List<? extends Message> list = messageListWrapper.getMessageResponseList();
                            for (Message mr : list) {
                                boolean match = false;
                                for (Message mrLoad : messageList) {
                                    if (mr.equals(mrLoad)) {
                                        match = true;
                                        break;
                                    }
                                }
                                if (!match) {
                                    // Server order is kept: with [m5, m6] held and a response of
                                    // [m3, m4, m5], responseList becomes [m3, m4] and messageList
                                    // becomes [m3, m4, m5, m6].
                                    responseList.add(mr);
                                }
                            }

                            if (responseList.size() == 0) {
                                // all messages are already shown
                                return;
                            }

                            messageList.addAll(0, responseList);
                            if (currentFragment instanceof MessagesFragment) {
                                ((MessagesFragment) currentFragment).showPreviousMessages(responseList);
                            }
                        }
                    }
                }, new PSErrorListener() {
                });
    }

    @Override
    public void pollRecentMessages() {
        // Grab all the most recent messages
        boolean success = conversationFacade.getMessages(
                UserAccountController.getUserCustomerIdOrBlank()
                , UserAccountController.getUserLoyaltyTierName()
                , convoId
                // Note how we don't pass in a 'beforeId' here. This is how we want
                // to get the most recent.
                , new Response.Listener<MessageListWrapper>() {
                    @Override
                    public void onResponse(MessageListWrapper messageListWrapper) {

                        boolean noMatch = true;
                        for (MessageListWrapper mw : MessageCenterFragment.this.messageListWrapper) {
                            if (mw.equals(messageListWrapper)) {
                                noMatch = false;
                                break;
                            }
                        }

                        // Here, unlike paging back, a page is stored only when it brings at least
                        // one new message.
                        List<Message> responseList = new ArrayList<>();
                        if (noMatch) {
                            List<? extends Message> list = messageListWrapper.getMessageResponseList();
                            for (Message mr : list) {
                                boolean match = false;
                                for (Message mrLoad : messageList) {
                                    if (mr.equals(mrLoad)) {
                                        match = true;
                                        break;
                                    }
                                }
                                if (!match) {
                                    responseList.add(mr);
                                }
                            }

                            if (responseList.size() == 0) {
                                // all messages are already shown
                                return;
                            }

                            // Trims the stored page to just the new messages so that no two pages
                            // repeat a message. For example, with m1 to m4 held and a response of
                            // [m3, m4, m5], the page keeps [m5] and only m5 is appended and passed
                            // to the child.
                            list.retainAll(responseList);
                            MessageCenterFragment.this.messageListWrapper.add(messageListWrapper);
                            messageList.addAll(responseList);
                            if (currentFragment instanceof MessagesFragment) {
                                ((MessagesFragment) currentFragment).notifyRangeChange(responseList);
                            }
                        }
                    }
                }, new PSErrorListener() {
                });
        if (!success) {
            errorChats();
        }
    }

    @Override
    public List<Message> getMessages() {
        // Same instance the callbacks in this class modify; the thread child reads from it.
        return messageList;
    }

    @Override
    public void addMessage(String messageText) {
        // Sends messageText to the current conversation. On success the reply is flagged as sent
        // by this user and appended to the last page, the flat list and the thread child.
        boolean success = conversationFacade.addMessage(
                UserAccountController.getUserCustomerIdOrBlank()
                , UserAccountController.getUserLoyaltyTierName()
                , convoId
                , messageText
                , messageDetailResponse -> {
                    // If the thread child is not current when the reply arrives, the reply is not
                    // added to either list.
                    if (currentFragment instanceof MessagesFragment) {
                        messageDetailResponse.setSender(true);
                        messageListWrapper.get(messageListWrapper.size() - 1).getMessageResponseList().add(messageDetailResponse);
                        messageList.add(messageDetailResponse);
                        ((MessagesFragment) currentFragment).addSenderMessage(messageDetailResponse);
                    }
                }
                , new PSErrorListener() {
                    @Override
                    public void onError(PSErrorResponse error) {
                        hideProgressView();
                        ErrorHelper.alertUser(R.string.style_message_chat_error);
                    }
                }
        );
        if (!success) {
            errorChats();
        }
    }

    /**
     * Entry point for outside callers such as notifications. A null id is ignored, an already open
     * conversation is polled, and any other id is loaded in full.
     */
    public void goToSpecificConvo(String convoId, boolean isChatExpired, boolean fromContentNotification) {
        // Make sure we have a conversationId
        if (convoId == null) {
            return;
        }

        // First, see if we're viewing this conversation already.
        boolean didRefresh = refreshSpecificConvo(convoId);

        // If not, try to get the messages for the supplied conversationId
        if (!didRefresh) {
            this.convoId = convoId;
            onConvoOverviewClick(convoId, null, isChatExpired, fromContentNotification);
        }
    }

    /**
     * Refresh a specific conversationId, assuming we're currently viewing that
     * conversationId.
     */
    public boolean refreshSpecificConvo(String targetConvoId) {
        // Returns true only when the thread child is current and targetConvoId equals convoId
        // exactly (case-sensitive); in that case it also polls.
        boolean refresh = false;
        // Ensure we're viewing the requested conversationId before refreshing it
        if (targetConvoId != null &&
                currentFragment != null &&
                currentFragment instanceof MessagesFragment &&
                targetConvoId.equals(convoId)) {
            refresh = true;
        }
        if (refresh) {
            pollRecentMessages();
        }

        return refresh;
    }

    /**
     * Always refetches the conversations with a loading bar. A new overview child is pushed onto
     * the back stack only when another child is showing.
     */
    public void goToOverviewScreen() {
        if (!(currentFragment instanceof ConversationOverviewFragment)) {
            getInitConvoOverview(true);
            transitionToFragment(new ConversationOverviewFragment(), true);
        } else {
            getInitConvoOverview(true);
        }
    }

    /**
     * Implemented by the containing activity to supply a conversation id when the arguments carry
     * none.
     */
    public interface Host {
        String getMessageCenterConvoId();
    }

    /**
     * Opens the given conversation; with no preloaded pages, onCreateView fetches its messages.
     */
    public static MessageCenterFragment createInstance(String convoId, boolean isChatExpired) {

        Bundle args = new Bundle();
        args.putString(ARG_KEY_CONVO_ID, convoId);
        args.putBoolean(ARG_KEY_CHAT_EXPIRED, isChatExpired);
        MessageCenterFragment messageCenterFragment = new MessageCenterFragment();
        messageCenterFragment.setArguments(args);
        return messageCenterFragment;

    }

    /**
     * Opens the overview. With isDetailNewActivity set, each tapped conversation opens in a new
     * MessageCenterActivity.
     */
    public static MessageCenterFragment createInstance(boolean isDetailNewActivity) {

        Bundle args = new Bundle();
        args.putBoolean(ARG_KEY_MESSAGE_DETAIL_NEW_ACTIVITY, isDetailNewActivity);
        MessageCenterFragment messageCenterFragment = new MessageCenterFragment();
        messageCenterFragment.setArguments(args);
        return messageCenterFragment;

    }

    /**
     * Carries already-loaded pages so that onCreateView shows the thread without a fetch.
     */
    public static MessageCenterFragment createInstance(String convoId, ArrayList<MessageListWrapper> messageList, boolean isChatExpired) {

        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_KEY_MESSAGES_OVERVIEW, messageList);
        args.putString(ARG_KEY_CONVO_ID, convoId);
        args.putBoolean(ARG_KEY_CHAT_EXPIRED, isChatExpired);
        MessageCenterFragment messageCenterFragment = new MessageCenterFragment();
        messageCenterFragment.setArguments(args);
        return messageCenterFragment;

    }

    /**
     * Matches ids ignoring case and removes only the first match; conversationOverviewWrapperList
     * is not changed.
     */
    private void deleteConversationId(String conversationId) {
        Iterator<ConversationResponse> iterator = conversationListResponse.iterator();
        while (iterator.hasNext()) {
            String id = iterator.next().getConversationId();
            if (id.equalsIgnoreCase(conversationId)) {
                iterator.remove();
                return;
            }
        }
    }
}
