// Stand-in for the Google Mobile Ads SDK: the status passed when initializing completes.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus { }
