// Stand-in for the Play Billing Library: which purchase to acknowledge.
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    public static class Builder {
        public Builder setPurchaseToken(String purchaseToken) {
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams();
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
