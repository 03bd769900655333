/*
 * Maps a facade class to the repo that fetches its master list, creating each repo on its first
 * request and reusing it afterwards. CachingFacade calls createMasterListRepo with its own runtime
 * class and the current customer, address and subscription ids. The getters then expose whichever
 * repos have been created so far. Every repo built here receives the same AsyncNetworkManager
 * instance.
 */
package com.calvafen.mobile.consumer.v2.data.cachingRepo;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressRepo;
import com.calvafen.mobile.consumer.v2.data.repo.collections.CollectionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.collections.CollectionRepo;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliveryFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliveryRepo;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.OrderSubscriptionFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.OrderSubscriptionRepo;
import com.calvafen.mobile.consumer.v2.data.repo.instagram.InstagramFacade;
import com.calvafen.mobile.consumer.v2.data.repo.instagram.InstagramRepo;
import com.calvafen.mobile.consumer.v2.data.repo.messageInbox.MessageInboxFacade;
import com.calvafen.mobile.consumer.v2.data.repo.messageInbox.MessageInboxRepo;
import com.calvafen.mobile.consumer.v2.data.repo.notifyMe.NotifyMeFacade;
import com.calvafen.mobile.consumer.v2.data.repo.notifyMe.NotifyMeRepo;
import com.calvafen.mobile.consumer.v2.data.repo.orders.OrderFacade;
import com.calvafen.mobile.consumer.v2.data.repo.orders.OrderRepo;
import com.calvafen.mobile.consumer.v2.data.repo.payment.PaymentFacade;
import com.calvafen.mobile.consumer.v2.data.repo.payment.PaymentRepo;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductWishListRepo;
import com.calvafen.mobile.consumer.v2.data.repo.saveForLater.SaveForLaterFacade;
import com.calvafen.mobile.consumer.v2.data.repo.saveForLater.SaveForLaterRepo;

public final class CachingRepoFactory {

    /**
     * One cached repo per supported facade class. Each field stays null until createMasterListRepo
     * is first called for that class, and the repo is then kept for the life of this factory.
     */
    private AddressRepo addressRepo;
    private CollectionRepo collectionRepo;
    private MessageInboxRepo messageInboxRepo;
    private NotifyMeRepo notifyMeRepo;
    private DeliveryRepo deliveryRepo;
    private OrderSubscriptionRepo orderSubscriptionRepo;
    private SaveForLaterRepo saveForLaterRepo;
    private InstagramRepo instagramRepo;

    private OrderRepo orderRepo;
    private ProductWishListRepo productWishListRepo;
    private PaymentRepo paymentRepo;
    private final AsyncNetworkManager asyncNetworkManager;
    private final String timeZone;

    /**
     * Stored once and handed to every repo constructed in createMasterListRepo.
     */
    public CachingRepoFactory(AsyncNetworkManager asyncNetworkManager, String timeZone) {
        this.asyncNetworkManager = asyncNetworkManager;
        this.timeZone = timeZone;
    }

    /**
     * Matching uses Class.equals, so only the exact facade classes listed here hit a branch; a
     * subclass of one of them, or any other class, falls through to null. On reuse, the existing
     * repo's customerId is overwritten, so one repo instance serves whichever customer asked most
     * recently. Anyone holding that repo from a getter sees the change. The return type is raw
     * MasterListRepo, so the caller's generic type is not checked here.
     */
    public MasterListRepo createMasterListRepo(String customerId, String addressId, String subscriptionId, Class requestedFacadeClass) {
        //add more here for more facades
        if (OrderFacade.class.equals(requestedFacadeClass)) {
            // Reuse path, for example: a first call with customer A builds the repo, and a second
            // call with customer B keeps the same object and switches it to B.
            if (orderRepo != null) {
                orderRepo.setCustomerId(customerId);
            } else {
                orderRepo = new OrderRepo(customerId, asyncNetworkManager);
            }
            return orderRepo;
        } else if (ProductWishListFacade.class.equals(requestedFacadeClass)) {
            if (productWishListRepo != null) {
                productWishListRepo.setCustomerId(customerId);
            } else {
                productWishListRepo = new ProductWishListRepo(customerId, asyncNetworkManager);
            }

            return productWishListRepo;
        } else if (PaymentFacade.class.equals(requestedFacadeClass)) {
            if (paymentRepo != null) {
                paymentRepo.setCustomerId(customerId);
            } else {
                paymentRepo = new PaymentRepo(customerId, asyncNetworkManager);
            }

            return paymentRepo;
        } else if (AddressFacade.class.equals(requestedFacadeClass)) {
            if (addressRepo != null) {
                addressRepo.setCustomerId(customerId);
            } else {
                addressRepo = new AddressRepo(customerId, asyncNetworkManager);
            }
            return addressRepo;
        } else if (CollectionFacade.class.equals(requestedFacadeClass)) {
            if (collectionRepo != null) {
                collectionRepo.setCustomerId(customerId);
            } else {
                collectionRepo = new CollectionRepo(customerId, asyncNetworkManager);
            }
            return collectionRepo;
        } else if (MessageInboxFacade.class.equals(requestedFacadeClass)) {
            if (messageInboxRepo != null) {
                messageInboxRepo.setCustomerId(customerId);
            } else {
                messageInboxRepo = new MessageInboxRepo(customerId, asyncNetworkManager);
            }
            return messageInboxRepo;
        } else if (NotifyMeFacade.class.equals(requestedFacadeClass)) {
            if (notifyMeRepo != null) {
                notifyMeRepo.setCustomerId(customerId);
            } else {
                notifyMeRepo = new NotifyMeRepo(customerId, asyncNetworkManager);
            }
            return notifyMeRepo;
        } else if (DeliveryFacade.class.equals(requestedFacadeClass)) {
            if (deliveryRepo != null) {
                deliveryRepo.setCustomerId(customerId);
            } else {
                deliveryRepo = new DeliveryRepo(customerId, asyncNetworkManager);
            }
            // Address and subscription ids are pushed on every call, whether the repo is new or
            // reused, so the repo carries the ids from the latest request.
            deliveryRepo.setAddressId(addressId);
            deliveryRepo.setSubscriptionId(subscriptionId);
            return deliveryRepo;
        } else if (OrderSubscriptionFacade.class.equals(requestedFacadeClass)) {
            if (orderSubscriptionRepo != null) {
                orderSubscriptionRepo.setCustomerId(customerId);
            } else {
                orderSubscriptionRepo = new OrderSubscriptionRepo(customerId, asyncNetworkManager);
            }
            // Only the address id is applied to this repo; the subscription id argument is not
            // passed on.
            orderSubscriptionRepo.setAddressId(addressId);
            return orderSubscriptionRepo;
        } else if (SaveForLaterFacade.class.equals(requestedFacadeClass)) {
            if (saveForLaterRepo != null) {
                saveForLaterRepo.setCustomerId(customerId);
            } else {
                saveForLaterRepo = new SaveForLaterRepo(customerId, asyncNetworkManager);
            }
            return saveForLaterRepo;
        } else if (InstagramFacade.class.equals(requestedFacadeClass)) {
            if (instagramRepo != null) {
                instagramRepo.setCustomerId(customerId);
            } else {
                instagramRepo = new InstagramRepo(customerId, asyncNetworkManager);
            }
            return instagramRepo;
        }

        // Reached for any class without a branch; CachingFacade skips the fetch when it gets null.
        return null;
    }

    /**
     * Each getter returns the cached instance, or null if the matching facade has not yet asked
     * for it; none of them creates a repo.
     */
    public OrderRepo getOrderRepo() {
        return orderRepo;
    }

    public ProductWishListRepo getProductWishListRepo() {
        return productWishListRepo;
    }

    public PaymentRepo getPaymentRepo() {
        return paymentRepo;
    }

    public AddressRepo getAddressRepo() {
        return addressRepo;
    }

    public CollectionRepo getCollectionRepo() {
        return collectionRepo;
    }

    public MessageInboxRepo getMessageInboxRepo() {
        return messageInboxRepo;
    }

    public NotifyMeRepo getNotifyMeRepo() {
        return notifyMeRepo;
    }

    public OrderSubscriptionRepo getOrderSubscriptionRepo() {
        return orderSubscriptionRepo;
    }

    public DeliveryRepo getDeliveryRepo() {
        return deliveryRepo;
    }

    public SaveForLaterRepo saveForLaterRepo() {
        return saveForLaterRepo;
    }

    public InstagramRepo getInstagramRepo() {
        return instagramRepo;
    }
}
