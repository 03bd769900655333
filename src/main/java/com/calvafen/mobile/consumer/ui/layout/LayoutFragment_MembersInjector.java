/*
 * Fills nine fields of LayoutFragment: seven facades, the layout repo and an androidx
 * BiometricManager. The constructor and create take the nine providers in one fixed order and
 * store them. injectMembers then calls get on each in declaration order and passes the result to
 * the matching static setter. The setters can also be used alone to set a single field.
 */
package com.calvafen.mobile.consumer.ui.layout;

import com.calvafen.mobile.consumer.v2.data.repo.LayoutRepo;
import com.calvafen.mobile.consumer.v2.data.repo.account.AccountMgmtFacade;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;
import com.calvafen.mobile.consumer.v2.data.repo.conversations.ConversationFacade;
import com.calvafen.mobile.consumer.v2.data.repo.loyalty.LoyaltyFacade;
import com.calvafen.mobile.consumer.v2.data.repo.notifyMe.NotifyMeFacade;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductReviewFacade;
import com.calvafen.mobile.consumer.v2.data.repo.quiz.QuizFacade;

import androidx.biometric.BiometricManager;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class LayoutFragment_MembersInjector implements MembersInjector<LayoutFragment> {
  private final Provider<AccountMgmtFacade> accountMgmtFacadeProvider;

  private final Provider<LoyaltyFacade> loyaltyFacadeProvider;

  private final Provider<NotifyMeFacade> notifyMeFacadeProvider;

  private final Provider<ConversationFacade> conversationFacadeProvider;

  private final Provider<QuizFacade> quizFacadeProvider;

  private final Provider<AddressFacade> addressFacadeProvider;

  /**
   * Supplied by a provider like the facades; how the manager is built is up to that provider's
   * binding.
   */
  private final Provider<BiometricManager> biometricManagerProvider;

  private final Provider<ProductReviewFacade> productReviewFacadeProvider;

  private final Provider<LayoutRepo> layoutRepoProvider;

  /**
   * All nine parameters have different type arguments, so passing them in the wrong order fails to
   * compile instead of injecting the wrong object.
   */
  public LayoutFragment_MembersInjector(
      Provider<AccountMgmtFacade> accountMgmtFacadeProvider,
      Provider<LoyaltyFacade> loyaltyFacadeProvider,
      Provider<NotifyMeFacade> notifyMeFacadeProvider,
      Provider<ConversationFacade> conversationFacadeProvider,
      Provider<QuizFacade> quizFacadeProvider,
      Provider<AddressFacade> addressFacadeProvider,
      Provider<BiometricManager> biometricManagerProvider,
      Provider<ProductReviewFacade> productReviewFacadeProvider,
      Provider<LayoutRepo> layoutRepoProvider) {
    this.accountMgmtFacadeProvider = accountMgmtFacadeProvider;
    this.loyaltyFacadeProvider = loyaltyFacadeProvider;
    this.notifyMeFacadeProvider = notifyMeFacadeProvider;
    this.conversationFacadeProvider = conversationFacadeProvider;
    this.quizFacadeProvider = quizFacadeProvider;
    this.addressFacadeProvider = addressFacadeProvider;
    this.biometricManagerProvider = biometricManagerProvider;
    this.productReviewFacadeProvider = productReviewFacadeProvider;
    this.layoutRepoProvider = layoutRepoProvider;
  }

  /**
   * Same as the constructor, taking the providers in the same order.
   */
  public static MembersInjector<LayoutFragment> create(
      Provider<AccountMgmtFacade> accountMgmtFacadeProvider,
      Provider<LoyaltyFacade> loyaltyFacadeProvider,
      Provider<NotifyMeFacade> notifyMeFacadeProvider,
      Provider<ConversationFacade> conversationFacadeProvider,
      Provider<QuizFacade> quizFacadeProvider,
      Provider<AddressFacade> addressFacadeProvider,
      Provider<BiometricManager> biometricManagerProvider,
      Provider<ProductReviewFacade> productReviewFacadeProvider,
      Provider<LayoutRepo> layoutRepoProvider) {
    return new LayoutFragment_MembersInjector(
        accountMgmtFacadeProvider,
        loyaltyFacadeProvider,
        notifyMeFacadeProvider,
        conversationFacadeProvider,
        quizFacadeProvider,
        addressFacadeProvider,
        biometricManagerProvider,
        productReviewFacadeProvider,
        layoutRepoProvider);
  }

  /**
   * Each provider is asked once per injection, in this order; if one throws, the fields after it
   * remain unset.
   */
  @Override
  public void injectMembers(LayoutFragment instance) {
    injectAccountMgmtFacade(instance, accountMgmtFacadeProvider.get());
    injectLoyaltyFacade(instance, loyaltyFacadeProvider.get());
    injectNotifyMeFacade(instance, notifyMeFacadeProvider.get());
    injectConversationFacade(instance, conversationFacadeProvider.get());
    injectQuizFacade(instance, quizFacadeProvider.get());
    injectAddressFacade(instance, addressFacadeProvider.get());
    // The biometric manager is injected like any other dependency, between the address and review
    // facades.
    injectBiometricManager(instance, biometricManagerProvider.get());
    injectProductReviewFacade(instance, productReviewFacadeProvider.get());
    injectLayoutRepo(instance, layoutRepoProvider.get());
  }

  public static void injectAccountMgmtFacade(LayoutFragment instance, AccountMgmtFacade accountMgmtFacade) {
    // Each setter writes the fragment's field directly, so these fields must stay visible to this
    // package and keep exactly these types.
    instance.accountMgmtFacade = accountMgmtFacade;
  }

  public static void injectLoyaltyFacade(LayoutFragment instance, LoyaltyFacade loyaltyFacade) {
    instance.loyaltyFacade = loyaltyFacade;
  }

  public static void injectNotifyMeFacade(LayoutFragment instance, NotifyMeFacade notifyMeFacade) {
    instance.notifyMeFacade = notifyMeFacade;
  }

  public static void injectConversationFacade(LayoutFragment instance, ConversationFacade conversationFacade) {
    instance.conversationFacade = conversationFacade;
  }

  public static void injectQuizFacade(LayoutFragment instance, QuizFacade quizFacade) {
    instance.quizFacade = quizFacade;
  }

  public static void injectAddressFacade(LayoutFragment instance, AddressFacade addressFacade) {
    instance.addressFacade = addressFacade;
  }

  public static void injectBiometricManager(LayoutFragment instance, BiometricManager biometricManager) {
    // Replaces any value already in the field; calling a setter after injectMembers overrides the
    // injected value.
    instance.biometricManager = biometricManager;
  }

  public static void injectProductReviewFacade(LayoutFragment instance, ProductReviewFacade productReviewFacade) {
    instance.productReviewFacade = productReviewFacade;
  }

  public static void injectLayoutRepo(LayoutFragment instance, LayoutRepo layoutRepo) {
    // The last field set, so the layout repo is assigned only after all eight other providers have
    // returned.
    instance.layoutRepo = layoutRepo;
  }
}
