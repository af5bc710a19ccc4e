// Stand-in for the Play Billing Library: which products to ask for; the stand-in offers none.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {
    public static class Builder {
        public Builder setSkusList(List<String> skus) {
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams();
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
