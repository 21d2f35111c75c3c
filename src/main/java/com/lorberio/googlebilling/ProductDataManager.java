package com.lorberio.googlebilling;

import android.app.Application;
import android.util.Pair;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.google.gson.reflect.TypeToken;
import com.lorberio.googlebilling.bean.AppPurchase;
import com.lorberio.googlebilling.bean.AppPurchaseHistoryRecord;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds, per product type, the product details and the purchases Google Play last reported. The
 * purchases are saved through the config, so the state is known before the first query returns,
 * and every purchase once seen stays in the history, which Play Billing no longer serves.
 */
public class ProductDataManager {
    private static final Type LIST_TYPE = new TypeToken<ArrayList<AppPurchase>>() {}.getType();

    private final BillingConfig config;
    private final Map<String, ArrayList<AppSkuDetails>> details = new HashMap<>();
    private final Map<String, ArrayList<AppPurchase>> purchases = new HashMap<>();
    private final Map<String, ArrayList<AppPurchase>> history = new HashMap<>();

    public ProductDataManager(Application application, BillingConfig config) {
        this.config = config;
        for (String type : new String[]{BillingClient.ProductType.SUBS, BillingClient.ProductType.INAPP}) {
            purchases.put(type, read("purchase_list_" + type));
            history.put(type, read("purchase_history_" + type));
        }
    }

    @SuppressWarnings("unchecked")
    private ArrayList<AppPurchase> read(String key) {
        Object saved = config.readDataByKey(key, LIST_TYPE);
        return saved == null ? new ArrayList<>() : (ArrayList<AppPurchase>) saved;
    }

    private void save(String type) {
        config.saveDataByKey("purchase_list_" + type, purchases.get(type));
        config.saveDataByKey("purchase_history_" + type, history.get(type));
    }

    public synchronized ArrayList<AppSkuDetails> getAppSkuDetailsList(String type) {
        ArrayList<AppSkuDetails> list = details.get(type);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public synchronized void updateProductDetails(String type, List<ProductDetails> productDetailsList) {
        ArrayList<AppSkuDetails> list = new ArrayList<>();
        for (ProductDetails productDetails : productDetailsList) {
            list.add(new AppSkuDetails(productDetails));
        }
        details.put(type, list);
    }

    /**
     * The owned purchases of the type become exactly this list.
     */
    public synchronized void updatePurchase(String type, List<Purchase> purchaseList) {
        purchases.get(type).clear();
        mergePurchase(type, purchaseList);
    }

    /**
     * Each purchase is added, or replaces the one with its token.
     */
    public synchronized void mergePurchase(String type, List<Purchase> purchaseList) {
        for (Purchase purchase : purchaseList) {
            for (ArrayList<AppPurchase> list : Arrays.asList(purchases.get(type), history.get(type))) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).purchaseToken.equals(purchase.getPurchaseToken())) {
                        list.remove(i);
                    }
                }
                list.add(new AppPurchase(purchase));
            }
        }
        save(type);
    }

    /**
     * The purchases naming any of the product ids; with no ids, all of the type.
     */
    private static <T extends AppPurchaseHistoryRecord> List<T> find(List<T> list, String... productIds) {
        List<T> found = new ArrayList<>();
        for (T purchase : list) {
            if (productIds.length == 0 || !Collections.disjoint(purchase.products, Arrays.asList(productIds))) {
                found.add(purchase);
            }
        }
        return found;
    }

    public synchronized List<AppPurchase> findPurchaseList(String type, String... productIds) {
        return find(purchases.get(type), productIds);
    }

    public synchronized List<AppPurchaseHistoryRecord> findPurchaseHistoryList(String type, String... productIds) {
        return new ArrayList<>(find(history.get(type), productIds));
    }

    /**
     * ACTIVE when a paid subscription renews, CANCELLED_VALID when it is paid but will not renew.
     */
    public synchronized Pair<SubsState, List<String>> getSubsStatus(String... productIds) {
        SubsState state = SubsState.NONE;
        List<String> products = new ArrayList<>();
        for (AppPurchase purchase : findPurchaseList(BillingClient.ProductType.SUBS, productIds)) {
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                products.addAll(purchase.products);
                if (purchase.autoRenewing) {
                    state = SubsState.ACTIVE;
                } else if (state == SubsState.NONE) {
                    state = SubsState.CANCELLED_VALID;
                }
            }
        }
        return Pair.create(state, products);
    }

    /**
     * ACTIVE when a paid purchase is owned; otherwise the config judges the history.
     */
    public synchronized Pair<InAppState, List<String>> getInAppStatus(String... productIds) {
        List<String> products = new ArrayList<>();
        for (AppPurchase purchase : findPurchaseList(BillingClient.ProductType.INAPP, productIds)) {
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                products.addAll(purchase.products);
            }
        }
        if (!products.isEmpty()) {
            return Pair.create(InAppState.ACTIVE, products);
        }
        return config.inAppStatusJudge(findPurchaseHistoryList(BillingClient.ProductType.INAPP, productIds));
    }

    public void noFatalException(Exception exception) {
        config.noFatalException(exception);
    }
}
