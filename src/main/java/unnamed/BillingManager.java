/*
 * Wraps a billing client as a process-wide singleton. Callers queue a ConnectedCallback through
 * executeWhenReady, which starts a connection attempt only if none is flagged as in progress, and
 * logs one analytics event per scene. launchBillingFlow builds single-product flow parameters and
 * hands them to the client. The resulting purchases come back through onPurchasesUpdated, which
 * reads and clears the stored purchaseListener, acknowledges or consumes each completed purchase
 * through handlePurchase, and forwards subscription and in-app purchases to type-specific queues
 * built lazily by getPurchaseQueue. Failures are posted for reporting on a main-thread handler and
 * turned into a response-code-6 result by createErrorResult.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.android.gms.internal.play_billing.zzca;
import com.calnerix.beautymirror.MainApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

public final class BillingManager implements PurchasesUpdatedCallback {
    /**
     * Set only by getInstance; volatile so that the double-checked locking there publishes a fully
     * constructed manager to other threads.
     */
    public static volatile BillingManager instance;
    public BillingHelper billingHelper;
    /**
     * Callbacks waiting for a connection, added by executeWhenReady; copy-on-write so that adds
     * from one thread don't disturb iteration on another.
     */
    public final CopyOnWriteArraySet listeners;
    public final CopyOnWriteArraySet pendingListeners;
    public volatile PlayBillingClient client;
    /**
     * Set true when executeWhenReady starts a connection and cleared when startConnection declines
     * one, so that queued callbacks don't each trigger a new startConnection.
     */
    public boolean connecting;
    public BillingClientWrapper purchaseQueue;
    public final ThreadPoolExecutor executor;
    /**
     * Context of the purchase in flight: onPurchasesUpdated reads this and the two SKU fields but
     * clears only the listener, so a later update with no new listener reports to nobody.
     */
    public PurchaseListener purchaseListener;
    public String pendingSku;
    public String pendingOldSku;
    public final Handler mainHandler;
    public boolean paused;
    public boolean closed;
    public Dialog errorDialog;
    public final RetryTask retryTask;
    public final DisconnectTask disconnectTask;

    /**
     * A null context falls back to AppStatics.application. Pending purchases are enabled, and this
     * manager is registered as the purchase-update callback, so every purchase result from the
     * client lands in onPurchasesUpdated.
     */
    public BillingManager(Application context) {
        this.pendingSku = null;
        this.pendingOldSku = null;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.listeners = new CopyOnWriteArraySet();
        this.pendingListeners = new CopyOnWriteArraySet();
        this.retryTask = new RetryTask(this, 0);
        this.disconnectTask = new DisconnectTask(this);
        AtomicLong threadCounter = new AtomicLong(1L);
        // One core thread that never times out (see the next line) and up to one extra thread that
        // idles out after 1 second; with an unbounded LinkedBlockingQueue, extra threads are
        // created only when the queue is full, which never happens.
        this.executor = new ThreadPoolExecutor(1, 2, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new CountingThreadFactory(2, threadCounter));
        this.executor.allowCoreThreadTimeOut(false);
        if (context == null) {
            context = AppStatics.application;
        }
        if (this.client == null) {
            synchronized (BillingManager.class) {
                if (this.client == null) {
                    BillingClientBuilder builder = new BillingClientBuilder(context);
                    builder.pendingPurchasesOptions = new PendingPurchasesOptions(15);
                    builder.pendingPurchasesEnabled = true;
                    builder.purchasesUpdatedCallback = this;
                    this.client = builder.build();
                }
            }
        }
    }

    /**
     * Turns any exception into a result with response code 6 whose debug message is just the
     * exception's simple class name; for example, an IllegalArgumentException yields debugMessage
     * "IllegalArgumentException". handlePurchase passes this to the purchase callback in place of
     * a client result.
     */
    public static BillingOutcome createErrorResult(Exception e) {
        BillingResultBuilder builder = BillingOutcome.newBuilder();
        builder.responseCode = 6;
        builder.debugMessage = e.getClass().getSimpleName();
        return builder.build();
    }

    /**
     * Lazy singleton with double-checked locking; the context is used only on the first call, and
     * later calls return the existing instance whatever they pass.
     */
    public static BillingManager getInstance(MainApplication context) {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager(context);
                }
            }
        }
        return BillingManager.instance;
    }

    /**
     * Runs the callback at once on the calling thread if the client is connected or ready.
     * Otherwise it parks the callback in listeners and, unless a connection is already flagged as
     * in progress, starts one with retry 0 for the given scene.
     */
    public final void executeWhenReady(int scene, ConnectedCallback callback) {
        PlayBillingClient client = this.client;
        if (client.connected || client.isReady()) {
            callback.onReady();
        } else {
            this.listeners.add(callback);
            if (!this.connecting) {
                this.connecting = true;
                this.startConnection(scene, 0);
            }
        }
    }

    /**
     * Finishes a completed purchase: non-consumable products are acknowledged and consumable ones
     * are consumed. Every path ends with acknowledgeCallback receiving a result, either from the
     * client or, on any exception, from createErrorResult after the exception is posted to the
     * queue's handler for reporting.
     */
    public final void handlePurchase(StorePurchase purchase, PurchaseListener listener, String sku, String oldSku) {
        PurchaseResultCallback acknowledgeCallback =
                new PurchaseResultCallback(listener, purchase, sku, oldSku);
        String[] ids = (String[]) purchase.getProducts().toArray(new String[0]);
        billingHelper.getClass();
        // Consumability is judged on the purchase's whole product-id array at once.
        if (!BillingHelper.isConsumable(ids)) {
            try {
                // optBoolean defaults to true here, so a purchase whose JSON lacks the key counts
                // as already acknowledged and gets an immediate code-0 result without calling the
                // client.
                if (!purchase.json.optBoolean("acknowledged", true)) {
                    String acknowledgeToken = purchase.getPurchaseToken();
                    if (acknowledgeToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    Prefix acknowledgeParams = new Prefix();
                    acknowledgeParams.purchaseToken = acknowledgeToken;
                    this.client.acknowledgePurchase(acknowledgeParams, new ViewInsetsListener(3, acknowledgeCallback));
                } else {
                    BillingResultBuilder resultBuilder = BillingOutcome.newBuilder();
                    resultBuilder.responseCode = 0;
                    acknowledgeCallback.onResult(resultBuilder.build());
                }
                return;
            } catch (Exception exc) {
                BillingClientWrapper queue = this.getPurchaseQueue();
                ((Handler) queue.handler).post(new ErrorReportTask(queue, 15, exc));
                acknowledgeCallback.onResult(createErrorResult(exc));
                return;
            }
        }

        try {
            String[] consumeIds = (String[]) purchase.getProducts().toArray(new String[0]);
            billingHelper.getClass();
            if (!BillingHelper.isConsumable(consumeIds)) {
                BillingResultBuilder resultBuilder = BillingOutcome.newBuilder();
                resultBuilder.responseCode = 0;
                acknowledgeCallback.onResult(resultBuilder.build());
                return;
            }

            String token = purchase.getPurchaseToken();
            if (token == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }

            ConsumeRequest consumeParams = new ConsumeRequest();
            consumeParams.purchaseToken = token;

            // The consume callback receives the ids and the same acknowledgeCallback, so the final
            // result reaches the same listener as in the acknowledge path.
            this.client.consumeAsync(new ConsumeCallback(1, this, consumeIds, acknowledgeCallback), consumeParams);
        } catch (Exception e) {
            BillingClientWrapper queue = getPurchaseQueue();
            ((Handler) queue.handler).post(new ErrorReportTask(queue, 15, e));
            acknowledgeCallback.onResult(createErrorResult(e));
        }
    }

    /**
     * Builds the wrapper only on first use: a main-looper handler for error reports, an activity
     * tracker registered on the application so it sees lifecycle events from then on, and one
     * queue each for "subs" and "inapp". Later calls return the same wrapper without registering
     * again.
     */
    public final BillingClientWrapper getPurchaseQueue() {
        if (this.purchaseQueue == null) {
            Application application = AppStatics.application;
            BillingHelper helper = this.billingHelper;
            BillingClientWrapper queue = new BillingClientWrapper();
            ActivityTracker tracker = new ActivityTracker();
            queue.activityTracker = tracker;
            Looper mainLooper = Looper.getMainLooper();
            queue.handler = new Handler(mainLooper);
            queue.billingHelper = helper;
            application.registerActivityLifecycleCallbacks(tracker);
            queue.subsQueue = new TypedPurchaseQueue("subs", queue);
            queue.inappQueue = new TypedPurchaseQueue("inapp", queue);
            this.purchaseQueue = queue;
        }
        return this.purchaseQueue;
    }

    /**
     * Launches the billing flow for one product on the activity. The offer token defaults to the
     * one in the product's own offer details and is overridden by a non-blank offerToken argument.
     * A non-blank accountId is carried as the old purchase token, and a non-blank extraValue is
     * attached to the product. Every validation error is thrown as IllegalArgumentException before
     * the client is called.
     */
    public final void launchBillingFlow(Activity activity, ProductInfo params, String offerToken, String accountId, String extraValue) {
        String oldSku;
        billingHelper.getClass();
        ArrayList<ProductParams> product = new ArrayList<>();
        ProductParamsBuilder builder = new ProductParamsBuilder(14);
        builder.productInfo = params;
        if (params.getOfferDetails() != null) {
            params.getOfferDetails().getClass();
            oldSku = params.getOfferDetails().offerToken;
            if (oldSku != null) {
                builder.offerToken = oldSku;
            }
        }

        boolean blankOfferToken = TextChecks.isBlank(offerToken);
        if (!blankOfferToken) {
            if (TextUtils.isEmpty(offerToken)) {
                throw new IllegalArgumentException("offerToken can not be empty");
            }

            builder.offerToken = offerToken;
        }

        if (!TextChecks.isBlank(extraValue)) {
            billingHelper.getClass();
            ProductParamsExtra extra = new ProductParamsExtra();
            extra.value = extraValue;
            builder.extra = extra;
        }

        product.add(new ProductParams(builder));
        // optional starts true, so the guard just before launching passes even when no old
        // purchase token is given.
        SubscriptionUpdateBuilder oldSkuBuider = new SubscriptionUpdateBuilder();
        oldSkuBuider.optional = true;
        ArrayList productList = new ArrayList(product);
        // The external transaction id is always null in these checks, so the "not both" check
        // cannot fail, and the "must be provided" check fails only if accountId is empty.
        if (!TextChecks.isBlank(accountId)) {
            byte hasOldPurchase = 0;
            if (!TextUtils.isEmpty(accountId) || !TextUtils.isEmpty((CharSequence) null)) {
                hasOldPurchase = 1;
            }

            boolean hasExternalId = !TextUtils.isEmpty((CharSequence) null);
            if (hasOldPurchase != 0 && hasExternalId) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }

            if (hasOldPurchase == 0 && !hasExternalId) {
                throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");
            }

            SubscriptionUpdate update = new SubscriptionUpdate();
            update.oldPurchaseToken = accountId;
            // The replacement builder carries accountId as the old purchase token, which then
            // counts as old purchase information in the checks below.
            oldSkuBuider = new SubscriptionUpdateBuilder();
            oldSkuBuider.oldPurchaseToken = update.oldPurchaseToken;
        }

        // Ensures the activity has a non-null Intent before the flow is launched.
        if (activity.getIntent() == null) {
            activity.setIntent(new Intent());
        }

        PlayBillingClient client = this.client;
        BillingFlowRequest flowParams = new BillingFlowRequest(0);
        if (productList.isEmpty()) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }

        boolean containsProrationInfo;
        int index;
        Object entry;

        // Every entry must be non-null; with the single product added above, this loop runs once.
        for (index = 0; index < productList.size(); index++) {
            entry = productList.get(index);
            if ((ProductParams) entry == null) {
                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
            }
        }

        // True when the first product's JSON has a non-empty packageName; optString treats a
        // missing key as empty.
        flowParams.hasPackageName = !((ProductParams) productList.get(0)).productInfo.json.optString("packageName").isEmpty();
        byte hasOldPurchaseToken = 0;
        if (!TextUtils.isEmpty(oldSkuBuider.oldPurchaseToken) || !TextUtils.isEmpty((CharSequence) null)) {
            hasOldPurchaseToken = 1;
        }

        containsProrationInfo = !TextUtils.isEmpty((CharSequence) null);
        if (hasOldPurchaseToken != 0 && containsProrationInfo) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }

        if (oldSkuBuider.optional || hasOldPurchaseToken != 0 || containsProrationInfo) {
            SubscriptionUpdate update = new SubscriptionUpdate();
            update.oldPurchaseToken = oldSkuBuider.oldPurchaseToken;
            flowParams.subscriptionUpdate = update;
            flowParams.extraItems = new ArrayList();
            flowParams.productParamsList = zzca.r(productList);
            client.launchBillingFlow(activity, flowParams);
            billingHelper.getClass();
        } else {
            throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");
        }
    }

    /**
     * An empty id list short-circuits: the listener receives a code-0 result and two empty lists
     * without the client being touched. Otherwise each id becomes one query, typed "subs" if
     * PurchaseHelper lists it as a subscription id and "inapp" otherwise. For example, ["a","b"]
     * where only "b" is a subscription gives (a, inapp) and (b, subs). The listener then gets the
     * client's asynchronous answer.
     */
    public final void querySkuDetails(ArrayList list, ProductDetailsCallback listener) {
        if (list.isEmpty()) {
            BillingResultBuilder builder = BillingOutcome.newBuilder();
            builder.responseCode = 0;
            BillingOutcome result = builder.build();
            listener.onProductDetailsResponse(result, new ProductQueryResult(new ArrayList(), new ArrayList()));
        } else {
            PlayBillingClient toQuerySKUClient = this.client;

            ArrayList products = new ArrayList();
            int i = 0;
            for (int count = list.size(); i < count; ++i) {
                String type = (String) list.get(i);
                this.billingHelper.getClass();
                String queryType = PurchaseHelper.getSubscriptionIds().contains(type) ? "subs" : "inapp";
                ProductQueryBuilder builder = new ProductQueryBuilder(2);
                builder.productId = type;
                builder.productType = queryType;
                products.add(builder.build());
            }
            ProductQueryParamsBuilder params = new ProductQueryParamsBuilder(19, false);
            params.setProducts(products);
            toQuerySKUClient.queryProductDetailsAsync(params.build(), listener);
        }
    }

    /**
     * Connects only while retry is 0 or 1 and the manager is not closed, logging an analytics
     * event named after the scene first. The client reports back to a BillingConnectionListener
     * that carries scene and retry. In any other case connecting is cleared and false is returned;
     * for example, retry 2 returns false without contacting the client. A scene with no mapped
     * index throws NoMatchingBranchException before anything is logged.
     */
    public final boolean startConnection(int scene, int retry) {
        if (retry <= 1) {
            if (!this.closed) {
                this.billingHelper.getClass();
                AnalyticsQrHelper analytics = AnalyticsQrHelper.getInstance();
                int sceneIndex = ConnectScenes.ordinal(scene);
                String event;
                if (sceneIndex == 0) {
                    event = "billing_init_connection";
                } else if (sceneIndex == 1) {
                    event = "billing_query_connection";
                } else if (sceneIndex == 2) {
                    event = "billing_purchase_connection";
                } else {
                    throw new NoMatchingBranchException(0, 0);
                }
                analytics.getClass();
                AnalyticsQrHelper.logEvent(null, event);
                this.client.startConnection(new BillingConnectionListener(this, scene, retry));
                return true;
            }
        }

        this.connecting = false;
        return false;
    }

    /**
     * Reuses the current dialog while it is showing and otherwise creates a new one, then sets the
     * description text. Code -1 gives the network error and code 0 the store-unavailable message.
     * Other codes go by the result's response code: 12 gives the network error, 3 or -2 the
     * outdated-store message, and anything else, or a null result, the query error. Any exception
     * in this method is swallowed.
     */
    public final void showErrorDialog(Activity activity, BillingOutcome result, int code) {
        try {
            Dialog dialog = this.errorDialog;
            if (dialog == null || !dialog.isShowing()) {
                this.billingHelper.getClass();
                errorDialog = BillingHelper.createErrorDialog(activity);
            }

            BillingHelper helper = this.billingHelper;
            Dialog shownDialog = this.errorDialog;
            helper.getClass();
            TextView description = (TextView) shownDialog.findViewById(R.id.error_desc);
            if (description != null) {
                if (code == -1) {
                    description.setText(R.string.billing_base_network_error);
                } else if (code == 0) {
                    description.setText(R.string.billing_base_playstore_unavailable);
                } else if (result != null) {
                    int responseCode = result.responseCode;
                    if (responseCode == 12) {
                        description.setText(R.string.billing_base_network_error);
                    } else if (responseCode != 3 && responseCode != -2) {
                        description.setText(R.string.billing_base_query_error);
                    } else {
                        description.setText(R.string.billing_base_playstore_outdate);
                    }
                } else {
                    description.setText(R.string.billing_base_query_error);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Captures the listener and pending SKUs, then clears the listener so it serves this one
     * update only. On code 0 with a non-null list, each purchase is first finished or reported as
     * pending, then grouped by type and handed to its queue. A non-zero code triggers
     * onPurchaseFailed.
     */
    @Override
    public final void onPurchasesUpdated(BillingOutcome billingResult, List list) {
        int code = billingResult.responseCode;
        PurchaseListener listener = this.purchaseListener;
        String sku = this.pendingSku;
        String oldSku = this.pendingOldSku;
        this.purchaseListener = null;
        if (code == 0 && list != null) {

            for (StorePurchase purchase : (List<StorePurchase>) list) {
                String[] ids = (String[]) purchase.getProducts().toArray(new String[0]);
                int paymentState = purchase.getPurchaseState();
                billingHelper.getClass();
                boolean isConsumable = BillingHelper.isConsumable(ids);
                // Maps purchase state to a status. State 2 gives 3, which reports pending; state 1
                // gives 2 for consumables and 1 otherwise; any other state gives 4 and is ignored.
                // For example, a completed non-consumable has state 1 and status 1, so it goes to
                // handlePurchase.
                int status = paymentState == 2 ? 3 : (paymentState == 1 ? (isConsumable ? 2 : 1) : 4);
                if (status == 1 || status == 2) {
                    this.handlePurchase(purchase, listener, sku, oldSku);
                } else if (status == 3 && listener != null) {
                    listener.onPurchasePending(purchase.getProducts());
                }
            }

            try {
                ArrayList subsPurchases = new ArrayList();
                ArrayList inappsPurchases = new ArrayList();

                // A purchase counts as a subscription if any of its product ids is a subscription
                // id. Only otherwise is it checked against the in-app and extra in-app id lists,
                // and a purchase matching neither goes to no queue.
                nextPurchase:
                for (StorePurchase purchase : (List<StorePurchase>) list) {
                    for (Object id : purchase.getProducts()) {
                        billingHelper.getClass();
                        if (PurchaseHelper.getSubscriptionIds().contains((String) id)) {
                            subsPurchases.add(purchase);
                            continue nextPurchase;
                        }
                    }
                    for (Object id : purchase.getProducts()) {
                        billingHelper.getClass();
                        ArrayList knownIds = new ArrayList();
                        knownIds.addAll((Collection) PurchaseHelper.inappIds);
                        knownIds.addAll((Collection) PurchaseHelper.extraInappIds);
                        if (knownIds.contains((String) id)) {
                            inappsPurchases.add(purchase);
                            break;
                        }
                    }
                }

                // Each non-empty group is enqueued and flushed at once on its typed queue; an
                // exception here is only posted for reporting, since handlePurchase has already
                // run for these purchases.
                if (!subsPurchases.isEmpty()) {
                    TypedPurchaseQueue subsQueue = getPurchaseQueue().queueFor("subs");
                    subsQueue.enqueue(subsPurchases);
                    subsQueue.flush();
                }

                if (!inappsPurchases.isEmpty()) {
                    TypedPurchaseQueue inappQueue = getPurchaseQueue().queueFor("inapp");
                    inappQueue.enqueue(inappsPurchases);
                    inappQueue.flush();
                }
            } catch (Exception e) {
                BillingClientWrapper queue = getPurchaseQueue();
                ((Handler) queue.handler).post(new ErrorReportTask(queue, 15, e));
            }
        }

        billingHelper.getClass();
        String tag = PurchaseHelper.tag;
        // Only a non-zero code reaches the listener here, because successes go through
        // handlePurchase or onPurchasePending; code 0 with a null list produces no callback at
        // all.
        if (listener != null && code != 0) {
            listener.onPurchaseFailed();
        }
    }
}
