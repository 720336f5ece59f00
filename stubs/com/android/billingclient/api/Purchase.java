// Stand-in for the Play Billing Library's Purchase.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * Holds one product each and lacks the library's PurchaseState.UNSPECIFIED_STATE (0).
 */
public class Purchase {

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final String productId;
    private final int purchaseState;

    Purchase(String productId, int purchaseState) {
        this.productId = productId;
        this.purchaseState = purchaseState;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
