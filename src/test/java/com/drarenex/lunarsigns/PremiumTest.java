/*
 * Robolectric tests that open DayInfoActivity and drive its menu popup, its purchase listener, the
 * rate item, the ad container, the privacy options item and the interstitial page-view counter,
 * checking toasts, preferences and started intents. Each test starts in the UTC zone with the
 * first-run flag cleared, and the host zone is put back afterwards. The helpers open the activity,
 * reopen the menu to fetch one item, idle the main looper before reading the latest toast, and
 * pass a purchase built from raw JSON straight to onPurchasesUpdated.
 */
package com.drarenex.lunarsigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.drarenex.billing.Security;
import com.google.android.gms.ads.AdView;
import com.google.android.ump.UserMessagingPlatform;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Collections;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Premium, rating, ads and consent, each walked from the day screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    /**
     * This is read when JUnit builds the test instance, before notFirstRun runs, so it holds the
     * host's zone for restoreZone.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void notFirstRun() {
        // Under UTC the consent test expects the privacy options item to be hidden; that test
        // switches to Europe/Berlin itself for the other case.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        AppPreferences.setIsFirstRun(app, false);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private DayInfoActivity open() {
        // setup() runs create, start, post-create, resume and visible, so the returned activity is
        // resumed and showing.
        return Robolectric.buildActivity(DayInfoActivity.class).setup().get();
    }

    private View menuItem(DayInfoActivity a, int id) {
        // Each call opens the menu again and reads from the newest popup, which is why the upgrade
        // test sees a premium change after reopening.
        a.findViewById(R.id.button_menu).performClick();
        return shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private static String latestToast() {
        // Toasts posted to the main looper only appear once it idles, so reading first could
        // return an older toast.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void report(DayInfoActivity a, int state) throws Exception {
        // state is pasted in unquoted, so it becomes the raw purchaseState number in the JSON that
        // Purchase parses.
        String json = "{\"productId\":\"premium\",\"purchaseState\":" + state
                + ",\"purchaseToken\":\"t\",\"acknowledged\":true}";
        // This calls the listener as the billing client would after a flow, with an OK result and
        // a one-item list.
        a.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(),
                Collections.singletonList(new Purchase(json, "c2lnbmF0dXJl")));
    }

    @Test
    public void upgradeGoesThroughBillingWhichAnswersUnpaid() {
        DayInfoActivity a = open();
        View premium = menuItem(a, R.id.mi_premium);
        assertTrue(premium.isEnabled());
        // The premium item opens a confirmation dialog; its positive button starts the billing
        // flow, which here ends in the errItemNotFound toast and leaves premium off.
        premium.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(a.getText(R.string.errorMsg) + a.getString(R.string.errItemNotFound), latestToast());
        assertFalse(AdsSupportedApp.isPremium(app));

        // Setting premium directly and then reopening the menu must disable the item.
        AdsSupportedApp.setPremium(app, true);
        assertFalse(menuItem(a, R.id.mi_premium).isEnabled());
    }

    @Test
    public void reportedPurchasesAreCheckedAndTheirStatesShown() throws Exception {
        DayInfoActivity a = open();
        // Raw state 0 is rejected as an invalid purchase, 2 is reported as pending and 1 as
        // unknown; none of them turns premium on.
        report(a, 0);
        assertEquals(a.getText(R.string.errorMsg) + a.getString(R.string.errInvalidPurchase), latestToast());
        assertFalse(AdsSupportedApp.isPremium(app));
        report(a, 2);
        assertEquals("Purchase is Pending. Please complete Transaction", latestToast());
        report(a, 1);
        assertEquals("Purchase Status Unknown", latestToast());
        assertFalse(AdsSupportedApp.isPremium(app));
        // A cancel arrives with a null list, so the listener must check the code before it reads
        // the list.
        a.onPurchasesUpdated(BillingResult.newBuilder()
                .setResponseCode(BillingResponseCode.USER_CANCELED).build(), null);
        assertEquals(a.getString(R.string.errPurchaseCanceled), latestToast());
    }

    @Test
    public void signatureCheckAcceptsOnlyTheKeysSignature() throws Exception {
        // A new 1024-bit RSA pair signs the JSON with SHA1withRSA; the signature and the public
        // key are Base64 text, the form verifyPurchase takes.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update("{\"productId\":\"premium\"}".getBytes(StandardCharsets.UTF_8));
        String signature = Base64.getEncoder().encodeToString(signer.sign());
        String key = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());

        assertTrue(Security.verifyPurchase(key, "{\"productId\":\"premium\"}", signature));
        // The same signature fails on altered JSON, on another key string and on an empty key;
        // each must return false, since a throw would fail the test.
        assertFalse(Security.verifyPurchase(key, "{\"productId\":\"premium2\"}", signature));
        assertFalse(Security.verifyPurchase("bm8ga2V5", "{\"productId\":\"premium\"}", signature));
        assertFalse(Security.verifyPurchase("", "{\"productId\":\"premium\"}", signature));
    }

    @Test
    public void rateOpensTheStorePage() {
        DayInfoActivity a = open();
        menuItem(a, R.id.mi_rate).performClick();
        // getNextStartedActivity removes and returns the next recorded intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.drarenex.lunarsigns",
                intent.getDataString());
    }

    @Test
    public void bannerUnlessPremium() {
        ViewGroup ads = open().findViewById(R.id.ad_container);
        assertTrue(ads.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, ads.getChildAt(0).getVisibility());

        // A fresh activity opened after premium is set must leave the container empty.
        AdsSupportedApp.setPremium(app, true);
        ads = open().findViewById(R.id.ad_container);
        assertEquals(0, ads.getChildCount());
    }

    @Test
    public void consentIsAskedInEuropeAndPrivacyOptionsOffered() {
        assertEquals(View.GONE, menuItem(open(), R.id.mi_gdpr).getVisibility());

        // Under Europe/Berlin, once the looper idles, ads may be requested and the privacy item
        // shows; tapping it still leaves an AdView in the container.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        DayInfoActivity a = open();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UserMessagingPlatform.getConsentInformation(a).canRequestAds());
        View gdpr = menuItem(a, R.id.mi_gdpr);
        assertEquals(View.VISIBLE, gdpr.getVisibility());
        gdpr.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ViewGroup) a.findViewById(R.id.ad_container)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void interstitialAfterThresholdOfPageViews() {
        ActivityController<DayInfoActivity> controller =
                Robolectric.buildActivity(DayInfoActivity.class).setup();
        // The loop clicks threshold minus one times, 4 with the value 5, and the pause must leave
        // a stored counter of 4.
        assertEquals(5, RemoteConfig.interstitialAdTreshold);
        View today = controller.get().findViewById(R.id.button_today);
        for (int i = 1; i < RemoteConfig.interstitialAdTreshold; i++) {
            today.performClick();
        }
        controller.pause();
        assertEquals(RemoteConfig.interstitialAdTreshold - 1, AppPreferences.getPageViewCounter(app));

        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Two more clicks pass the threshold; after the next pause the counter is back to 0 and
        // the last ad day is today's day of year.
        today.performClick();
        today.performClick();
        controller.pause();
        assertEquals(0, AppPreferences.getPageViewCounter(app));
        assertEquals(LocalDate.now().getDayOfYear(), AppPreferences.getLastAdSeenDate(app));
    }
}
