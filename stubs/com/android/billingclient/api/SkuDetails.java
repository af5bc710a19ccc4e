// Stand-in for the Play Billing Library: a product offered for sale; the stand-in offers none.
package com.android.billingclient.api;

public class SkuDetails { }
