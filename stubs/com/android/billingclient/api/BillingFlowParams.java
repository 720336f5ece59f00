// Stand-in for the Play Billing Library's BillingFlowParams.
package com.android.billingclient.api;

import java.util.List;

/**
 * Builders here keep whatever they are given, even a null or empty product list, where the Play
 * Billing Library's build() throws when product details are missing.
 */
public class BillingFlowParams {

    public static class ProductDetailsParams {
        private final ProductDetails productDetails;

        ProductDetailsParams(ProductDetails productDetails) {
            this.productDetails = productDetails;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private ProductDetails productDetails;

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams(productDetails);
            }
        }
    }

    public static class Builder {
        private List<ProductDetailsParams> paramsList;

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> paramsList) {
            this.paramsList = paramsList;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(paramsList);
        }
    }

    private final List<ProductDetailsParams> paramsList;

    BillingFlowParams(List<ProductDetailsParams> paramsList) {
        this.paramsList = paramsList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
