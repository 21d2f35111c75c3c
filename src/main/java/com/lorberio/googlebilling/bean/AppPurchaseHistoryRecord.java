package com.lorberio.googlebilling.bean;

import java.util.List;

/**
 * A purchase once seen on this device, kept after Google Play stops returning it.
 */
public class AppPurchaseHistoryRecord {
    public List<String> products;
    public long purchaseTime;
    public String purchaseToken;
}
