/*
 * Wraps one Play Billing client for the whole app. It connects to the billing service, queries the
 * configured subscription and one-time products and the user's purchases, launches purchase flows
 * (including subscription upgrades), and acknowledges or consumes completed purchases. A
 * BillingConfig set through init supplies product lists, offer tokens, consumability rules and UI,
 * and receives progress callbacks, while ProductDataManager caches product details and purchases.
 * Connection attempts and catalogue queries are shared: the flags isConnecting and querying stop
 * duplicates, and listener sets collect waiters that are all notified once, on the main thread,
 * when the shared operation ends. A purchase launched through purchasedProduct stores its
 * listener, base plan and tag in single fields, which onPurchasesUpdated reads back when Play
 * reports the outcome.
 */
package com.lorberio.googlebilling;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.ProductDetailsResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import com.calnerix.beautymirror.MainApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The constructor passes this object to setListener on the client, so every purchase update from
 * Play arrives in onPurchasesUpdated, whatever flow started it.
 */
public class BillingHelper implements PurchasesUpdatedListener {
    public static final String TAG = "BillingHelper";

    public interface PurchaseFinalizationListener {
        void onResult(BillingResult billingResult);
    }

    /**
     * Becomes true when init runs and is never reset.
     */
    private static boolean init = false;

    /**
     * Built once in the constructor. All queries, launches, acknowledgements and consumptions in
     * this class go through this client.
     */
    private volatile BillingClient billingClient;

    /**
     * Base plan and tag of the latest purchase launch, which onPurchasesUpdated reads back.
     * startPurchase clears both for in-app products, so updates for those report null. There is
     * only one slot, so a second launch before Play answers replaces the first launch's values.
     */
    private String tempBasePlanId = null;
    private String tempTag = null;
    /**
     * Listener for the purchase in flight. purchasedProduct sets it once product details resolve,
     * and onPurchasesUpdated takes it and nulls it, so it hears at most one update.
     */
    BillingResultListener tempResultListener;

    /**
     * True while a chain of connection attempts is running. checkConnection uses it to queue extra
     * callers instead of starting a second connection.
     */
    private boolean isConnecting;
    /**
     * Set when setup succeeds and cleared on disconnect. While it is true,
     * retryBillingServiceConnection starts no new attempt.
     */
    private boolean isConnectionEstablished; // 连接状态标志

    /**
     * Listener fan-out is posted here so that waiting callers run on the main thread, even when
     * the event starts on a pool thread.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    BillingConfig billingConfig;
    /**
     * True from the start of a requestQuery until its finish, a connection error, a failed setup
     * or a disconnect. While it is set, later requestQuery callers only join mQueryListenerSet.
     */
    boolean querying;
    long lastRequestTime;
    private ProductDataManager productDataManager;
    /**
     * Dialog shared by showErrorView and purchasedProduct. It is reused while still showing and
     * dismissed when product details come back OK.
     */
    Dialog dialog;

    private static volatile BillingHelper sInstance;

    /**
     * Waiters for the current connection attempt and the current catalogue query. Both are emptied
     * after their final broadcast. Copy-on-write sets let the main thread iterate while pool
     * threads add entries.
     */
    final Set<BillingConnectListener> mBillingConnectListenerSet = new CopyOnWriteArraySet<>();
    final Set<QueryListener> mQueryListenerSet = new CopyOnWriteArraySet<>();

    /**
     * Runs the availability checks, connection start-up and the blocking wait of requestQuery away
     * from the main thread.
     */
    ThreadPoolExecutor threadPoolExecutor;

    private BillingHelper(@Nullable Application application) {
        // Numbers the worker threads, giving names billing_query1, billing_query2 and so on.
        AtomicLong al = new AtomicLong(1);
        // The work queue is an unbounded LinkedBlockingQueue, so ThreadPoolExecutor never grows
        // past its core size of 1. Tasks run one after another on a single thread, and the maximum
        // of 2 and the 1-second keep-alive have no effect.
        threadPoolExecutor = new ThreadPoolExecutor(
                1,
                2,
                1L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                r -> {
                    Thread t = Executors.defaultThreadFactory().newThread(r);
                    t.setName("billing_query" + al.getAndIncrement());
                    return t;
                });
        // Keeps the single core thread alive when idle, so later tasks do not have to start a new
        // thread.
        threadPoolExecutor.allowCoreThreadTimeOut(false);
        // A null argument, the case for getInstance(), falls back to the application singleton.
        if (application == null) {
            application = MainApplication.instance;
        }
        if (billingClient == null) {
            synchronized (BillingHelper.class) {
                if (billingClient == null) {
                    // Enables pending purchases for one-time products only and lets the library
                    // reconnect on its own. It registers this helper as the purchases-updated
                    // listener.
                    billingClient = BillingClient.newBuilder(application)
                            .enablePendingPurchases(
                                    PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
                            )
                            .enableAutoServiceReconnection()
                            .setListener(this)
                            .build();
                }
            }
        }
    }

    public static BillingHelper getInstance() {
        return getInstance(null);
    }

    /**
     * The application matters only on the first call; later calls return the existing instance and
     * ignore it. Null falls back to MainApplication.instance.
     */
    public static BillingHelper getInstance(@Nullable Application application) {
        // Double-checked locking: sInstance is volatile, so another thread never sees a half-built
        // helper, and the lock keeps two first callers from each building a client.
        if (sInstance == null) {
            synchronized (BillingHelper.class) {
                if (sInstance == null) {
                    sInstance = new BillingHelper(application);
                }
            }
        }
        return sInstance;
    }

    /**
     * Entry point that must run before the other methods, because nearly all of them read
     * billingConfig. It stores the config on the singleton and queues an early connection attempt.
     */
    @SuppressWarnings("unused")
    public static void init(Application application, BillingConfig billingConfig) {
        init = true;
        BillingHelper instance = getInstance(application);
        // The config is assigned before checkConnectInit queues its task, because that task reads
        // billingConfig.
        instance.billingConfig = billingConfig;
        instance.checkConnectInit();
        if (billingConfig == null) {
            throw new RuntimeException("billingConfig is null!");
        }
    }

    /**
     * Null and whitespace-only strings count as empty. For example, "  " trims to length 0 and
     * gives true, while " a " gives false.
     */
    public static boolean isEmpty(String content) {
        if (content == null)
            return true;
        return content.trim().length() <= 0;
    }

    /**
     * Created on first use with whatever billingConfig holds at that moment, so it needs init to
     * have run first.
     */
    public ProductDataManager getProductDataManager() {
        if (productDataManager == null) {
            productDataManager = new ProductDataManager(MainApplication.instance, billingConfig);
        }
        return productDataManager;
    }

    /**
     * Picks the offer and any upgrade to replace, then calls launchBillingFlow. The INAPP branch
     * uses the product's one-time offer. The subscription branch asks the config's strategy for an
     * offer token and tag and, when an upgrade product is given, looks up the active purchase to
     * replace. The final result arrives later in onPurchasesUpdated.
     */
    void startPurchase(Activity activity,
                       ProductDetails productDetails,
                       ProductDetails productDetailsUpgrade,
                       String basePlanId,
                       String[] productIdList) {
        if (BillingClient.ProductType.INAPP.equals(productDetails.getProductType())) {
            String offerToken;
            // One-time purchases carry no base plan or tag, so the values of any earlier
            // subscription launch are cleared before Play reports back.
            tempBasePlanId = null;
            tempTag = null;
            ProductDetails.OneTimePurchaseOfferDetails offerDetails =
                    productDetails.getOneTimePurchaseOfferDetails();
            if (offerDetails != null) {
                offerToken = offerDetails.getOfferToken();
            } else {
                // An empty token makes launchBillingFlow skip setOfferToken, because
                // TextUtils.isEmpty treats "" as empty.
                offerToken = "";
            }
            launchBillingFlow(activity, productDetails, offerToken, null, null, null);
        } else {
            // The config strategy returns a pair of offer token and tag, using the base plan and
            // the caller's tag list.
            Pair<String, String> pair = billingConfig.getSubsPurchaseStrategy().offerToken(
                    productDetails, basePlanId, productIdList
            );
            String offerToken = pair.first;
            String tag = pair.second;
            // Saved before launching so that onPurchasesUpdated can attach them to this
            // subscription's outcome.
            tempBasePlanId = basePlanId;
            tempTag = tag;
            if (productDetailsUpgrade != null) {
                String upgradeProductId = productDetailsUpgrade.getProductId();
                if (!isEmpty(upgradeProductId)) {
                    // Active subscriptions are queried to find the purchase token of the product
                    // being upgraded from.
                    QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build();
                    billingClient.queryPurchasesAsync(params, (billingResult, purchases) -> {
                        String oldPurchaseToken = null;
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // The break only leaves the inner product loop. If several PURCHASED
                            // purchases contain the upgrade product, the last one in the list
                            // supplies the token.
                            for (Purchase purchase : purchases) {
                                for (String productId : purchase.getProducts()) {
                                    if (upgradeProductId.equals(productId)) {
                                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                            oldPurchaseToken = purchase.getPurchaseToken();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // With a token found, the flow replaces the old subscription. Without one,
                        // for example when the upgrade product was never bought, it is a plain new
                        // subscription.
                        if (!isEmpty(oldPurchaseToken)) {
                            launchBillingFlow(
                                    activity,
                                    productDetails,
                                    offerToken,
                                    oldPurchaseToken,
                                    upgradeProductId,
                                    tag
                            );
                        } else {
                            launchBillingFlow(activity, productDetails, offerToken, null, null, tag);
                        }
                    });
                    // Returns so that only the async callback launches the flow, never both paths.
                    return;
                }
            }
            launchBillingFlow(activity, productDetails, offerToken, null, null, tag);
        }
    }

    /**
     * Queues a connection attempt on the pool thread at start-up. Its only visible effect on
     * success is resetting lastRequestTime.
     */
    public void checkConnectInit() {
        threadPoolExecutor.execute(() -> {
            // With Play services unavailable no connection is tried and no listener is told.
            if (!billingConfig.isGooglePlayServicesAvailableInAny(MainApplication.instance)) {
                return;
            }
            checkConnection(ConnectScene.INIT, new BillingConnectListener() {
                @Override
                public void onResultOk() {
                    // Posted so that lastRequestTime is written on the main thread.
                    mainHandler.post(() -> {
                        //清理时间限制
                        lastRequestTime = 0;
                    });
                }

                @Override
                public void onResultOther(BillingResult billingResult) {
                }
            });
        });
    }

    /**
     * True when the id is in the config's in-app product list.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean isInAppSku(String productId) {
        return billingConfig.getInAppProductIds().contains(productId);
    }

    /**
     * True when any product of any purchase is configured as in-app. An empty list gives false.
     * The break leaves only the inner loop, but result stays true once set.
     */
    public boolean isInAppSku(List<Purchase> purchases) {
        boolean result = false;
        for (Purchase purchase : purchases) {
            for (String productId : purchase.getProducts()) {
                if (isInAppSku(productId)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Reads cached in-app details from the data manager. No query is made here, so the list is
     * whatever the last queryInApp stored.
     */
    public ArrayList<AppSkuDetails> getInAppSkuDetailsList() {
        return getProductDataManager().getAppSkuDetailsList(BillingClient.ProductType.INAPP);
    }

    /**
     * True when the id is in the config's subscription product list.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean isSubscriptionSku(String productId) {
        return billingConfig.getSubsProductIds().contains(productId);
    }

    /**
     * Same scan as the in-app version, against the subscription ids.
     */
    public boolean isSubscriptionSku(List<Purchase> purchases) {
        boolean result = false;
        for (Purchase purchase : purchases) {
            for (String productId : purchase.getProducts()) {
                if (isSubscriptionSku(productId)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Reads cached subscription details filled by querySubs.
     */
    public ArrayList<AppSkuDetails> getSubsSkuDetailsList() {
        return getProductDataManager().getAppSkuDetailsList(BillingClient.ProductType.SUBS);
    }

    /**
     * Builds the flow parameters for one product and starts the Play purchase screen. oldProductId
     * turns on product replacement with the config's replacement mode, and oldPurchaseToken names
     * the subscription being updated. The config hears before the launch and again with the
     * immediate launch result plus tag.
     */
    public void launchBillingFlow(Activity activity,
                                  ProductDetails productDetails,
                                  String offerToken,
                                  String oldPurchaseToken,
                                  String oldProductId,
                                  String tag) {
        billingConfig.onPurchaseLaunchGooglePlay();

        List<BillingFlowParams.ProductDetailsParams> paramsList = new ArrayList<>();
        BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails);
        // Set only when non-empty, so one-time products without offer details launch without a
        // token.
        if (!TextUtils.isEmpty(offerToken)) {
            builder.setOfferToken(offerToken);
        }
        // Only the upgrade path of startPurchase passes an old product id. Every other call passes
        // null and skips the replacement settings.
        if (!TextUtils.isEmpty(oldProductId)) {
            BillingFlowParams.ProductDetailsParams.SubscriptionProductReplacementParams replacementParams =
                    BillingFlowParams.ProductDetailsParams.SubscriptionProductReplacementParams.newBuilder()
                            .setOldProductId(oldProductId)
                            .setReplacementMode(billingConfig.getReplacementMode())
                            .build();
            builder.setSubscriptionProductReplacementParams(replacementParams);
        }
        paramsList.add(builder.build());

        BillingFlowParams.Builder billingParamsBuilder = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(paramsList);
        // The old purchase token is attached at flow level, separate from the per-product
        // replacement settings above.
        if (!TextUtils.isEmpty(oldPurchaseToken)) {
            BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(oldPurchaseToken)
                    .build();
            billingParamsBuilder.setSubscriptionUpdateParams(subscriptionUpdateParams);
        }

        BillingFlowParams billingParams = billingParamsBuilder.build();
        // Gives the activity a non-null Intent before the launch.
        if (activity.getIntent() == null) {
            activity.setIntent(new Intent());
        }
        // This result only says whether the screen could open. The purchase outcome comes through
        // onPurchasesUpdated.
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingParams);
        billingConfig.onPurchaseLaunchGooglePlayResult(billingResult, tag);
    }

    /**
     * Shows an error through the config's dialog. Callers pass scene -1 for no network, 0 for a
     * Play services check failure, 1 for a failed connection and 2 for a failed or empty details
     * query. Any exception is swallowed, so a dialog failure never breaks the purchase path.
     */
    void showErrorView(Activity activity, BillingResult billingResult, int scene) {
        try {
            // A dialog that is still showing is reused rather than stacked, and a new loading
            // dialog is created only when none is visible.
            if (dialog == null || !dialog.isShowing()) {
                dialog = billingConfig.showLoadingDialog(activity);
            }
            billingConfig.showErrorView(dialog, billingResult, scene);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * An empty id list is answered at once, on the caller's thread, with OK and two empty lists
     * instead of contacting Play. Otherwise it queries Play with one entry per id.
     */
    public void queryProductDetailsAsyncCompat(List<String> productIdList,
                                               @NonNull ProductDetailsResponseListener listener) {
        if (productIdList.isEmpty()) {
            listener.onProductDetailsResponse(okResult(), ProductDetailsResult.create(
                    new ArrayList<>(), new ArrayList<>()
            ));
        } else {
            billingClient.queryProductDetailsAsync(createQueryParams(productIdList), listener);
        }
    }

    /**
     * Each id is typed as SUBS if the config lists it as a subscription and as INAPP otherwise.
     * For example, with subs list ["a"], ids ["a","b"] query a as SUBS and b as INAPP, even if b
     * is in neither list.
     */
    private QueryProductDetailsParams createQueryParams(List<String> productIdList) {
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (String productId : productIdList) {
            productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(
                                    billingConfig.getSubsProductIds().contains(productId)
                                            ? BillingClient.ProductType.SUBS
                                            : BillingClient.ProductType.INAPP
                            )
                            .build());
        }
        return QueryProductDetailsParams.newBuilder().setProductList(productList).build();
    }

    /**
     * Refreshes subscription state with two parallel async calls, active purchases and product
     * details. It reports each to listener with type 0 (purchases) and 1 (details), so each call
     * to this method yields exactly two listener callbacks. requestQuery's latch depends on that
     * count.
     */
    void querySubs(boolean isReStart, final ResultListener listener) {
        final List<String> subsList = billingConfig.getSubsProductIds();
        // No configured subscriptions: every config callback gets OK and both types succeed
        // synchronously, so the latch count still drops by two.
        if (subsList.isEmpty()) {
            BillingResult ok = okResult();
            billingConfig.onSubsPurchasesQueryDone(ok, isReStart);
            billingConfig.onSubsHistoryQueryDone(ok);
            billingConfig.onSubsDetailsQueryDone(ok);
            listener.onSuccess(0);
            listener.onSuccess(1);
            return;
        }
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build();
        // Only active, unconsumed purchases come back, which is why the history callback below
        // gets this same result.
        billingClient.queryPurchasesAsync(params, (billingResult, purchases) -> {
            try {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // 订单交易完成 没有确认
                    for (Purchase purchase1 : purchases) {
                        // Purchases completed while the app was away are finalized with no
                        // listener: consumed or acknowledged, nobody notified.
                        if (purchase1.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            finalizePurchase(purchase1, null, null, null);
                        }
                    }
                    // The cache is updated only on OK, so a failed query leaves earlier purchases
                    // in place.
                    getProductDataManager().updatePurchase(BillingClient.ProductType.SUBS, purchases);
                }
                billingConfig.onSubsPurchasesQueryDone(billingResult, isReStart);
                billingConfig.onSubsHistoryQueryDone(billingResult);
            } catch (Exception e) {
                noFatalException(e);
            } finally {
                // Runs in finally so that type 0 is reported even if finalizing or a config
                // callback throws. Without it the latch in requestQuery would wait the full 30
                // seconds.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    listener.onSuccess(0);
                } else {
                    listener.onFail(0, billingResult);
                }
            }
        });
        // Runs at the same time as the purchases query. The two can finish in either order.
        queryProductDetailsAsyncCompat(subsList, (billingResult, productDetailsResult) -> {
            billingConfig.onSubsDetailsQueryDone(billingResult);
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                getProductDataManager().updateProductDetails(
                        BillingClient.ProductType.SUBS,
                        productDetailsResult.getProductDetailsList()
                );
                // Ids Play did not return are handed to the config so it can react to missing
                // products.
                billingConfig.onProductDetailsUnfetched(
                        BillingClient.ProductType.SUBS,
                        productDetailsResult.getUnfetchedProductList()
                );
                listener.onSuccess(1);
            } else {
                listener.onFail(1, billingResult);
            }
        });
    }

    /**
     * In-app counterpart of querySubs, with the same two-callback contract of type 0 for purchases
     * and type 1 for details, and the same synchronous OK path for an empty list.
     */
    public void queryInApp(boolean isReStart, final ResultListener listener) {
        final List<String> inAppList = billingConfig.getInAppProductIds();
        if (inAppList.isEmpty()) {
            BillingResult ok = okResult();
            billingConfig.onInAppPurchasesQueryDone(ok, isReStart);
            billingConfig.onInAppHistoryQueryDone(ok);
            billingConfig.onInAppDetailsQueryDone(ok);
            listener.onSuccess(0);
            listener.onSuccess(1);
            return;
        }
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        billingClient.queryPurchasesAsync(params, (billingResult, purchases) -> {
            try {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // 订单交易完成 没有确认
                    for (Purchase purchase : purchases) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            // Unfinished in-app purchases are consumed or acknowledged silently,
                            // following the config's consumable rule.
                            finalizePurchase(purchase, null, null, null);
                        }
                    }
                    getProductDataManager().updatePurchase(BillingClient.ProductType.INAPP, purchases);
                }
                billingConfig.onInAppPurchasesQueryDone(billingResult, isReStart);
                billingConfig.onInAppHistoryQueryDone(billingResult);
            } catch (Exception e) {
                noFatalException(e);
            } finally {
                // The finally block guarantees the type 0 callback, keeping requestQuery's
                // countdown exact.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    listener.onSuccess(0);
                } else {
                    listener.onFail(0, billingResult);
                }
            }
        });
        // Details for the in-app ids, stored in the cache only on OK.
        queryProductDetailsAsyncCompat(inAppList,
                (billingResult, productDetailsResult) -> {
                    billingConfig.onInAppDetailsQueryDone(billingResult);
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        getProductDataManager().updateProductDetails(
                                BillingClient.ProductType.INAPP,
                                productDetailsResult.getProductDetailsList()
                        );
                        billingConfig.onProductDetailsUnfetched(
                                BillingClient.ProductType.INAPP,
                                productDetailsResult.getUnfetchedProductList()
                        );
                        listener.onSuccess(1);
                    } else {
                        listener.onFail(1, billingResult);
                    }
                }
        );
    }

    /**
     * A ready client calls the listener at once on the calling thread. Otherwise the listener is
     * queued, and it runs later on the main thread through billingConnectListener. At most one
     * connection chain runs at a time.
     */
    public void checkConnection(ConnectScene scene, BillingConnectListener listener) {
        if (!billingClient.isReady()) {
            if (listener != null) {
                mBillingConnectListenerSet.add(listener);
            }
            // A chain is already running, so this caller just waits in the set for its outcome.
            if (isConnecting) {
                return;
            }
            isConnecting = true;
            // With times 1 and a start of 0, up to two attempts are made, numbered 0 and 1.
            retryBillingServiceConnection(scene, 1, 0);
        } else {
            if (listener != null) {
                listener.onResultOk();
            }
        }
    }

    /**
     * Starts one attempt and, on failure, recurses with the next attempt number. It returns false
     * when no attempt was started, either because the limit is passed or because a connection is
     * already marked established; in both cases it clears isConnecting. For example: attempt 0
     * fails, attempt 1 starts (1 > 1 is false), attempt 1 fails, and the call for attempt 2
     * returns false, so waiters get onResultOther with the last failure.
     */
    private boolean retryBillingServiceConnection(final ConnectScene scene, final int times, final int currentAttempt) {
        if (currentAttempt > times || isConnectionEstablished) { // 确保本次请求未提交连接且结果未确定
            isConnecting = false;
            return false;
        }
        // The config hears of every attempt with its scene and number before the client starts it.
        billingConfig.startConnection(scene, currentAttempt);
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect resets all flags so the next checkConnection or requestQuery starts
                // fresh. No waiting listener is notified here.
                querying = false;
                isConnectionEstablished = false;
                isConnecting = false;
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                billingConfig.startConnectionResult(scene, currentAttempt, billingResult);
                // Waiters are notified first, then the flags are set.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    billingConnectListener.onResultOk();
                    isConnectionEstablished = true;
                    isConnecting = false;
                } else {
                    querying = false;
                    // A retry is in flight whenever the recursive call returns true, so waiters
                    // hear of failure only after the last attempt.
                    if (!retryBillingServiceConnection(scene, times, currentAttempt + 1)) {
                        billingConnectListener.onResultOther(billingResult);
                    }
                }
            }
        });
        return true;
    }

    /**
     * Fans a connection outcome out to every waiting caller on the main thread, then empties the
     * set, so each waiter hears exactly one outcome per attempt chain.
     */
    private BillingConnectListener billingConnectListener = new BillingConnectListener() {
        @Override
        public void onResultOk() {
            mainHandler.post(() -> {
                Iterator<BillingConnectListener> iterator = mBillingConnectListenerSet.iterator();
                while (iterator.hasNext()) {
                    BillingConnectListener listener = iterator.next();
                    listener.onResultOk();
                }
                mBillingConnectListenerSet.clear();
            });
        }

        @Override
        public void onResultOther(BillingResult billingResult) {
            mainHandler.post(() -> {
                Iterator<BillingConnectListener> iterator = mBillingConnectListenerSet.iterator();
                while (iterator.hasNext()) {
                    BillingConnectListener listener = iterator.next();
                    listener.onResultOther(billingResult);
                }
                mBillingConnectListenerSet.clear();
            });
        }
    };

    public void requestQuery(boolean isReStart) {
        requestQuery(isReStart, null);
    }

    /**
     * Refreshes subscriptions and in-app products, with every concurrent caller sharing one run.
     * Callers receive onConnectStart, then onQueryStart and onQueryFinish, or onConnectError,
     * through the queryListener fan-out. finalRestore is passed through as isReStart to the
     * config's purchase-query callbacks.
     */
    public void requestQuery(final boolean finalRestore, final QueryListener listener) {
        threadPoolExecutor.execute(() -> {
            // Without Play services only this caller is told, and nothing is added to the shared
            // set.
            if (!billingConfig.isGooglePlayServicesAvailableInAny(MainApplication.instance)) {
                isConnecting = false;
                querying = false;
                BillingResult billingResult = BillingResult.newBuilder()
                        .setResponseCode(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)
                        .setDebugMessage("Google Play services unavailable")
                        .build();
                if (listener != null) {
                    listener.onConnectError(billingResult);
                }
                return;
            }
            if (listener != null) {
                // Registered before the querying check, so a caller that joins a running query
                // still receives its finish or error.
                mQueryListenerSet.add(listener);
            }
            // A query is already running, so only the joining caller gets onConnectStart.
            if (querying) {
                if (listener != null) {
                    listener.onConnectStart();
                }
                return;
            }
            // Set on the pool thread before connecting. Because pool tasks run one at a time, a
            // second requestQuery task sees it set.
            querying = true;
            queryListener.onConnectStart();
            checkConnection(ConnectScene.REQUEST_PRICE, new BillingConnectListener() {
                @Override
                public void onResultOk() {
                    billingConfig.onQueryStart();
                    queryListener.onQueryStart();
                    // onResultOk can run on the main thread when the connection was just made, so
                    // the blocking wait below is moved to the pool thread.
                    threadPoolExecutor.execute(() -> {
                        // Four counts: querySubs and queryInApp each report type 0 and type 1
                        // once.
                        final CountDownLatch completion = new CountDownLatch(4);
                        // A result stays null unless that side fails. compareAndSet keeps only the
                        // first failure, for example the purchases error when both purchases and
                        // details fail.
                        final AtomicReference<BillingResult> subsBillingResult = new AtomicReference<>();
                        final AtomicReference<BillingResult> inAppBillingResult = new AtomicReference<>();
                        querySubs(finalRestore, new ResultListener() {
                            @Override
                            public void onFail(int type, BillingResult billingResult) {
                                subsBillingResult.compareAndSet(null, billingResult);
                                completion.countDown();
                            }

                            @Override
                            public void onSuccess(int type) {
                                completion.countDown();
                            }
                        });
                        queryInApp(finalRestore, new ResultListener() {
                            @Override
                            public void onFail(int type, BillingResult billingResult) {
                                inAppBillingResult.compareAndSet(null, billingResult);
                                completion.countDown();
                            }

                            @Override
                            public void onSuccess(int type) {
                                completion.countDown();
                            }
                        });
                        try {
                            // After 30 seconds any side without a failure gets SERVICE_TIMEOUT,
                            // even if part of it had already succeeded.
                            if (!completion.await(30, TimeUnit.SECONDS)) {
                                BillingResult timeoutResult = BillingResult.newBuilder()
                                        .setResponseCode(BillingClient.BillingResponseCode.SERVICE_TIMEOUT)
                                        .setDebugMessage("Billing query timed out")
                                        .build();
                                subsBillingResult.compareAndSet(null, timeoutResult);
                                inAppBillingResult.compareAndSet(null, timeoutResult);
                            }
                        } catch (InterruptedException e) {
                            // The interrupt flag is restored, and the ERROR result carries
                            // "InterruptedException" as its debug message.
                            Thread.currentThread().interrupt();
                            BillingResult interruptedResult = errorResult(e);
                            subsBillingResult.compareAndSet(null, interruptedResult);
                            inAppBillingResult.compareAndSet(null, interruptedResult);
                        }
                        // Null means success. For example, a subscription purchases query failing
                        // with SERVICE_UNAVAILABLE while all in-app steps succeed gives
                        // onQueryFinish(that result, null).
                        queryListener.onQueryFinish(subsBillingResult.get(), inAppBillingResult.get());
                    });
                }

                @Override
                public void onResultOther(BillingResult billingResult) {
                    // Connection failure ends the query: the fan-out clears querying and releases
                    // every waiter.
                    queryListener.onConnectError(billingResult);
                }
            });
        });
    }

    /**
     * Buys productId, with useTags passed as productIdList to the subscription strategy's
     * offer-token choice. The listener hears onPurchaseFail on any failure before launch. On
     * success it is kept for onPurchasesUpdated, which reports success, pending or failure.
     */
    public void purchasedProduct(final Activity activity,
                                 final String productId,
                                 final BillingResultListener listener,
                                 final String basePlanId,
                                 final String... useTags) {
        billingConfig.onPurchaseStart();
        // Network and Play services checks run only for a live activity. With a null or finishing
        // activity they are skipped and the connection is tried directly.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // No network: the error view is shown and the method returns without calling the
            // listener.
            if (!billingConfig.isNetworkConnected()) {
                showErrorView(activity, null, -1);
                return;
            }
            // The config returns 0 when all is fine and 1 to stop silently. Any other code shows
            // the error view and then still goes on to connect.
            int checkCode = billingConfig.isGooglePlayServicesAvailableInPurchase(activity);
            if (checkCode != 0) {
                if (checkCode == 1) {
                    return;
                }
                showErrorView(activity, null, 0);
            }
        }
        checkConnection(ConnectScene.PURCHASE, new BillingConnectListener() {
            @Override
            public void onResultOk() {
                billingConfig.onPurchaseQueryDetailsStart();
                // The config decides which ids to query for this purchase. They can include a
                // second product to upgrade from.
                queryProductDetailsAsyncCompat(
                        billingConfig.getStartPurchaseQueryList(productId),
                        (billingResult, productDetailsResult) -> {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                try {
                                    // The loading dialog from an earlier error view is closed once
                                    // details arrive, and any failure to dismiss is ignored.
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    // 非fatal异常
                                }
                                // The config picks the product to buy and, optionally, the product
                                // to replace from the returned details.
                                ProductDetails[] detailsPair = billingConfig.startPurchase(
                                        productId,
                                        productDetailsResult.getProductDetailsList()
                                );
                                ProductDetails productDetails;
                                ProductDetails productDetailsUpgrade;
                                // Valid only with at least one element and a non-null first one. A
                                // second element, even null, becomes the upgrade source.
                                if (detailsPair != null && detailsPair.length > 0 && detailsPair[0] != null) {
                                    if (detailsPair.length > 1) {
                                        productDetailsUpgrade = detailsPair[1];
                                    } else {
                                        productDetailsUpgrade = null;
                                    }
                                    // Stored before launching so that onPurchasesUpdated can
                                    // report to this caller.
                                    tempResultListener = listener;
                                    productDetails = detailsPair[0];
                                } else {
                                    // Play answered OK but without the wanted product, so it is
                                    // reported as ITEM_UNAVAILABLE with scene 2.
                                    BillingResult empty = BillingResult.newBuilder()
                                            .setResponseCode(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE)
                                            .setDebugMessage("Requested product was not returned by Google Play")
                                            .build();
                                    showErrorView(activity, empty, 2);
                                    productDetails = null;
                                    productDetailsUpgrade = null;
                                    if (listener != null) {
                                        listener.onPurchaseFail();
                                    }
                                }
                                if (productDetails != null) {
                                    startPurchase(activity, productDetails, productDetailsUpgrade, basePlanId, useTags);
                                }
                            } else {
                                showErrorView(activity, billingResult, 2);
                                if (listener != null) {
                                    listener.onPurchaseFail();
                                }
                            }
                            // The config hears the details result on both the OK and the failure
                            // path.
                            billingConfig.onPurchaseQueryDetailsDone(billingResult);
                        }
                );
            }

            @Override
            public void onResultOther(BillingResult billingResult) {
                // Scene 1 means the billing connection itself could not be set up after the
                // retries.
                showErrorView(activity, billingResult, 1);
                if (listener != null) {
                    listener.onPurchaseFail();
                }
            }
        });
    }

    /**
     * OK result with no debug message, used for short-circuit answers that never reach Play.
     */
    private BillingResult okResult() {
        return BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.OK)
                .build();
    }

    /**
     * Public form that acknowledges without reporting the outcome to anyone.
     */
    public void confirmPurchase(Purchase purchase) {
        confirmPurchase(purchase, billingResult -> {
        });
    }

    /**
     * 对商品进行确认
     */
    private void confirmPurchase(Purchase purchase, final PurchaseFinalizationListener listener) {
        // An already acknowledged purchase is answered OK at once, without another call to Play.
        // Exceptions thrown while building or sending the request become an ERROR result, so the
        // listener is always answered.
        try {
            if (purchase.isAcknowledged()) {
                listener.onResult(okResult());
                return;
            }
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener::onResult);
        } catch (Exception e) {
            noFatalException(e);
            listener.onResult(errorResult(e));
        }
    }

    /**
     * ERROR result whose debug message is only the exception's simple class name, for example
     * "NullPointerException".
     */
    final BillingResult errorResult(Exception e) {
        return BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.ERROR)
                .setDebugMessage(e.getClass().getSimpleName())
                .build();
    }

    /**
     * Completes a purchase by consuming it when the config calls its products consumable and
     * acknowledging it otherwise. The wrapped listener reports the outcome to the purchase's
     * BillingResultListener. Restores from querySubs and queryInApp pass null, so nothing is
     * reported for them.
     */
    private void finalizePurchase(final Purchase purchase,
                                  final BillingResultListener listener,
                                  final String basePlanId,
                                  final String tag) {
        PurchaseFinalizationListener finalizeListener = billingResult -> {
            if (listener == null) {
                return;
            }
            // On OK the plain onPurchaseSuccess is called before the detailed one. On failure the
            // detailed onPurchaseFail comes first.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                listener.onPurchaseSuccess();
                listener.onPurchaseSuccess(purchase.getProducts(), basePlanId, tag);
            } else {
                listener.onPurchaseFail(purchase.getProducts(), basePlanId, tag);
                listener.onPurchaseFail();
            }
        };
        String[] skus = purchase.getProducts().toArray(new String[0]);
        if (billingConfig.isProductIdConsumable(skus)) {
            consumeAsync(purchase, finalizeListener);
        } else {
            confirmPurchase(purchase, finalizeListener);
        }
    }

    /**
     * 消耗商品
     */
    private void consumeAsync(Purchase purchase, PurchaseFinalizationListener listener) {
        // Consumes the purchase so a consumable product can be bought again. Consumability is
        // checked again here, and a non-consumable purchase is answered OK without consuming. The
        // config hears of each consumption before the listener does, and exceptions become an
        // ERROR result.
        try {
            String orderToken = purchase.getPurchaseToken();
            String[] skus = purchase.getProducts().toArray(new String[0]);
            if (billingConfig.isProductIdConsumable(skus)) {
                ConsumeParams consumeParams = ConsumeParams.newBuilder()
                        .setPurchaseToken(orderToken)
                        .build();
                billingClient.consumeAsync(consumeParams, (billingResult, purchaseToken) -> {
                    billingConfig.onProductsConsumed(billingResult, skus);
                    listener.onResult(billingResult);
                });
            } else {
                listener.onResult(okResult());
            }
        } catch (Exception e) {
            noFatalException(e);
            listener.onResult(errorResult(e));
        }
    }

    /**
     * Consumes without reporting to anyone.
     */
    private void consumeAsync(Purchase purchase) {
        consumeAsync(purchase, billingResult -> {
        });
    }

    /**
     * Hands exceptions to the data manager, creating it first if needed.
     */
    public void noFatalException(Exception exception) {
        getProductDataManager().noFatalException(exception);
    }

    /**
     * Receives every purchase update from the client, both flows launched here and updates with no
     * matching launch. The context of the last launch is read once. Completed and pending
     * purchases are handled per purchase, and the cache is updated. The config always hears the
     * update, and the caller's listener gets onPurchaseFail for any non-OK code, such as a
     * cancelled purchase.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchaseList) {
        int responseCode = billingResult.getResponseCode();
        // Snapshot of the launch context. Only the listener is cleared, so base plan and tag stay
        // until the next startPurchase overwrites them.
        BillingResultListener resultListener = tempResultListener;
        String basePlanId = tempBasePlanId;
        String tag = tempTag;
        tempResultListener = null;
        // An OK code with a null list does nothing here and calls no onPurchaseFail.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchaseList != null) {
            for (Purchase purchase : purchaseList) {
                String[] productIds = purchase.getProducts().toArray(new String[0]);
                // The policy maps purchase state and consumability to an action. ACKNOWLEDGE and
                // CONSUME both go to finalizePurchase, which makes its own consume-or-acknowledge
                // choice from the config.
                switch (PurchaseFinalizationPolicy.actionFor(
                        purchase.getPurchaseState(),
                        billingConfig.isProductIdConsumable(productIds)
                )) {
                    case ACKNOWLEDGE:
                    case CONSUME:
                        finalizePurchase(purchase, resultListener, basePlanId, tag);
                        break;
                    // Pending purchases are only reported. They are finalized later, when a query
                    // or update shows them PURCHASED.
                    case PENDING:
                        if (resultListener != null) {
                            resultListener.onPurchasePending(purchase.getProducts(), basePlanId, tag);
                        }
                        break;
                    default:
                        break;
                }
            }
            try {
                List<Purchase> subsPurchases = new ArrayList<>();
                List<Purchase> inAppPurchases = new ArrayList<>();
                for (Purchase purchase : purchaseList) {
                    // Each purchase goes into at most one list. Subscription ids are checked
                    // first, so a purchase with products in both lists counts as a subscription,
                    // and one with neither is not merged.
                    if (containsSubscriptionProduct(purchase.getProducts())) {
                        subsPurchases.add(purchase);
                    } else if (containsInAppProduct(purchase.getProducts())) {
                        inAppPurchases.add(purchase);
                    }
                }
                if (!subsPurchases.isEmpty()) {
                    getProductDataManager().mergePurchase(BillingClient.ProductType.SUBS, subsPurchases);
                }
                if (!inAppPurchases.isEmpty()) {
                    getProductDataManager().mergePurchase(BillingClient.ProductType.INAPP, inAppPurchases);
                }
            } catch (Exception e) {
                noFatalException(e);
            }
        }
        // Called for every update code, with the snapshot base plan and tag.
        billingConfig.onPurchasesUpdated(billingResult, purchaseList, basePlanId, tag);
        if (resultListener != null && responseCode != BillingClient.BillingResponseCode.OK) {
            resultListener.onPurchaseFail();
        }
    }

    /**
     * True when any id is a configured subscription. An empty list gives false.
     */
    private boolean containsSubscriptionProduct(List<String> productIds) {
        for (String productId : productIds) {
            if (isSubscriptionSku(productId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any id is a configured in-app product. An empty list gives false.
     */
    private boolean containsInAppProduct(List<String> productIds) {
        for (String productId : productIds) {
            if (isInAppSku(productId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fan-out to every caller waiting on requestQuery, always delivered on the main thread.
     * onConnectStart and onQueryStart keep the set. onConnectError and onQueryFinish end the run:
     * they clear querying on the calling thread, then notify and empty the set.
     */
    QueryListener queryListener = new QueryListener(false) {
        @Override
        public void onConnectStart() {
            mainHandler.post(() -> {
                Iterator<QueryListener> iterator = mQueryListenerSet.iterator();
                while (iterator.hasNext()) {
                    QueryListener listener = iterator.next();
                    listener.onConnectStart();
                }
            });
        }

        @Override
        public void onConnectError(BillingResult billingResult) {
            // Cleared before posting, so a new requestQuery can start while earlier waiters are
            // still being notified.
            querying = false;
            mainHandler.post(() -> {
                Iterator<QueryListener> iterator = mQueryListenerSet.iterator();
                while (iterator.hasNext()) {
                    QueryListener listener = iterator.next();
                    listener.onConnectError(billingResult);
                }
                mQueryListenerSet.clear();
            });
        }

        @Override
        public void onQueryStart() {
            mainHandler.post(() -> {
                Iterator<QueryListener> iterator = mQueryListenerSet.iterator();
                while (iterator.hasNext()) {
                    QueryListener listener = iterator.next();
                    listener.onQueryStart();
                }
            });
        }

        @Override
        public void onQueryFinish(BillingResult subsResult, BillingResult inAppResult) {
            // Cleared straight away for the same reason. Callers that join after the post are
            // still notified, if they are added before the clear runs on the main thread.
            querying = false;
            mainHandler.post(() -> {
                Iterator<QueryListener> iterator = mQueryListenerSet.iterator();
                while (iterator.hasNext()) {
                    QueryListener listener = iterator.next();
                    listener.onQueryFinish(subsResult, inAppResult);
                }
                mQueryListenerSet.clear();
            });
        }
    };

    /**
     * Asks Play to show any transactional in-app messages for the user over this activity.
     * NO_ACTION_NEEDED means there was nothing to show.
     */
    public void showInAppMessage(Activity activity) {
        InAppMessageParams inAppMessageParams = InAppMessageParams.newBuilder()
                .addInAppMessageCategoryId(InAppMessageParams.InAppMessageCategoryId.TRANSACTIONAL)
                .build();
        billingClient.showInAppMessages(activity, inAppMessageParams, inAppMessageResult -> {
            if (inAppMessageResult.getResponseCode() == InAppMessageResult.InAppMessageResponseCode.NO_ACTION_NEEDED) {
                return;
            }
            inAppMessageResult.getResponseCode();
        });
    }
}
