/*
 * Declares the app's REST endpoints as a Retrofit interface: each method pairs a relative path
 * with a Gson-serialized request body and the class its JSON reply is parsed into. A Retrofit
 * instance, such as the one RetrofitFactory.build returns, generates the implementation, so every
 * path resolves under that instance's base URL and every body and reply goes through its Gson
 * converter. Methods returning Call send nothing until the caller invokes execute or enqueue.
 * Methods returning Observable go through the RxJava adapter, which RetrofitFactory sets to run on
 * Schedulers.io(). Apart from one GET with query parameters, every endpoint is a POST.
 */
package com.zaldalor.wiring;

import directions.model.DirectionsResult;
import app.rewards.model.ErrorInfo;
import app.settings.AuthRequest;
import app.settings.BrandInterestsRequest;
import app.settings.BrandSettingsRequest;
import app.settings.CitiesRequest;
import app.settings.CodeRequest;
import app.settings.ContactAuthRequest;
import app.settings.ContactSessionRequest;
import app.settings.FilterPageRequest;
import app.settings.GiftCardTipRequest;
import app.settings.AuthStoreRequest;
import app.settings.NamePageRequest;
import app.settings.NotificationRequest;
import app.settings.NotificationStoreRequest;
import app.settings.PageSearchRequest;
import app.settings.PointsRequest;
import app.settings.PromotionAcceptRequest;
import app.settings.RewardCardAuthRequest;
import app.settings.AuthRewardNotificationRequest;
import app.settings.SessionRequest;
import app.settings.StoreContactRequest;
import app.settings.StoreRatingRequest;

import com.zaldalor.punchorello.staging.FCM.model.NotificationsResponse;
import com.zaldalor.punchorello.staging.FCM.model.TokenRequest;
import com.zaldalor.punchorello.staging.ForgotPassword.model.ForgotPasswordRequest;
import com.zaldalor.punchorello.staging.ForgotPassword.model.ForgotPasswordResponse;
import com.zaldalor.punchorello.staging.GiftCard.connect.model.GiftCardRequest;
import com.zaldalor.punchorello.staging.GiftCard.connect.model.GiftCardResponse;
import com.zaldalor.punchorello.staging.GiftCard.setdefault.request.SetDefaultGiftCardRequest;
import com.zaldalor.punchorello.staging.GiftCard.setdefault.request.SetDefaultGiftCardResponse;
import com.zaldalor.punchorello.staging.GiftCard.transfer.request.TransferBalanceRequest;
import com.zaldalor.punchorello.staging.GiftCard.transfer.request.TransferBalanceResponse;
import com.zaldalor.punchorello.staging.History.ui.model.ShoppingHistoryRequest;
import com.zaldalor.punchorello.staging.History.ui.model.ShoppingHistoryResponse;
import com.zaldalor.punchorello.staging.History.reward.model.HistoryRequest;
import com.zaldalor.punchorello.staging.History.reward.model.HistoryResponse;
import com.zaldalor.punchorello.staging.Interest.model.BrandSettingRequest;
import com.zaldalor.punchorello.staging.Interest.model.BrandSettingResponse;
import com.zaldalor.punchorello.staging.Login.EmailLogin.model.LoginRequest;
import com.zaldalor.punchorello.staging.Login.EmailLogin.model.LoginResponse;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.model.PhoneCheckResponse;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.model.PhoneLoginRequest;
import com.zaldalor.punchorello.staging.Notification.MessageActivity;
import com.zaldalor.punchorello.staging.Notification.NotificationResponse;
import com.zaldalor.punchorello.staging.Notification.model.MyNotificationsRequest;
import com.zaldalor.punchorello.staging.Notification.model.MyNotificationsResponse;
import com.zaldalor.punchorello.staging.Profile.EditProfile.model.EditContactRequest;
import com.zaldalor.punchorello.staging.Profile.EditProfile.model.EditContactResponse;
import com.zaldalor.punchorello.staging.Promotion.PromotionStore.model.PromotionStoreRequest;
import com.zaldalor.punchorello.staging.Promotion.PromotionStore.model.StoreListResponse;
import com.zaldalor.punchorello.staging.Promotion.add.request.AddToMyPromotionRequest;
import com.zaldalor.punchorello.staging.Promotion.add.request.AddToMyPromotionResponse;
import com.zaldalor.punchorello.staging.Register.model.RegisterRequest;
import com.zaldalor.punchorello.staging.Register.model.RegisterResponse;
import com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.model.AddRewardRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.model.AddRewardResponse;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.model.RedeemRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.model.RedeemResponse;
import com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.model.RewardCardListRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.model.RewardCardListResponse;
import com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.model.RewardStoresRequest;
import com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.model.RewardStoresResponse;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.model.SearchRewardStoreRequest;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.model.SearchedStoreResponse;
import com.zaldalor.punchorello.staging.SetupPassword.model.SetupPasswordRequest;
import com.zaldalor.punchorello.staging.SetupPassword.model.SetupPasswordResponse;
import com.zaldalor.punchorello.staging.sociallogin.model.SocialLoginRequest;
import com.zaldalor.punchorello.staging.sociallogin.model.SocialLoginResponse;
import com.zaldalor.punchorello.staging.checkuser.model.CheckUserResponse;
import com.zaldalor.punchorello.staging.checkuser.model.UsernameRequest;
import com.zaldalor.punchorello.staging.matchingcities.request.MatchingCitiesRequest;
import com.zaldalor.punchorello.staging.matchingcities.request.MatchingCitiesResponse;
import com.zaldalor.punchorello.staging.customersetting.request.CustomerSettingRequest;
import com.zaldalor.punchorello.staging.customersetting.model.CustomerSettingResponse;
import com.zaldalor.punchorello.staging.feedback.model.FeedbackRewardStoresRequest;
import com.zaldalor.punchorello.staging.feedback.model.FeedbackRewardStoresResponse;
import com.zaldalor.punchorello.staging.home.store.preferredlocation.model.PreferredLocationRequest;
import com.zaldalor.punchorello.staging.home.store.preferredlocation.model.PreferredLocationResponse;
import com.zaldalor.punchorello.staging.home.store.subscribe.model.SubscribeResponse;
import com.zaldalor.punchorello.staging.rewards.model.RewardCardRequest;
import com.zaldalor.punchorello.staging.rewards.model.RewardCardResponse2;
import com.zaldalor.punchorello.staging.myarchive.model.ArchiveRequest;
import com.zaldalor.punchorello.staging.myarchive.model.ArchiveResponse;
import com.zaldalor.punchorello.staging.home.wallet.rewardlist.model.RewardCardsRequest;
import com.zaldalor.punchorello.staging.home.wallet.rewardlist.model.RewardCardsResponse;
import com.zaldalor.punchorello.staging.favreward.model.SetFavRewardRequest;
import com.zaldalor.punchorello.staging.favreward.model.SetFavRewardResponse;
import com.zaldalor.punchorello.staging.favrewards.model.FavRewardCardsRequest;
import com.zaldalor.punchorello.staging.favrewards.model.FavRewardCardsResponse;
import com.zaldalor.punchorello.staging.rewardavailable.RewardAvailableRequest;
import com.zaldalor.punchorello.staging.restorereward.model.RestoreRewardRequest;
import com.zaldalor.punchorello.staging.restorereward.model.RestoreRewardResponse;
import com.zaldalor.punchorello.staging.transaction.model.AuthCredentials;
import com.zaldalor.punchorello.staging.transaction.model.TransactionResponse;
import com.zaldalor.punchorello.staging.password.model.ChangePasswordRequest;
import com.zaldalor.punchorello.staging.password.model.ChangePasswordResponse;
import com.zaldalor.punchorello.staging.cardsummary.model.CardsSummaryRequest;
import com.zaldalor.punchorello.staging.cardsummary.model.CardsSummaryResponse;
import com.zaldalor.punchorello.staging.referral.model.ReferralRequest;
import com.zaldalor.punchorello.staging.referral.model.ReferralResponse;
import com.zaldalor.punchorello.staging.referral.model.ReferralSubmitRequest;
import com.zaldalor.punchorello.staging.referral.model.SendReferralResponse;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginResponse;
import com.zaldalor.punchorello.staging.storecredit.model.StoreCreditRequest;
import com.zaldalor.punchorello.staging.storecredit.model.StoreCreditResponse;
import com.zaldalor.response.CheckRedeemablePointsResponse;
import com.zaldalor.response.CitiesResponse;
import com.zaldalor.response.CountriesResponse;
import com.zaldalor.response.GetBusinessCategoryResponse;
import com.zaldalor.response.GetCustomerSettingsResponse;
import com.zaldalor.response.GetGiftCardResponse;
import com.zaldalor.response.GetMerchantSettingResponse;
import com.zaldalor.response.GetMyPromotionResponse;
import com.zaldalor.response.GetPromotionResponse;
import com.zaldalor.response.GetReceiptPinCodeResponse;
import com.zaldalor.response.GetShareMessageResponse;
import com.zaldalor.response.GetSocialMediaShareMessageResponse;
import com.zaldalor.response.MatchingBrandsResponse;
import com.zaldalor.response.PromotionConfirmResponse;
import com.zaldalor.response.RewardAvailableResponse;
import com.zaldalor.response.SendFeedbackResponse;
import com.zaldalor.response.SetCommunicationSettingResponse;
import com.zaldalor.response.SetCustomerInterestResponse;
import com.zaldalor.response.SetPromotionRedeemedByClientResponse;
import com.zaldalor.response.StatesRequest;
import com.zaldalor.response.StatesResponse;
import com.zaldalor.response.UserContactResponse;

import rx.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * No path here starts with a slash, which keeps each one under the base URL's own path segment; a
 * path beginning with '/' would resolve from the host root and drop that segment.
 */
public interface ApiService {

    /**
     * This one returns a Call, while the phone, username, social and register checks below return
     * Observables, so callers of this method must execute or enqueue it themselves; the capital L
     * in the path is sent exactly as written.
     */
    @POST("Login")
    Call<LoginResponse> login(@Body LoginRequest loginRequest);

    /**
     * Nothing is sent until subscription, and the adapter from RetrofitFactory then performs the
     * request on Schedulers.io(), so a subscriber has to observe on the main thread before
     * touching views.
     */
    @POST("checkPhoneNo")
    Observable<PhoneCheckResponse> checkPhoneNo(@Body PhoneLoginRequest phoneLoginRequest);

    /**
     * The Java name and the path differ: callUser posts to checkUser, and only the annotation
     * string decides the URL.
     */
    @POST("checkUser")
    Observable<CheckUserResponse> callUser(@Body UsernameRequest usernameRequest);

    /**
     * Posts to socialMediaLoginIn, not socialMediaLogin; renaming the method leaves the request
     * untouched.
     */
    @POST("socialMediaLoginIn")
    Observable<SocialLoginResponse> socialMediaLogin(@Body SocialLoginRequest socialLoginRequest);

    @POST("forgotPassword")
    Call<ForgotPasswordResponse> forgotPassword(@Body ForgotPasswordRequest forgotPasswordRequest);

    /**
     * Like checkPhoneNo, this is an Observable and runs on Schedulers.io() once subscribed.
     */
    @POST("registerContact")
    Observable<RegisterResponse> registerContact(@Body RegisterRequest registerRequest);

    @POST("setupPassword")
    Call<SetupPasswordResponse> setupPassword(@Body SetupPasswordRequest setupPasswordRequest);

    @POST("GetReferral")
    Call<ReferralResponse> getReferral(@Body ReferralRequest referralRequest);

    @POST("SendReferral")
    Call<SendReferralResponse> sendReferral(@Body ReferralSubmitRequest referralSubmitRequest);

    @POST("SetPreferredLocation")
    Call<PreferredLocationResponse> setPreferredLocation(@Body PreferredLocationRequest preferredLocationRequest);

    /**
     * This method reuses PreferredLocationRequest, the same body type as setPreferredLocation, but
     * posts to AddToEmailService and parses a SubscribeResponse. A field added to that request
     * class is therefore sent to both endpoints.
     */
    @POST("AddToEmailService")
    Call<SubscribeResponse> subscribe(@Body PreferredLocationRequest preferredLocationRequest);

    @POST("DeviceTokenRegistration")
    Call<NotificationsResponse> registerFirebase(@Body TokenRequest tokenRequest);

    @POST("matchingCities")
    Call<MatchingCitiesResponse> matchingCities(@Body MatchingCitiesRequest matchingCitiesRequest);

    /**
     * JsonServiceClient.extendLogin posts to this same path with hand-written contact_id and
     * auth_key keys. This typed variant lets Gson name the fields from ExtendLoginRequest instead.
     */
    @POST("extendLogin")
    Call<ExtendLoginResponse> extendLogin(@Body ExtendLoginRequest extendLoginRequest);

    /**
     * searchNexusRewardStore and searchRewardStore take and return the same types and differ only
     * in path. A change to SearchRewardStoreRequest or SearchedStoreResponse affects both.
     */
    @POST("searchNexusRewardStore")
    Call<SearchedStoreResponse> searchNexusRewardStore(@Body SearchRewardStoreRequest searchedStoreRequest);

    @POST("searchRewardStore")
    Call<SearchedStoreResponse> searchRewardStore(@Body SearchRewardStoreRequest searchedStoreRequest);

    @POST("rewardStores")
    Call<RewardStoresResponse> rewardStores(@Body RewardStoresRequest otherStoreRequest);

    /**
     * The reply is the shared TransactionResponse that currentTransaction, rewardCardForStore,
     * rewardCardForStoreCustomer, rewardCard and rewardForMerchant also parse into. A field change
     * in it touches all six replies, even though each sends a different body type.
     */
    @POST("lastTransactionAndroid")
    Call<TransactionResponse> lastTransaction(@Body AuthCredentials authCredentials);

    @POST("cardsSummary")
    Call<CardsSummaryResponse> cardsSummary(@Body CardsSummaryRequest cardsSummaryRequest);

    @POST("changePassword")
    Call<ChangePasswordResponse> changePassword(@Body ChangePasswordRequest changePasswordRequest);

    @POST("getMyPromotions")
    Call<GetMyPromotionResponse> getMyPromotions(@Body FilterPageRequest filterPageRequest);

    @POST("myWallet")
    Call<RewardCardsResponse> myWallet(@Body RewardCardsRequest rewardCardsRequest);

    @POST("myArchive")
    Call<ArchiveResponse> myArchive(@Body ArchiveRequest archiveRequest);

    @POST("AddReward")
    Call<AddRewardResponse> addReward(@Body AddRewardRequest addRewardRequest);

    @POST("currentTransaction")
    Call<TransactionResponse> currentTransaction(@Body AuthRequest authRequest);

    @POST("redeemCardByClient")
    Call<RedeemResponse> redeemCardByClient(@Body RedeemRequest redeemRequest);

    @POST("restoreReward")
    Call<RestoreRewardResponse> restoreReward(@Body RestoreRewardRequest restoreRewardRequest);

    @POST("getGiftCard")
    Call<GetGiftCardResponse> getGiftCardResponse(@Body PageSearchRequest pageSearchRequest);

    /**
     * Takes the same PageSearchRequest as getGiftCardResponse but parses the reply as
     * the partner's GiftCardResponse.
     */
    @POST("GetAuphanGiftCard")
    Call<com.zaldalor.FreshSliceOnly.GiftCardResponse> getGiftCardForFreshSliceResponse(@Body PageSearchRequest pageSearchRequest);

    /**
     * Parses into RewardCardResponse2, a different class from the TransactionResponse used by
     * rewardCard; the imports decide which one each method gets.
     */
    @POST("addToWallet")
    Call<RewardCardResponse2> addToWalletResponse(@Body RewardCardRequest rewardCardRequest);

    /**
     * The body type is written fully qualified as app.settings.RewardCardRequest because the
     * simple name RewardCardRequest is already imported from the rewards model for
     * addToWalletResponse. The two are distinct classes.
     */
    @POST("getShareMessage")
    Call<GetShareMessageResponse> getShareMessage(@Body app.settings.RewardCardRequest shareMessageRequest);

    @POST("GetSocialMediaShareMessage")
    Call<GetSocialMediaShareMessageResponse> getSocialMediaShareMessage(@Body ContactAuthRequest contactAuthRequest);

    @POST("history")
    Call<HistoryResponse> history(@Body HistoryRequest historyRequest);

    /**
     * The body type is a nested class of MessageActivity, so this interface cannot compile without
     * that activity class.
     */
    @POST("SetNotificationViewed")
    Call<NotificationResponse> setNotificationViewed(@Body MessageActivity.NotificationViewedRequest notificationViewedRequest);

    /**
     * getMyNotifications and getMyNotificationsRx hit the same path with the same body and reply
     * type. Only the return type differs, so Retrofit uses its built-in Call handling for this one
     * and the RxJava adapter for the other.
     */
    @POST("getMyNotifications")
    Call<MyNotificationsResponse> getMyNotifications(@Body MyNotificationsRequest myNotificationsRequest);

    /**
     * This Observable form can be chained into an Rx pipeline and, like the other Observable
     * methods, runs on Schedulers.io() when subscribed.
     */
    @POST("getMyNotifications")
    Observable<MyNotificationsResponse> getMyNotificationsRx(@Body MyNotificationsRequest myNotificationsRequest);

    @POST("cities")
    Call<CitiesResponse> citiesList(@Body CitiesRequest citiesRequest);

    @POST("countries")
    Call<CountriesResponse> countriesList();

    /**
     * StatesRequest comes from the com.zaldalor.response package, alongside the reply types,
     * unlike CitiesRequest, which comes from app.settings.
     */
    @POST("states")
    Call<StatesResponse> states(@Body StatesRequest statesRequest);

    @POST("matchingBrands")
    Call<MatchingBrandsResponse> matchingBrands(@Body NamePageRequest namePageRequest);

    @POST("getPromotion")
    Call<GetPromotionResponse> getPromotion(@Body NotificationRequest notificationRequest);

    @POST("getCustomerSettings")
    Call<GetCustomerSettingsResponse> getCustomerSettings(@Body ContactSessionRequest contactSessionRequest);

    @POST("userContact")
    Call<UserContactResponse> userContact(@Body SessionRequest sessionRequest);

    @POST("checkRedeemablePoints")
    Call<CheckRedeemablePointsResponse> checkRedeemablePoints(@Body PointsRequest pointsRequest);

    @POST("getBusinessCategory")
    Call<GetBusinessCategoryResponse> getBusinessCategory(@Body CodeRequest codeRequest);

    @POST("rewardCardForStore")
    Call<TransactionResponse> rewardCardForStore(@Body StoreContactRequest storeContactRequest);

    @POST("rewardCardForStoreCustomer")
    Call<TransactionResponse> rewardCardForStoreCustomer(@Body NotificationStoreRequest notificationStoreRequest);

    /**
     * Both body and reply are fully qualified from the History.model package because
     * HistoryRequest and HistoryResponse are imported from History.reward.model for history().
     * Switching to the simple names would compile but send and parse the reward-history types
     * instead.
     */
    @POST("giftCardHistoryForCustomer")
    Call<com.zaldalor.punchorello.staging.History.model.HistoryResponse> giftCardHistoryForCustomer(@Body com.zaldalor.punchorello.staging.History.model.HistoryRequest giftCardHistoryRequest);

    @POST("getReceiptPinCode")
    Call<GetReceiptPinCodeResponse> getReceiptPinCode(@Body GiftCardTipRequest giftCardTipRequest);

    /**
     * The GiftCardResponse here is the one imported from the GiftCard.connect model, not the fully
     * qualified class that the other gift-card lookup parses into.
     */
    @POST("connectToAGiftCard")
    Call<GiftCardResponse> connectToAGiftCard(@Body GiftCardRequest giftCardRequest);

    @POST("GetStoreLevelCredit")
    Call<StoreCreditResponse> getStoreLevelCredit(@Body StoreCreditRequest storeCreditRequest);

    @POST("feedbackRewardStores")
    Call<FeedbackRewardStoresResponse> feedbackRewardStores(@Body FeedbackRewardStoresRequest feedbackRewardStoresRequest);

    /**
     * The method name says remove while the path says deleteFromWallet. The reply is parsed
     * straight into ErrorInfo from app.rewards.model rather than into a dedicated response class.
     */
    @POST("deleteFromWallet")
    Call<ErrorInfo> removeFromWallet(@Body RewardCardAuthRequest rewardCardAuthRequest);

    @POST("PromotionStores")
    Call<StoreListResponse> getPromotionStores(@Body PromotionStoreRequest promotionStoreRequest);

    /**
     * Despite the on- prefix, this only builds the Call. Like countriesList, it takes no body.
     */
    @POST("GetMerchantSetting")
    Call<GetMerchantSettingResponse> onGetMerchantSetting();

    @POST("addToMyPromotion")
    Call<AddToMyPromotionResponse> addToMyPromotion(@Body AddToMyPromotionRequest addToMyPromotionRequest);

    @POST("transferGiftCardBalance")
    Call<TransferBalanceResponse> transferGiftCardBalance(@Body TransferBalanceRequest transferBalanceRequest);

    @POST("promotionConfirm")
    Call<PromotionConfirmResponse> promotionConfirm(@Body PromotionAcceptRequest promotionAcceptRequest);

    @POST("sendFeedback")
    Call<SendFeedbackResponse> sendFeedback(@Body StoreRatingRequest storeRatingRequest);

    /**
     * favRewardCards and setFavReward draw their models from the favrewards and favreward
     * packages, whose names differ by one letter, so an import pointed at the wrong one still
     * compiles if the class names match.
     */
    @POST("favRewardCards")
    Call<FavRewardCardsResponse> favRewardCards(@Body FavRewardCardsRequest favRewardCardsRequest);

    @POST("setFavReward")
    Call<SetFavRewardResponse> setFavReward(@Body SetFavRewardRequest setFavRewardRequest);

    /**
     * This is the typed counterpart of JsonServiceClient.setCommunicationSetting, which posts to
     * the same path from the same BrandSettingsRequest. Here Gson derives the JSON names from the
     * class's fields instead of the hand-written auth_key, brand_id, contact_id, settings and
     * enable keys.
     */
    @POST("setCommunicationSetting")
    Call<SetCommunicationSettingResponse> setCommunicationSetting(@Body BrandSettingsRequest brandSettingsRequest);

    @POST("editContactInformation")
    Call<EditContactResponse> editContactInformation(@Body EditContactRequest editContactRequest);

    @POST("setCustomerInterest")
    Call<SetCustomerInterestResponse> setCustomerInterest(@Body BrandInterestsRequest brandInterestsRequest);

    /**
     * The path is GetRewardPromotion, the method is rewardpromotion and the reply is
     * RewardAvailableResponse; all three name one endpoint.
     */
    @POST("GetRewardPromotion")
    Call<RewardAvailableResponse> rewardpromotion(@Body RewardAvailableRequest rewardAvailableRequest);

    /**
     * The body class is app.settings.PromotionStoreRequest, written fully qualified because the
     * simple name is imported from the Promotion store model for getPromotionStores.
     */
    @POST("setPromotionRedeemedByClient")
    Call<SetPromotionRedeemedByClientResponse> setPromotionRedeemedByClient(@Body app.settings.PromotionStoreRequest promotionRedeemRequest);

    @POST("setDefaultGiftCard")
    Call<SetDefaultGiftCardResponse> setDefaultGiftCard(@Body SetDefaultGiftCardRequest setDefaultGiftCardRequest);

    /**
     * This is the typed counterpart of JsonServiceClient.customerBrandSetting, which posts to the
     * same path and resends once on AUTH_FAIL. This Call makes no such retry.
     */
    @POST("customerBrandSetting")
    Call<BrandSettingResponse> customerBrandSetting(@Body BrandSettingRequest brandSettingRequest);

    /**
     * This is the only GET. Retrofit appends units, origin, destination, sensor and mode, in that
     * order, after the query string already in the path, and leaves out any parameter whose
     * argument is null. The path resolves against the same base URL as the POSTs.
     */
    @GET("api/directions/json?key=YOUR_API_KEY")
    Call<DirectionsResult> getDistanceDurationWithTwoPoint(@Query("units") String units, @Query("origin") String origin,
            @Query("destination") String destination, @Query("sensor") String sensor, @Query("mode") String mode);

    @POST("GetRewardCards")
    Call<RewardCardListResponse> getRewardCardList(@Body RewardCardListRequest rewardCardListRequest);

    @POST("GetShoppingHistory")
    Call<ShoppingHistoryResponse> getShoppingHistory(@Body ShoppingHistoryRequest shoppingHistoryRequest);

    /**
     * Body and reply are fully qualified from the VisaCard model because RedeemRequest and
     * RedeemResponse are imported from the reward-card Redeem model for redeemCardByClient.
     */
    @POST("RedeemNGCGiftCard")
    Call<com.zaldalor.punchorello.staging.VisaCard.model.RedeemResponse> redeemNgcGiftCard(@Body com.zaldalor.punchorello.staging.VisaCard.model.RedeemRequest ngcGiftCardRedeemRequest);

    @POST("rewardCard")
    Call<TransactionResponse> rewardCard(@Body AuthRewardNotificationRequest rewardCardDetailRequest);

    /**
     * The method says ForMerchant while the path says rewardFromMerchant. The reply is again the
     * shared TransactionResponse.
     */
    @POST("rewardFromMerchant")
    Call<TransactionResponse> rewardForMerchant(@Body AuthStoreRequest merchantRewardRequest);

    /**
     * The request class comes from customersetting.request and the reply from
     * customersetting.model. getCustomerSettings reads these settings through a different reply
     * type from com.zaldalor.response.
     */
    @POST("setCustomerSetting")
    Call<CustomerSettingResponse> setCustomerSetting(@Body CustomerSettingRequest customerSettingRequest);
}
