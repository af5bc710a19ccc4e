/*
 * Shows the guidance for one chosen day as generated HTML in a WebView, and keeps that day in step
 * with swipes, a today button, an inline calendar and a calendar dialog. Every date change goes
 * through mCalendar and then updateCurrentDayInfo. That method builds a cache stamp and either
 * reuses cached HTML or builds the page on a background thread, then hands it to updateWebView on
 * the UI thread. A generation counter there drops results that an older request produced.
 * Alongside this, the activity runs a one-time premium purchase through the billing client and
 * shows banner and interstitial ads, gated by premium status and by consent. It also keeps its
 * popup menu and dialogs in a weak list for bulk dismissal, and runs a timer that refreshes the
 * relative-day header. onCreate decides between the first-run welcome dialog and setting up ads at
 * once; onResume then applies any date passed in the intent, shows the welcome dialog and renders.
 */
package com.drarenex.lunarsigns;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.os.LocaleListCompat;
import androidx.core.splashscreen.SplashScreen;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.drarenex.billing.Security;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements PurchasesUpdatedListener because the billing clients built in onCreate and purchase()
 * pass this activity to setListener, so purchase results from the billing flow arrive in
 * onPurchasesUpdated.
 */
public class DayInfoActivity
        extends AppCompatActivity
        implements PurchasesUpdatedListener {

    /**
     * Size of the date icon drawn on the calendar action button; onCreate converts it to pixels
     * once and stores it in actionButtonIconSizePx.
     */
    private static final float ACTION_BUTTON_ICON_SIZE_DP = 32f;
    /**
     * Millisecond factors used to turn a calendar time of day into an offset that can be compared
     * with the daylight-saving amount, and to turn the raw zone offset into minutes for the cache
     * stamp.
     */
    private static final long HOUR_IN_MILISECONDS = 60 * 60 * 1000;
    private static final long MINUTE_IN_MILISECONDS = 60 * 1000;
    private static final long SECOND_IN_MILISECONDS = 60;
    /**
     * Bundle key under which onSaveInstanceState stores the shown date in epoch millis; onCreate
     * restores it only when the stored value is positive.
     */
    private static final String SAVED_STATE_CALENDAR = "LittleCalendar.DateValue";
    /**
     * Delay before the first banner request when ads are set up from initAds; the consent-form
     * path passes 0 and requests at once.
     */
    private static final int ADS_REQUEST_DELAY_MS = 500;

    /**
     * Product id that initiatePurchase queries and that handlePurchases looks for in each
     * purchase's SKU list; purchases without it are ignored.
     */
    static final String SKU_PREMIUM = "premium";
	/**
	 * Every activities line ends up holding this many icons: the guards stop adding real icons at
	 * this count, and padActivitiesBuilder fills the rest with blank ones.
	 */
	private static final int MAX_ACTIVITIES_COUNT = 4;

	/**
	 * Static, so it outlives a single activity instance (for example across recreate); it maps a
	 * stamp from createStamp to the finished HTML for that day. Every read, write and clear
	 * happens inside synchronized (cache), because the render thread and the UI thread both use
	 * it.
	 */
	private static final LimitedHashMap<String, String> cache =
            new LimitedHashMap<String, String>(100);

    /**
     * getAndSet in initializeMobileAdsSdk makes MobileAds.initialize start at most once per
     * activity instance, even though several ad paths call it.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    /**
     * One-shot guard in loadBannerAds, so a banner is requested only once per activity instance,
     * however often the consent and init paths run.
     */
    private final AtomicBoolean areAdsLoaded = new AtomicBoolean(false);
    /**
     * attachBaseContext uses this so that the stored language is applied only on the first attach
     * of this instance.
     */
    private final AtomicBoolean languageIsLoaded = new AtomicBoolean(false);
    /**
     * Holds weak references so that registered dialogs and popups are not kept alive after they
     * close; dismissRegisteredPopups walks the list, dismisses what is left and clears it.
     */
    private final ArrayList<WeakReference<Object>> popups = new ArrayList<>();
    /**
     * Render generation: each new page request in updateCurrentDayInfo increments it, and
     * updateWebView shows a result only when its id still equals the current value.
     */
    private final AtomicInteger mUpdateThreadCounter = new AtomicInteger(0);
    /**
     * Stamp of the page now shown in the WebView. Empty means no page counts as shown, so the next
     * updateCurrentDayInfo renders again even for the same day.
     */
    private String currentStamp = "";
    private TextView mCurrentDateHeader;
    private TextView mCurrentDate;
    private FloatingActionButton mNowButton;
    private ProgressBar mProgressBar;
    private LittleCalendar mCalendar;
    private AdView mAdView;
    private int actionButtonIconSizePx;
    private InterstitialAd mInterstitialAd;
    /**
     * Page views counted toward the next interstitial; onResume loads it from preferences and
     * onPause saves it.
     */
    private int pageViewsCounter = 0;
    /**
     * Day of year on which the last interstitial was shown; displayInterstitialAd stops counting
     * views on that day.
     */
    private int lastAdSeenDate = 0;
    private BillingClient mBillingClient;
    /**
     * Set only when handlePurchases sees an acknowledged premium purchase; it enables the consume
     * menu item and is the purchase that consumePurchase consumes.
     */
    private Purchase mPurchase;
    private WebView mWebView;
    private WelcomeDialogContent dgContent;
    /**
     * Set on first run in onCreate and cleared with getAndSet in onResume, so the welcome dialog
     * shows once; while it is pending, ad setup waits until the dialog is dismissed.
     */
    private final AtomicBoolean showWelcomeDialog = new AtomicBoolean(false);
    /**
     * Called back by acknowledgePurchase in handlePurchases. On OK it marks the app premium and
     * hides the banner, and shows the thank-you dialog only when setPremium returns true.
     */
    AcknowledgePurchaseResponseListener ackPurchase = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                boolean status = AdsSupportedApp.setPremium(getApplicationContext(), true);
                hideAds(mAdView);

                if (status) {
                    showThankYouDialog();
                }
            }
        }
    };
    private ConsentInformation consentInformation;
    private ImageButton mCalendarBackButton;
    private ImageButton mMenuButton;
    private ImageButton mHelpButton;
    private ImageButton mFilterButton;
    private FloatingActionButton mCalendarButton;
    private CalendarView mCalendarView;
    /**
     * Date picked in the calendar dialog, in millis; it is written into mCalendar only when the
     * dialog's OK button is pressed.
     */
    private long calendarViewSelectedDate;
    private TopicAdapter mFilterAdapter;
    private RecyclerView mFilterList;
    /**
     * Day offset the header and today button were last drawn for. It starts at Integer.MAX_VALUE
     * so the first comparison in updateCurrentDayHeaderAndTodayButton differs for any ordinary day
     * offset.
     */
    private int inDays = Integer.MAX_VALUE;
    /**
     * Lock for the compare-and-update of inDays in updateCurrentDayHeaderAndTodayButton.
     */
    private final Object inDaysLock = new Object();
    private Timer refreshTimer;
    /**
     * Period of the refresh timer; each tick checks whether the day offset has changed, for
     * example after midnight.
     */
    private int REFRSH_TIMER_PERIOD_IN_MS = 1000;

    /**
     * Allows dragging filter rows up, down and sideways, with swipe directions set to 0, so rows
     * can be reordered but never swiped away.
     */
    ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END, 0) {
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView,
                              @NonNull RecyclerView.ViewHolder source,
                              @NonNull RecyclerView.ViewHolder target) {
            // The adapter positions of the dragged row and the row under it are passed to
            // swapItems, which reorders the topics. Returning false means ItemTouchHelper does not
            // call onMoved, because the swap has already happened here.
            int sourceIndex = source.getAdapterPosition();
            int targetIndex = target.getAdapterPosition();

            ((TopicAdapter)recyclerView.getAdapter()).swapItems(sourceIndex, targetIndex);

            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }
    };

    /**
     * Opens the day screen in place of the start screen's task, so Back leaves the app.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DayInfoActivity.class);
        // CLEAR_TASK only works together with NEW_TASK, and NEW_TASK also lets a non-activity
        // context start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reset here, but onResume reloads the stored counter before any view can be counted.
        pageViewsCounter = 0;
        // The splash screen must be installed before super.onCreate so that it can hand over from
        // the launch theme correctly.
        SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        // Reads the interstitial threshold early so that later ad decisions see a configured
        // value.
        initRemoteConfig();

		actionButtonIconSizePx = toPx(ACTION_BUTTON_ICON_SIZE_DP);

        // Drawing the system bar backgrounds, with translucency cleared, lets the status and
        // navigation bars take the header color.
        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.setStatusBarColor(getResources().getColor(R.color.headerBgColor));
        getWindow().setNavigationBarColor(getResources().getColor(R.color.headerBgColor));

        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        setContentView(R.layout.dayinfo_activity);

        // On first run the flag is flipped at once and ads wait until the welcome dialog shown
        // from onResume is dismissed; on later runs ads are set up right away.
        if (AppPreferences.getIsFirstRun(getApplicationContext(), true, false)) {
            AppPreferences.setIsFirstRun(getApplicationContext(), false);
            showWelcomeDialog.set(true);
        } else {
            initAds();
        }

        mCurrentDateHeader = findViewById(R.id.current_date_header);
        mCurrentDate = findViewById(R.id.current_date);
        mProgressBar = findViewById(R.id.progressbar);

        mWebView = findViewById(R.id.webview);
        // A transparent background lets the layout behind show through the generated page.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        CustomWebViewClient client = new CustomWebViewClient();
        client.setEventsListener(new CustomWebViewClient.OnEventsListener() {
            public void OnEvent(String name) { }
            // The page is loaded into a hidden WebView with a progress bar showing; once the
            // document loads, this reverses both so that a half-drawn page is never seen.
            public void OnDocumentLoaded() {
                if (mWebView != null) {
                    mWebView.setVisibility(View.VISIBLE);
                }
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                }
            }
        });
        mWebView.setWebViewClient(client);

        // A left swipe moves one day forward and a right swipe one day back. Each also moves the
        // inline calendar, renders the new day and counts a page view toward the interstitial.
        mWebView.setOnTouchListener(new OnSwipeTouchListener(this) {
            public void onSwipeLeft() {
                mCalendar.addDay();
                updateCalendarView(false);
                updateCurrentDayInfo();
                displayInterstitialAd();
            }
            public void onSwipeRight() {
                mCalendar.substractDay();
                updateCalendarView(false);
                updateCurrentDayInfo();
                displayInterstitialAd();
            }
        });

        mMenuButton = findViewById(R.id.button_menu);
        mMenuButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showPopupMenu();
            }
        });

        mHelpButton = findViewById(R.id.button_help);
        mHelpButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showHelpDialog();
            }
        });

        mFilterButton = findViewById(R.id.button_filter);
        mFilterButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showFilterDialog();
            }
        });

        // The calendar gets the drawable it uses to paint the date icon for the calendar button;
        // after a configuration change, the saved date is restored.
        mCalendar = LittleCalendar.create(getDrawable(R.drawable.icon_navi_calendar));
        if (savedInstanceState != null) {
            long date = savedInstanceState.getLong(SAVED_STATE_CALENDAR);
            if (date > 0)
                mCalendar.setDate(date);
        }
        mNowButton = findViewById(R.id.button_today);
        // Resets to today and runs the same update path as a swipe; the button is hidden while
        // today is already shown.
        mNowButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mCalendar != null) {
                    mCalendar.resetDate();
                    updateCalendarView(false);
                    updateCurrentDayInfo();
                    displayInterstitialAd();
                }
            }
        });
        mCalendarButton = findViewById(R.id.button_calendar);
        if (mCalendarButton != null) {
            mCalendarButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showCalendarDialog();
                }
            });
        }

        // The inline calendar exists only in some layouts, hence the null check. Its bounds come
        // from mCalendar so that every pick stays within the range the calendar accepts.
        mCalendarView = findViewById(R.id.calendar);
        if (mCalendarView != null) {
            mCalendarView.setShowWeekNumber(false);
            mCalendarView.setMinDate(mCalendar.getMinDate());
            mCalendarView.setMaxDate(mCalendar.getMaxDate());
            updateCalendarView(false);

            mCalendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
                @Override
                public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                    // CalendarView and java.util.Calendar both count months from 0, so picking 5
                    // March passes month 2 straight through; the time of day is kept from the
                    // current moment.
                    Calendar cal = Calendar.getInstance();
                    cal.set(year, month, dayOfMonth);
                    mCalendar.setDate(cal.getTimeInMillis());
                    updateCurrentDayInfo();
                    displayInterstitialAd();
                }
            });
        }

        // Resets the inline calendar to the shown date with animation; a resource flag hides this
        // button on configurations that do not want it.
        mCalendarBackButton = findViewById(R.id.button_calendar_back);
        if (mCalendarBackButton != null) {
            if (!getResources().getBoolean(R.bool.show_CalendarView_back_button))
                mCalendarBackButton.setVisibility(View.GONE);
            mCalendarBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateCalendarView(true);
                }
            });
        }

        AppStore appStore = AppStore.getCurrent();
        // Billing is set up only for the Google store. Once the connection is up, existing in-app
        // purchases are queried so that an earlier premium purchase takes effect on launch.
        if (appStore == AppStore.GOOGLE) {
            mBillingClient = BillingClient.newBuilder(this)
                    .enablePendingPurchases()
                    .setListener(this)
                    .build();

            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {

                }

                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
                                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK
                                        && purchases != null && purchases.size() > 0) {
                                    handlePurchases(purchases);
                                }
                            }
                        });
                    }
                }
            });
        }

        // Holds the order and on/off state of the topic sections; the render thread reads it to
        // decide which sections appear and in what order.
        mFilterAdapter = TopicAdapter.load(getApplicationContext());

        // The application context is captured so that the background thread holds no reference to
        // the activity while it registers the date receiver and refreshes widgets.
        final Context context = getApplicationContext();
        (new Thread(new Runnable() {
            @Override
            public void run() {
                DateChangedReceiver.registerReceiver(context);
                DateChangedReceiver.updateWidgets(context);
            }
        })).start();
    }
	
	/**
	 * If the client is connected, purchase goes straight to initiatePurchase. Otherwise it builds
	 * a new client and connects, launching the purchase only from a successful setup callback and
	 * showing the debug message on failure; the return stops a launch before the connection is
	 * ready.
	 */
	public void purchase() {
        if (mBillingClient.isReady()) {
            // Do nothing
        } else {
            mBillingClient = BillingClient.newBuilder(this)
                    .enablePendingPurchases()
                    .setListener(this)
                    .build();

            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        initiatePurchase();
                    } else {
                        showErrorMsg(billingResult.getDebugMessage());
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });

            return;
        }

        initiatePurchase();
    }

    /**
     * Asks for details of the single premium SKU and starts the billing flow with the first
     * result; the outcome of that flow arrives in onPurchasesUpdated.
     */
    private void initiatePurchase() {
        List<String> skuList = new ArrayList<>();
        skuList.add(SKU_PREMIUM);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        mBillingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(0))
                                        .build();
                                mBillingClient.launchBillingFlow(DayInfoActivity.this, flowParams);
                            } else {
                                showErrorMsg(getString(R.string.errItemNotFound));
                            }
                        } else {
                            showErrorMsg(billingResult.getDebugMessage());
                        }
                    }
                });
    }

    /**
     * OK hands the purchases on. ITEM_ALREADY_OWNED queries owned purchases again so that premium
     * is still applied. A user cancel shows a toast, and every other code is ignored.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {
            handlePurchases(purchases);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK
                            && purchases != null && purchases.size() > 0) {
                        handlePurchases(purchases);
                    }
                }
            });
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            showMsg(getString(R.string.errPurchaseCanceled));
        }
    }

    /**
     * For purchases carrying the premium SKU: PURCHASED with a valid signature is either
     * acknowledged (ackPurchase then finishes the unlock) or, if already acknowledged, unlocked
     * here. PENDING shows a message and UNSPECIFIED_STATE turns premium off. An invalid signature
     * returns at once and skips the remaining purchases in the list.
     */
    void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            //if item is purchased
            if (purchase.getSkus().contains(SKU_PREMIUM) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
                    // Invalid purchase
                    // show error to user
                    showErrorMsg(getString(R.string.errInvalidPurchase));
                    return;
                }
                // else purchase is valid
                //if item is purchased and not acknowledged
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, ackPurchase);
                }
                //else item is purchased and also acknowledged
                else {
                    // Save Bought Statee or unlock The feature
                    mPurchase = purchase;
                    boolean status = AdsSupportedApp.setPremium(getApplicationContext(), true);
                    hideAds(mAdView);

                    if (status) {
                        showThankYouDialog();
                    }
                }
            } else if (purchase.getSkus().contains(SKU_PREMIUM) && purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                showMsg("Purchase is Pending. Please complete Transaction");
            } else if (purchase.getSkus().contains(SKU_PREMIUM) && purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                AdsSupportedApp.setPremium(getApplicationContext(), false);
                showMsg("Purchase Status Unknown");
            }
        }
}

    /**
     * Checks the purchase JSON and signature against the app's public key; an IOException while
     * getting the key counts as a failed check.
     */
    private boolean verifyValidSignature(String signedData, String signature) {
        try {
            return Security.verifyPurchase(Security.getBase64PublicKey(), signedData, signature);
        } catch (IOException e) {
            return false;
        }
    }

	@Override
    protected void onStart() {
        super.onStart();
    }
	
    @SuppressLint("RestrictedApi")
    private void showPopupMenu() {
        // The menu button stays disabled while the popup is open so a second popup cannot stack on
        // it; hidePopupMenu enables it again.
        mMenuButton.setEnabled(false);

        PopupWindow popup = new PopupWindow(this);
        popup.setBackgroundDrawable(getDrawable(R.drawable.popup));
        popup.setFocusable(true);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_menu, null);
        View mi_premium = layout.findViewById(R.id.mi_premium);
        // Premium can be bought only where the store supports it and only while the app is not
        // already premium.
        mi_premium.setEnabled(
                AppStore.getCurrent().isPremiumSupported()
                        && !AdsSupportedApp.isPremium(getApplicationContext()));
        mi_premium.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hidePopupMenu(popup);
                showUpgradeDialog();
            }
        });
        layout.findViewById(R.id.mi_rate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hidePopupMenu(popup);

                if (v.getContext() != null) {
                    openAppStore();
                }
            }
        });
        layout.findViewById(R.id.mi_homescreen).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hidePopupMenu(popup);
                showHelpDialog("add");
            }
        });

        View mi_gdpr = layout.findViewById(R.id.mi_gdpr);
        // The privacy-options entry appears only under the conditions checked in
        // shouldShowGDPRForm.
        mi_gdpr.setVisibility(shouldShowGDPRForm() ? View.VISIBLE : View.GONE);
        mi_gdpr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopupMenu(popup);

                showConsentForm();
            }
        });

        View mi_help = layout.findViewById(R.id.mi_help);
        mi_help.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hidePopupMenu(popup);
                showHelpDialog();
            }
        });

        View spinner = layout.findViewById(R.id.mi_languages);
        if (spinner != null) {
            // registerPopup keeps the spinner only if it is a DialogSpinner, so its dropdown can
            // then be closed by dismissRegisteredPopups.
            registerPopup(spinner);

            ArrayAdapter adapter = new ArrayAdapter(spinner.getContext(),
                    android.R.layout.simple_spinner_dropdown_item, Lang.values());
            adapter.setDropDownViewResource(R.layout.spinner_item);

            ((Spinner) spinner).setAdapter(adapter);
            ((AppCompatSpinner) spinner).setPopupBackgroundDrawable(getDrawable(R.drawable.popup));
            // The index is captured when the menu is built; the i != currentLanguageIndex check
            // below makes the spinner's initial selection callback, and any reselection of the
            // current language, do nothing.
            final int currentLanguageIndex = Lang.get(getApplicationContext()).ordinal();
            ((Spinner) spinner).setSelection(currentLanguageIndex);
            ((Spinner) spinner).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (i != currentLanguageIndex) {
                        hidePopupMenu(popup);

                        // Lang.set stores the choice that attachBaseContext reads on later
                        // launches, and setApplicationLocales has AppCompat apply the new locale
                        // to the app.
                        Lang newLanguage = Lang.values()[i];
                        Lang.set(getApplicationContext(), newLanguage);
                        AppCompatDelegate.setApplicationLocales(
                                LocaleListCompat.forLanguageTags(newLanguage.Code));
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) { }
            });
        }

        View mi_consume = layout.findViewById(R.id.mi_consume);
        // The consume item exists only in some menu layouts; it is enabled only once an
        // acknowledged purchase has been seen.
        if (mi_consume != null) {
            mi_consume.setEnabled(mPurchase != null);
            mi_consume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    consumePurchase();
                }
            });
        }

        popup.setContentView(layout);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Covers dismissal by touching outside or pressing back; passing null re-enables the
            // menu button without dismissing again.
            public void onDismiss() {
                hidePopupMenu(null);
            }
        });
        popup.showAsDropDown(mMenuButton);
        // Called after showAsDropDown because the popup's root view has window layout parameters
        // only once it is attached to a window.
        dimBehind(popup);
        registerPopup(popup);
    }

    private void hidePopupMenu(PopupWindow popup) {
        if (popup != null) {
            popup.dismiss();
        }
        if (mMenuButton != null) {
            mMenuButton.setEnabled(true);
        }
    }

    /**
     * The dialog keeps its own selection in calendarViewSelectedDate; only OK writes it into
     * mCalendar and runs the usual update path, and Cancel leaves the shown day unchanged.
     */
    private void showCalendarDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(DayInfoActivity.this, R.style.AlertDialogTheme));

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        View customTitle = inflater.inflate(R.layout.dialog_title_calendar, null);

        View dialogView = inflater.inflate(R.layout.dialog_calendar, null);
        final CalendarView calendarView = dialogView.findViewById(R.id.calendarView);
        calendarView.setShowWeekNumber(false);
        calendarView.setMinDate(mCalendar.getMinDate());
        calendarView.setMaxDate(mCalendar.getMaxDate());
        calendarView.setDate(mCalendar.getCurrentDateInMillis());
        // Seeded from the shown date so that pressing OK without touching the calendar keeps the
        // same day.
        calendarViewSelectedDate = calendarView.getDate();
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                Calendar cal = Calendar.getInstance();
                cal.set(year, month, dayOfMonth);
                calendarViewSelectedDate = cal.getTimeInMillis();
            }
        });

        ImageButton mNowButton = customTitle.findViewById(R.id.button_calendar_now);
        mNowButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (calendarView != null) {
                    // Jumps to the current system time, with no animation and centred on the date,
                    // and makes that the pending selection.
                    calendarViewSelectedDate = System.currentTimeMillis();
                    calendarView.setDate(calendarViewSelectedDate, false, true);
                }
            }
        });

        builder.setCustomTitle(customTitle);
        builder.setView(dialogView);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.bttOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mCalendar.setDate(calendarViewSelectedDate);
                updateCalendarView(false);
                updateCurrentDayInfo();
                displayInterstitialAd();
            }
        });
        builder.setNegativeButton(R.string.bttCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog dialog = builder.show();

        styleAlertDialogButton(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        styleAlertDialogButton(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));

        registerPopup(dialog);
    }

    public void showMsg(String str) {
        Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
    }

    public void showErrorMsg(String str) {
        // Prefixes the localized error label to the message, which can be a billing debug message
        // or a localized string.
        showMsg(getText(R.string.errorMsg) + str);
    }

    /**
     * Reads the system resources, so the values describe the whole display in its current rotation
     * rather than this activity's window.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Does nothing without a client and a known purchase. On a successful consume, premium is
     * turned off and the activity is recreated so that onCreate rebuilds the UI and queries
     * purchases again.
     */
    private void consumePurchase() {
        if (mBillingClient == null || mPurchase == null) {
            return;
        }

        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(mPurchase.getPurchaseToken())
                .build();

        mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    showMsg("Item Consumed Successfully...");
                    AdsSupportedApp.setPremium(getApplicationContext(), false);
                    recreate();
                }
            }
        });
    }

	/**
	 * Pressing upgrade calls purchase(), which connects to billing first if needed.
	 */
	private void showUpgradeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(this, R.style.AlertDialogTheme));
		
		builder.setTitle(getString(R.string.upgradeDgTitle));
        builder.setMessage(getString(R.string.upgradeDgMsg));
        builder.setCancelable(true);
        
        builder.setPositiveButton(R.string.upgradeDgBttUpgrade,
        		new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int which) {
                        purchase();
        			}
                });
		builder.setNegativeButton(R.string.upgradeDgBttCancel,
        		new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int which) {
        			}
                });

        AlertDialog dialog = builder.show();

        styleAlertDialogButton(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        styleAlertDialogButton(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));

        registerPopup(dialog);
	}

    /**
     * Shown after premium is applied; only the positive button exists, so only it is styled.
     */
    private void showThankYouDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(this, R.style.AlertDialogTheme));

        builder.setTitle(getString(R.string.thankYouDgTitle));
        builder.setMessage(getString(R.string.thankYouDgMsg));
        builder.setCancelable(true);

        builder.setPositiveButton(R.string.thankYouDgBttOk,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) { }
                });

        AlertDialog dialog = builder.show();

        styleAlertDialogButton(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * Builds the stamp for orientation, language, date and zone offset, and refreshes the
     * relative-day header first. If the stamp matches the page already shown, nothing else
     * happens. Otherwise the request gets a new generation id, the WebView is hidden behind a
     * progress bar, and the page comes from the cache or from a background build.
     */
    private void updateCurrentDayInfo() {
        final String stamp = createStamp();

        updateCurrentDayHeaderAndTodayButton();

        if (currentStamp.equals(stamp)) {
            return;
        }

        if (mCalendarButton != null) {
            // The button icon shows the shown date, so it changes whenever the page changes.
            mCalendarButton.setImageDrawable(mCalendar.getIcon(actionButtonIconSizePx));
        }

        // Every later request raises the counter, so this id identifies only the newest request.
        final int threadID = mUpdateThreadCounter.addAndGet(1);
        // Until this page is shown, no page counts as shown: going back to the previous day then
        // asks for that page again, which drops the one being built now.
        currentStamp = "";

        final Resources res = getResources();
        // Read on the UI thread so that the render thread formats times using the 24-hour setting
        // in effect now.
        final Boolean is24h = DateFormat.is24HourFormat(this);
        if (mWebView == null) {
            return;
        }

        //todo: if html string is cached, use it, don't display progress bar

        mWebView.setVisibility(View.INVISIBLE);
        // Localized text generator used for the date line here and for times and the moon age on
        // the render thread.
        final TextGenerator tg = LocalizedTextGenerator.get(res);
        final LocalDate date = mCalendar.getCurrentDate();

        if (mCurrentDate != null) {
            mCurrentDate.setText(tg.getCurrentDate(
                    date.getYear(), date.getMonthValue(), date.getDayOfMonth()));
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        // On a cache hit the page is shown synchronously with the current id; the progress bar
        // stays until the WebView reports the document loaded.
        String html = null;
        synchronized (cache) {
            html = cache.get(stamp);
        }
        if (html != null) {
            updateWebView(threadID, html, stamp);
            return;
        }

        // Each topic's HTML goes into sections at that Topic's ordinal, with the day header in the
        // extra last slot; at the end they are assembled in the user's filter order.
        new Thread(new Runnable() {
            public void run() {
                Calendar cal;
                if (res == null) {
                    return;
                }
                // The default time zone decides below whether an event time falls in daylight
                // saving.
                final TimeZone tz = TimeZone.getDefault();
                cal = Calendar.getInstance();
                // Moon data for the shown date, found by year and day of year; it holds the
                // current sign and phase and the neighbouring sign changes and new and full moons.
                MoonInfo mi = MoonInfo.getMoonInfo(date.getYear(), date.getDayOfYear());
                int dstSavings;
                long dayDelta;

                StringBuilder activitiesSB = new StringBuilder();
                StringBuilder sb = new StringBuilder();
                final int sectionCount = Topic.values().length;
                // One slot more than there are topics, so the header at index sectionCount cannot
                // clash with any Topic ordinal.
                String[] sections = new String[sectionCount + 1];

                //HEADER
                sb.setLength(0);
                // DayOfWeek ordinals run from Monday as 0, so the day-name array is read in that
                // order.
                sb.append("<h1>"
                        + res.getStringArray(R.array.tgDayNameLong)[date.getDayOfWeek().ordinal()]
                        + "</h1>");
                sb.append("<div class=\"icons\">");
                sb.append("<img src=\"" + mi.CurrentZodiac.Sign.getImagePath() + "\"/>");
                sb.append("<img src=\"" + mi.CurrentMoonPhase.Phase.getImagePath() + "\"/>");
                sb.append("</div>");
                sb.append("<p>");
                sb.append("<span>"
                        + res.getStringArray(R.array.tgMoonTravelsIn)[mi.CurrentZodiac.Sign.ordinal()]
                        + "</span>");
                // The next sign change is compared to the shown date by day number: the same day
                // gives an enters-at line with the time capitalized.
                cal.setTimeInMillis(mi.NextZodiac.Time);
                dstSavings = tz.inDaylightTime(cal.getTime()) ? tz.getDSTSavings() : 0;
                dayDelta = MoonInfo.getDayNumber(date.getYear(), date.getDayOfYear())
                        - MoonInfo.getDayNumber(cal);
                if (dayDelta == 0) {
                    String timeStr = tg.getTime(cal.get(Calendar.HOUR_OF_DAY),
                            cal.get(Calendar.MINUTE), dstSavings > 0, is24h);
                    timeStr = timeStr.substring(0, 1).toUpperCase() + timeStr.substring(1);
                    sb.append("<span>"
                            + String.format(res.getStringArray(R.array.tgMoonEnters)[mi.NextZodiac.Sign.ordinal()],
                                    timeStr)
                            + "</span>");
                } else if (dstSavings > 0
                        && dayDelta == -1
                        && (cal.get(Calendar.HOUR_OF_DAY) * HOUR_IN_MILISECONDS
                                + cal.get(Calendar.MINUTE) * MINUTE_IN_MILISECONDS
                                + cal.get(Calendar.SECOND) * SECOND_IN_MILISECONDS
                                + cal.get(Calendar.MILLISECOND) < dstSavings)) {
                    sb.append("<span>"
                            + String.format(res.getStringArray(R.array.tgMoonEntersTomorrow)[mi.NextZodiac.Sign.ordinal()],
                                    tg.getTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), dstSavings > 0, is24h))
                            + "</span>");
                }
                sb.append("</p>");
                // Static phases show the exact time of the phase on this day; moving phases show
                // no time line.
                cal.setTimeInMillis(mi.CurrentMoonPhase.Time);
                dstSavings = tz.inDaylightTime(cal.getTime()) ? tz.getDSTSavings() : 0;

                sb.append("<p>");
                if (mi.CurrentMoonPhase.Phase.isStatic()) {
                    sb.append("<span>"
                            + String.format(res.getStringArray(R.array.tgMoonPhases)[mi.CurrentMoonPhase.Phase.ordinal()],
                                    tg.getTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), dstSavings > 0, is24h))
                            + "</span>");
                }
                // Moon age counts days since the new moon. The next new moon is tried first; if it
                // lies after the shown date, so the delta is negative, the last new moon is used.
                // For example, a new moon on day 93 and a shown day of 100 give age 7, while the
                // new-moon day itself gives 0 and no line.
                cal.setTimeInMillis(mi.NextNewMoon.Time);
                dayDelta = MoonInfo.getDayNumber(date.getYear(), date.getDayOfYear())
                            - MoonInfo.getDayNumber(cal);
                if (dayDelta < 0) {
                    cal.setTimeInMillis(mi.LastNewMoon.Time);
                    dayDelta = MoonInfo.getDayNumber(date.getYear(), date.getDayOfYear())
                            - MoonInfo.getDayNumber(cal);
                }
                if (dayDelta > 0) {
                    sb.append("<span>" + tg.getMoonAge((int)dayDelta) + "</span>");
                }
                sb.append("</p>");

                sections[sectionCount] = sb.toString();

                //HUMAN BODY
                sb.setLength(0);
                sb.append("<h2>" + res.getString(R.string.tgHumanBody) + "</h2>");
                sb.append("<p>"
                        + res.getStringArray(R.array.tgHumanBodyAffected)[mi.CurrentZodiac.Sign.ordinal()]
                        + "</p>");
                sections[Topic.HUMAN_BODY.ordinal()] = sb.toString();

                //BODY CARE
                sb.setLength(0);
                sb.append("<h2>" + res.getString(R.string.tgBodyCare) + "</h2>");
                sb.append("<div class=\"activities-line\">");
                activitiesSB.setLength(0);
                // activityStart marks the spot inside the activities div where the icons go once
                // every rule below has run, because the icon list is known only at the end.
                int activityStart;
                int ai = 0;

                activityStart = sb.length();
                sb.append("</div>");
                sb.append("<p>");

                // Leo adds its icon without a guard because it is always the first icon in this
                // line.
                if (mi.CurrentZodiac.Sign == ZodiacSign.LEO) {
                    sb.append("<span>"
                            + res.getString(R.string.tgBodyCareLeo)
                            + "</span>");
                    activitiesSB.append("<img src=\"" + Activities.HAIR_CUTTING.getImagePath() + "\"/>");
                    ++ai;
                }
                if (mi.CurrentZodiac.Sign == ZodiacSign.VIRGO) {
                    sb.append("<span>"
                            + res.getString(R.string.tgBodyCareVirgo)
                            + "</span>");
                    if (ai < MAX_ACTIVITIES_COUNT) {
                        activitiesSB.append("<img src=\"" + Activities.HAIR_STYLING.getImagePath() + "\"/>");
                        ++ai;
                    }
                }
                if (mi.CurrentZodiac.Sign == ZodiacSign.PISCES
                    || mi.CurrentZodiac.Sign == ZodiacSign.CANCER) {
                    sb.append("<span>"
                            + res.getString(R.string.tgBodyCarePisces)
                            + "</span>");
                    if (ai < MAX_ACTIVITIES_COUNT) {
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("no_hair_cutting") + "\"/>");
                        ++ai;
                    }
                }
                if (mi.CurrentZodiac.Sign == ZodiacSign.CAPRICORN) {
                    // Days of year below 183 cover January to June, and 1 July in non-leap years.
                    // Only then does a waning moon in Capricorn take the waning text; every other
                    // Capricorn day takes the waxing text.
                    if (date.getDayOfYear() < 183 && mi.CurrentMoonPhase.Phase.isWaning()) {
                        sb.append("<span>"
                                + res.getString(R.string.tgBodyCareCapricornWaning)
                                + "</span>");
                    } else {
                        sb.append("<span>"
                                + res.getString(R.string.tgBodyCareCapricornWaxing)
                                + "</span>");
                    }
                }
                // A waxing moon adds one body-care text and icon; otherwise a waning icon is
                // added, followed by text that depends on whether the sign is Leo or Virgo.
                if (mi.CurrentMoonPhase.Phase.isWaxing()) {
                    sb.append("<span>"
                            + res.getString(R.string.tgBodyCareWaxing)
                            + "</span>");
                    if (ai < MAX_ACTIVITIES_COUNT) {
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("cream") + "\"/>");
						++ai;
                    }
                } else {
                    if (ai < MAX_ACTIVITIES_COUNT) {
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("face_mask") + "\"/>");
                        ++ai;
                    }

                    if (mi.CurrentZodiac.Sign == ZodiacSign.LEO
                            || mi.CurrentZodiac.Sign == ZodiacSign.VIRGO) {
                        sb.append("<span>"
                                + res.getString(R.string.tgBodyCareWaning)
                                + "</span>");
                    } else {
                        if (ai < MAX_ACTIVITIES_COUNT) {
                            activitiesSB.append("<img src=\"" + Activities.getImagePath("razor") + "\"/>");
                            ++ai;
                        }
                        sb.append("<span>"
                                + res.getString(R.string.tgBodyCareWaningHR)
                                + "</span>");
                    }
                    if (mi.CurrentZodiac.Sign == ZodiacSign.CAPRICORN) {
                        if (ai < MAX_ACTIVITIES_COUNT) {
                            activitiesSB.append("<img src=\"" + Activities.getImagePath("nails") + "\"/>");
                            ++ai;
                        }
                    }
                }
                sb.append("</p>");
                // Eleven days after the last new moon adds the fasting note; its icon is inserted
                // at the front so it leads the line. For example, a new moon on day 90 triggers
                // this on day 101.
                cal.setTimeInMillis(mi.LastNewMoon.Time);
                if (MoonInfo.getDayNumber(date.getYear(), date.getDayOfYear()) - MoonInfo.getDayNumber(cal) == 11) {
                    if (ai < MAX_ACTIVITIES_COUNT) {
                        activitiesSB.insert(0, "<img src=\"" + Activities.YOGA_FASTING.getImagePath() + "\"/>");
                        ++ai;
                    }
                    sb.append("<p><strong>"
                            + res.getString(R.string.tgEkadashiFasting)
                            + "</strong></p>");
                }
                // The same eleven-day rule is applied to the last full moon.
                cal.setTimeInMillis(mi.LastFullMoon.Time);
                if (MoonInfo.getDayNumber(date.getYear(), date.getDayOfYear()) - MoonInfo.getDayNumber(cal) == 11) {
                    if (ai < MAX_ACTIVITIES_COUNT) {
                        activitiesSB.insert(0, "<img src=\"" + Activities.YOGA_FASTING.getImagePath() + "\"/>");
                        ++ai;
                    }
                    sb.append("<p><strong>"
                            + res.getString(R.string.tgEkadashiFasting)
                            + "</strong></p>");
                }
                // New-moon and full-moon days also put a fasting icon at the front, ahead of any
                // icon already inserted there.
                if (mi.CurrentMoonPhase.Phase == MoonPhase.NEW_MOON
                    || mi.CurrentMoonPhase.Phase == MoonPhase.FULL_MOON) {
                    if (ai < MAX_ACTIVITIES_COUNT) {
                        activitiesSB.insert(0, "<img src=\"" + Activities.FASTING.getImagePath() + "\"/>");
                        ++ai;
                    }
                    sb.append("<p><strong>"
                            + res.getString(R.string.tgFasting)
                            + "</strong></p>");
                }
                // Padding first and then inserting at activityStart places the icons just before
                // the closing div tag that follows the opening div.
                padActivitiesBuilder(activitiesSB, ai);
                sb.insert(activityStart, activitiesSB.toString());
                sections[Topic.BODY_CARE.ordinal()] = sb.toString();

                //CHAKRA
                sb.setLength(0);
                sb.append("<h2>" + getString(R.string.tgChakra) + "</h2>");
                sb.append("<div class=\"activities-line\">");
                activitiesSB.setLength(0);
                ai = 0;
                activityStart = sb.length();
                sb.append("</div>");

                // Every sign adds one or two chakra icons here, with ai set to match, so this line
                // never needs the count guards.
                switch (mi.CurrentZodiac.Sign) {
                    case ARIES:
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("chakra_1") + "\"/>");
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("chakra_7") + "\"/>");
                        ai = 2;
                        break;

                    case TAURUS:
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("chakra_1") + "\"/>");
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("chakra_5") + "\"/>");
                        ai = 2;
                        break;

                    case GEMINI:
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("chakra_5") + "\"/>");
                        ai = 1;
                        break;

                    case CANCER:
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("chakra_2") + "\"/>");
                        ai = 1;
                        break;

                    case LEO:
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("chakra_3") + "\"/>");
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("chakra_4") + "\"/>");
                        ai = 2;
                        break;

                    case VIRGO:
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("chakra_3") + "\"/>");
                        ai = 1;
                        break;

                    case LIBRA:
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("chakra_2") + "\"/>");
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("chakra_4") + "\"/>");
                        ai = 2;
                        break;

                    case SCORPIO:
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("chakra_1") + "\"/>");
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("chakra_2") + "\"/>");
                        ai = 2;
                        break;

                    case SAGITTARIUS:
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("chakra_3") + "\"/>");
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("chakra_6") + "\"/>");
                        ai = 2;
                        break;

                    case CAPRICORN:
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("chakra_1") + "\"/>");
                        ai = 1;
                        break;

                    case AQUARIUS:
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("chakra_5") + "\"/>");
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("chakra_6") + "\"/>");
                        ai = 2;
                        break;

                    case PISCES:
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("chakra_6") + "\"/>");
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("chakra_7") + "\"/>");
                        ai = 2;
                        break;
                }
                sb.append("<p>"
                        + res.getStringArray(R.array.tgChakraAffected)[mi.CurrentZodiac.Sign.ordinal()]
                        + "</p>");

                // These four signs are exactly the ones given one chakra icon above, so they get
                // the single-chakra wording.
                switch (mi.CurrentZodiac.Sign) {
                    case GEMINI:
                    case CANCER:
                    case VIRGO:
                    case CAPRICORN:
                        sb.append("<p>"
                                + getString(R.string.tgChakraHarmonizeOne)
                                + "</p>");
                        break;
                    default:
                        sb.append("<p>"
                                + getString(R.string.tgChakraHarmonizeMany)
                                + "</p>");
                        break;
                }

                sb.append("<h3>" + getString(R.string.tgColour)+ "</h3>");
                // Each sign colour is drawn as a small filled circle whose fill is "#" followed by
                // the colour's toString value, next to its localized name, which is read by
                // ordinal.
                for (Colors color : mi.CurrentZodiac.Sign.getColors()) {
                    sb.append("<div class=\"color\">"
                            + "<svg width=\"20\" height=\"20\">"
                            + "<circle cx=\"10\" cy=\"10\" r=\"8\" "
                                + "stroke=\"white\" stroke-width=\"1\""
                                + " fill=\"#"
                            + color.toString() + "\" /></svg>"
                            + "<span>" + res.getStringArray(R.array.tgColourName)[color.ordinal()] + "</span></div>");
                }

                sb.append("<h3>" + getString(R.string.tgGemstone) + "</h3>");
                // One row per sign, indexed by the sign's ordinal; each entry is an index into the
                // localized gemstone name array, and the names are joined with the localized
                // comma.
                int[][] gemstanes = {
                        { 17, 18, 19, 20, 21, 22, },
                        { 20, 21, 22, 23, 24, },
                        { 0, 1, 2, 3, 4, 5, 23, 24, },
                        { 0, 1, 2, 3, 4, 5, 17, 18, 19, },
                        { 17, 18, 19, },
                        { 6, 7, },
                        { 8, 9, 10, 11, 12, 13, 14, 15, 16 },
                        { 8, 9, 10, 11, },
                        { 6, 7, 12, 13, 14, 15, 16 },
                        { 0, 1, 2, 3, 4, 5, 6, 7 },
                        { 8, 9, 20, 21, 22 },
                        { 0, 1, 2, 3, 4, 5 },
                };
                int signIndex = mi.CurrentZodiac.Sign.ordinal();
                sb.append("<p>");
                for (int i = 0; i < gemstanes[signIndex].length; i++) {
                    if (i > 0) {
                        sb.append(res.getString(R.string.tgComma));
                    }
                    sb.append(res.getStringArray(R.array.tgGemstonName)[gemstanes[signIndex][i]]);
                }
                sb.append("</p>");

                sb.append("<h3>" + getString(R.string.tgEssence) + "</h3>");
                // Same layout as the gemstone table: rows by sign ordinal, with entries indexing
                // the localized essence name array.
                int[][] essences = {
                        { 8, 9, 10, 11, },
                        { 10, 11, 12, 13, },
                        { 0, 1, 12, 13, },
                        { 0, 1, 8, 9, },
                        { 8, 9, },
                        { 2, 3, },
                        { 4, 5, 6, 7 },
                        { 4, 5, 6, },
                        { 2, 3, 7, },
                        { 0, 1, 2, 3 },
                        { 4, 5, 6, 10, 11, },
                        { 0, 1, },
                };
                sb.append("<p>");
                for (int i = 0; i < essences[signIndex].length; i++) {
                    if (i > 0) {
                        sb.append(res.getString(R.string.tgComma));
                    }
                    sb.append(res.getStringArray(R.array.tgEssenceName)[essences[signIndex][i]]);
                }
                sb.append("</p>");

                padActivitiesBuilder(activitiesSB, ai);
                sb.insert(activityStart, activitiesSB.toString());
                sections[Topic.CHAKRA.ordinal()] = sb.toString();

                //HOME
                sb.setLength(0);
                sb.append("<h2>" + getString(R.string.tgHome) + "</h2>");
                sb.append("<div class=\"activities-line\">");
                activitiesSB.setLength(0);
                activityStart = sb.length();
                sb.append("</div>");

                // pstart and pend show whether any home advice was written into the paragraph; if
                // none was, a dimmed nothing-to-do line fills it.
                int homeAi = 0;
                sb.append("<p>");
                int pstart = sb.length();

                // The first home icon is added without a guard because the count is still 0 at
                // this point.
                if (mi.CurrentZodiac.Sign == ZodiacSign.CANCER
                    || mi.CurrentZodiac.Sign == ZodiacSign.SCORPIO
                    || mi.CurrentZodiac.Sign == ZodiacSign.PISCES) {
                    sb.append("<span>" + res.getString(R.string.tgHomeWaterPlants) + "</span>");
                    activitiesSB.append("<img src=\"" + Activities.WATERING_FLOWERS.getImagePath() + "\"/>");
                    ++homeAi;
                }
                if (mi.CurrentZodiac.Sign == ZodiacSign.ARIES
                    || mi.CurrentZodiac.Sign == ZodiacSign.LEO
                    || mi.CurrentZodiac.Sign == ZodiacSign.SAGITTARIUS
                    || mi.CurrentZodiac.Sign == ZodiacSign.GEMINI
                    || mi.CurrentZodiac.Sign == ZodiacSign.LIBRA
                    || mi.CurrentZodiac.Sign == ZodiacSign.AQUARIUS) {
                    sb.append("<span>" + res.getString(R.string.tgHomeVentilate) + "</span>");
                    if (homeAi < MAX_ACTIVITIES_COUNT) {
                        activitiesSB.append("<img src=\"" + Activities.VENTILATING.getImagePath() + "\"/>");
                        ++homeAi;
                    }
                    if (mi.CurrentMoonPhase.Phase.isWaning()) {
                        sb.append("<span>" + res.getString(R.string.tgHomeVentilatePillows) + "</span>");
                    }
                }
                if (mi.CurrentMoonPhase.Phase.isWaning()) {
                    if (mi.CurrentZodiac.Sign == ZodiacSign.PISCES
                        || mi.CurrentZodiac.Sign == ZodiacSign.CANCER
                        || mi.CurrentZodiac.Sign == ZodiacSign.SCORPIO) {
                        sb.append("<span>" + res.getString(R.string.tgHomeLaundry) + "</span>");
                        if (homeAi < MAX_ACTIVITIES_COUNT) {
                            activitiesSB.append("<img src=\"" + Activities.HOUSE_CLEANING.getImagePath() + "\"/>");
                            ++homeAi;
                        }
                        if (homeAi < MAX_ACTIVITIES_COUNT) {
                            activitiesSB.append("<img src=\"" + Activities.LAUNDERING.getImagePath() + "\"/>");
                            ++homeAi;
                        }
                    }
                    if (mi.CurrentZodiac.Sign == ZodiacSign.GEMINI
                        || mi.CurrentZodiac.Sign == ZodiacSign.LIBRA
                        || mi.CurrentZodiac.Sign == ZodiacSign.AQUARIUS) {
                        sb.append("<span>" + res.getString(R.string.tgHomeWindows) + "</span>");
                    }
                }
                if (mi.CurrentZodiac.Sign == ZodiacSign.LEO
                    || mi.CurrentZodiac.Sign == ZodiacSign.CANCER
                    || mi.CurrentZodiac.Sign == ZodiacSign.SCORPIO
                    || mi.CurrentZodiac.Sign == ZodiacSign.PISCES) {
                    sb.append("<span>" + res.getString(R.string.tgHomeDontPaint) + "</span>");
                    if (homeAi < MAX_ACTIVITIES_COUNT) {
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("no_painting") + "\"/>");
                        ++homeAi;
                    }
                } else {
                    if (mi.CurrentMoonPhase.Phase.isWaning()) {
                        sb.append("<span>" + res.getString(R.string.tgHomePaint) + "</span>");
                        if (homeAi < MAX_ACTIVITIES_COUNT) {
                            activitiesSB.append("<img src=\"" + Activities.PAINTING.getImagePath() + "\"/>");
                            ++homeAi;
                        }
                    }
                }

                int pend = sb.length();
                if (pstart == pend) {
                    sb.append("<span class=\"dark\">" + res.getString(R.string.tgHomeNothing) + "</span>");
                }
                sb.append("</p>");

                padActivitiesBuilder(activitiesSB, homeAi);
                sb.insert(activityStart, activitiesSB.toString());
                sections[Topic.HOME.ordinal()] = sb.toString();

                //GARDEN
                sb.setLength(0);
                sb.append("<h2>" + getString(R.string.tgGarden) + "</h2>");
                sb.append("<div class=\"activities-line\">");
                activitiesSB.setLength(0);
                activityStart = sb.length();
                sb.append("</div>");

                int gardenAi = 0;
                // Each garden format string takes tgGardenPoint as its %s argument; signs or
                // phases that add nothing leave it empty.
                String tgGardenPoint = "";
                switch (mi.CurrentZodiac.Sign) {
                    case ARIES:
                        sb.append("<p>" + res.getString(R.string.tgGardenFruitDayAsc) + "</p>");
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("fruit") + "\"/>");
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("up") + "\"/>");
                        if (mi.hasFullMoonPower() || mi.CurrentMoonPhase.Phase.isWaning()) {
                            tgGardenPoint += res.getString(R.string.tgGardenAriesWaningOrFullMoon);
                        }
                        if (mi.CurrentMoonPhase.Phase.isWaning()) {
                            tgGardenPoint += res.getString(R.string.tgGardenAriesWaning);
                        }
                        sb.append("<p>" + String.format(res.getString(R.string.tgGardenAries), tgGardenPoint) + "</p>");
                        gardenAi = 2;
                        break;

                    case TAURUS:
                        sb.append("<p>" + res.getString(R.string.tgGardenRootDayAsc) + "</p>");
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("root") + "\"/>");
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("up") + "\"/>");
                        if (mi.CurrentMoonPhase.Phase.isWaning()) {
                            tgGardenPoint += res.getString(R.string.tgGardenTaurusWaning);
                        }
                        sb.append("<p>" + String.format(res.getString(R.string.tgGardenTaurus), tgGardenPoint) + "</p>");
                        gardenAi = 2;
                        break;

                    case GEMINI:
                        sb.append("<p>" + res.getString(R.string.tgGardenFlowerDayTran) + "</p>");
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("flower") + "\"/>");
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("up_down") + "\"/>");
                        sb.append("<p>" + getString(R.string.tgGardenGeminy) + "</p>");
                        gardenAi = 2;
                        break;

                    // Cancer adds no garden icons here, so gardenAi stays 0; the mowing icon below
                    // brings it to 1, and padding adds three blanks.
                    case CANCER:
                        sb.append("<p>" + getString(R.string.tgGardenCancer) + "</p>");
                        break;

                    case LEO:
                        sb.append("<p>" + res.getString(R.string.tgGardenFruitDayDes) + "</p>");
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("fruit") + "\"/>");
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("down") + "\"/>");
                        if (mi.CurrentMoonPhase.Phase.isWaxing()) {
                            tgGardenPoint = res.getString(R.string.tgGardenLeoWaxing);
                        } else if (mi.CurrentMoonPhase.Phase.isWaning()) {
                            tgGardenPoint = res.getString(R.string.tgGardenLeoWaning);
                        }
                        sb.append("<p>" + String.format(res.getString(R.string.tgGardenLeo), tgGardenPoint) + "</p>");
                        gardenAi = 2;
                        break;

                    case VIRGO:
                        sb.append("<p>" + res.getString(R.string.tgGardenRootDayDes) + "</p>");
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("root") + "\"/>");
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("down") + "\"/>");
                        if (mi.CurrentMoonPhase.Phase.isWaxing()) {
                            tgGardenPoint += res.getString(R.string.tgGardenVirgoWaxing);
                        }
                        sb.append("<p>" + String.format(res.getString(R.string.tgGardenVirgo), tgGardenPoint) + "</p>");
                        gardenAi = 2;
                        break;

                    case LIBRA:
                        sb.append("<p>" + res.getString(R.string.tgGardenFlowerDayDes) + "</p>");
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("flower") + "\"/>");
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("down") + "\"/>");
                        sb.append("<p>" + res.getString(R.string.tgGardenLibra) + "</p>");
                        gardenAi = 2;
                        break;

                    case SCORPIO:
                        sb.append("<p>" + res.getString(R.string.tgGardenLeafDayDes) + "</p>");
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("leaf") + "\"/>");
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("down") + "\"/>");
                        sb.append("<p>" + res.getString(R.string.tgGardenScorpio) + "</p>");
                        gardenAi = 2;
                        break;

                    case SAGITTARIUS:
                        sb.append("<p>" + res.getString(R.string.tgGardenFruitDayTran) + "</p>");
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("fruit") + "\"/>");
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("up_down") + "\"/>");
                        if (mi.CurrentMoonPhase.Phase.isWaning()) {
                            tgGardenPoint = res.getString(R.string.tgGardenSagittariusWaning);
                        }
                        if (mi.CurrentMoonPhase.Phase.isWaning() || mi.hasFullMoonPower()) {
                            tgGardenPoint += res.getString(R.string.tgGardenSagittariusWaningOrFullMoon);
                        }
                        sb.append("<p>" + String.format(res.getString(R.string.tgGardenSagittarius), tgGardenPoint) + "</p>");
                        gardenAi = 2;
                        break;

                    case CAPRICORN:
                        sb.append("<p>" + res.getString(R.string.tgGardenRootDayAsc) + "</p>");
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("root") + "\"/>");
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("up") + "\"/>");
                        if (mi.CurrentMoonPhase.Phase.isWaning()) {
                            tgGardenPoint += res.getString(R.string.tgGardenCapricornWaning);
                        }
                        sb.append("<p>" + String.format(res.getString(R.string.tgGardenCapricorn), tgGardenPoint) + "</p>");
                        gardenAi = 2;
                        break;

                    case AQUARIUS:
                        sb.append("<p>" + res.getString(R.string.tgGardenFlowerDayDes) + "</p>");
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("flower") + "\"/>");
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("down") + "\"/>");
                        sb.append("<p>" + res.getString(R.string.tgGardenAquarius) + "</p>");
                        gardenAi = 2;
                        break;

                    case PISCES:
                        sb.append("<p>" + res.getString(R.string.tgGardenLeafDayDes) + "</p>");
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("leaf") + "\"/>");
                        activitiesSB.append("<img src=\"" + Activities.getImagePath("down") + "\"/>");
                        if (mi.CurrentMoonPhase.Phase.isWaning()) {
                            tgGardenPoint = res.getString(R.string.tgGardenPiscesWaning);
                        }
                        sb.append("<p>" + String.format(res.getString(R.string.tgGardenPisces), tgGardenPoint) + "</p>");
                        sb.append("<p>" + res.getString(R.string.tgGardenPiscesTip) + "</p>");
                        gardenAi = 2;
                        break;
                }
                // The mowing icon is appended after the sign's icons, while there is room under
                // the limit.
                if (mi.CurrentZodiac.Sign == ZodiacSign.SCORPIO
                    || mi.CurrentZodiac.Sign == ZodiacSign.CANCER
                    || mi.CurrentZodiac.Sign == ZodiacSign.PISCES) {
                    if (gardenAi < MAX_ACTIVITIES_COUNT) {
						activitiesSB.append("<img src=\"" + Activities.getImagePath("mowing") + "\"/>");
                        ++gardenAi;
                    }
                }

                padActivitiesBuilder(activitiesSB, gardenAi);
                sb.insert(activityStart, activitiesSB.toString());
                sections[Topic.GARDEN.ordinal()] = sb.toString();

                // The page adds the landscape stylesheet only when the resource says landscape. It
                // places the header first, then each enabled section wrapped in a panel div, in
                // adapter order; topics without a built section are skipped.
                sb.setLength(0);
                sb.append("<html>");
                sb.append("<meta http-equiv=\"Content-type\" content=\"text/html; charset=utf-8\" />");
                sb.append("<link rel=\"stylesheet\" href=\"content_styles.css\" />");
                if (res.getBoolean(R.bool.is_landscape)) {
                    sb.append("<link rel=\"stylesheet\" href=\"content_styles_landscape.css\" />");
                }
                sb.append("<body>");
                sb.append(sections[sectionCount]);
                for (int i = 0; i < mFilterAdapter.getItemCount(); i++) {
                    TopicFilterItem item = mFilterAdapter.getItemAt(i);
                    if (item.isEnabled() && sections[item.getId()] != null) {
                        sb.append("<div class=\"panel\">");
                        sb.append(sections[item.getId()]);
                        sb.append("</div>");
                    }
                }
                sb.append("</body></html>");

                final String htmlString = sb.toString();

                // Writes the finished page to the log in chunks.
                logLargeString(htmlString);

                //update webview on UI thread
                runOnUiThread(
                        new Runnable() {
                            public void run() {
                                updateWebView(threadID, htmlString, stamp);
                            }
                        });
            }
        }).start();
    }

    /**
     * The page is cached even when it is stale, so returning to that day later needs no rebuild;
     * only the latest request becomes the shown page. The asset base URL lets relative stylesheet
     * and image paths resolve against the app's html assets.
     */
    private void updateWebView(int threadID, String html, String stamp) {
        synchronized (cache) {
            cache.put(stamp, html);
        }
        if (threadID != mUpdateThreadCounter.get()) {
            return;
        }
        currentStamp = stamp;
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(
                    "file:///android_asset/html/",
                    html,
                    "text/html",
                    "utf-8",
                    null);
        }
    }

    private void showHelpDialog() {
        showHelpDialog(null);
    }

    /**
     * A null bookmark opens help at its start, and the menu passes "add" for the home-screen
     * entry. The onpinwidget event from the help page asks the launcher to pin the moon-phase
     * widget.
     */
    private void showHelpDialog(String bookmark) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(this, R.style.AlertDialogTheme));

        builder.setTitle(R.string.helpDgTitle);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.help_dialog, null);
        if (dialogView instanceof HelpView) {
            HelpView htmlView = (HelpView)dialogView;
            htmlView.setBookmark(bookmark);
            htmlView.setEventListener(new HtmlView.OnEventListener() {
                @Override
                public void OnEvent(String name) {
                    if (name.equals("onpinwidget")) {
                        requestPinAppWidget();
                    }
                }
            });
        }
        builder.setView(dialogView);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.button_gotit, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {}
            });

        AlertDialog dialog = builder.show();

        styleAlertDialogButton(dialog.getButton(AlertDialog.BUTTON_POSITIVE));

        registerPopup(dialog);
    }

    /**
     * Dragging reorders the live adapter directly. OK compares its string form with the one taken
     * on opening, and only on a change saves, clears the cache (since cached pages contain the old
     * section order) and renders again. Cancel reloads the saved state, throwing away the drags.
     */
    private void showFilterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(this, R.style.AlertDialogTheme));

        final DayInfoActivity context = this;
        builder.setTitle(R.string.filterDgTitle);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.filter_dialog, null);
        mFilterList = dialogView.findViewById(R.id.list);
        mFilterList.setLayoutManager(new LinearLayoutManager(this));
        mFilterList.setAdapter(mFilterAdapter);
        DividerItemDecoration itemDecor = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mFilterList.addItemDecoration(itemDecor);
        new ItemTouchHelper(simpleCallback).attachToRecyclerView(mFilterList);

        final String oldValues = mFilterAdapter.toString();

        builder.setView(dialogView);
        builder.setCancelable(true);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (!oldValues.equals(mFilterAdapter.toString())) {
                    mFilterAdapter.save();
                    clearCache();
                    updateCurrentDayInfo();
                }
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mFilterAdapter = TopicAdapter.load(context);
            }
        });

        AlertDialog dialog = builder.show();

        styleAlertDialogButton(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        styleAlertDialogButton(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));

        registerPopup(dialog);
    }

    /**
     * A two-step dialog: a custom click listener replaces the button's default dismiss, so the
     * first press loads the quick guide into the same view and the second press closes it. Closing
     * it in any way sets up ads.
     */
    private void showWelcomeDialog() {
        dgContent = WelcomeDialogContent.WELCOME;
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(this, R.style.AlertDialogTheme));

        builder.setTitle(R.string.app_name);
        final HtmlView htmlView = (HtmlView)LayoutInflater.from(this)
                .inflate(R.layout.welcome_dialog, null);
        builder.setView(htmlView);

        builder.setCancelable(true);
        builder.setPositiveButton(R.string.button_gotit, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        final AlertDialog dialog = builder.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                initAds();
            }
        });
        Button bttOk = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        styleAlertDialogButton(bttOk);

        if (bttOk != null) {
            bttOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dgContent == WelcomeDialogContent.WELCOME) {
                        dgContent = WelcomeDialogContent.QUICK_GUIDE;
                        htmlView.loadDocument("quick_guide.html");
                    } else {
                        dgContent = null;
                        dialog.dismiss();
                    }
                }
            });
        }

        registerPopup(dialog);
    }

    /**
     * Needs API 26 or newer and a launcher that supports pinning; an IllegalStateException from
     * the request is reported as false.
     */
    private boolean requestPinAppWidget() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        AppWidgetManager appWidgetManager = getSystemService(AppWidgetManager.class);
        ComponentName componentName = new ComponentName(this, WidgetProviderMoonPhase.class);
        if (!appWidgetManager.isRequestPinAppWidgetSupported()) {
            return false;
        }

        boolean result;

        try {
            result = appWidgetManager.requestPinAppWidget(componentName, null, null);
        } catch (IllegalStateException ex) {
            result = false;
        }

        return result;
    }

	private void hideAds(AdView mAdView) {
        if (mAdView != null) {
            mAdView.setVisibility(View.GONE);
        }
	}

    /**
     * The Mobile Ads SDK is initialized on a background thread, at most once thanks to the flag.
     */
    private void initializeMobileAdsSdk() {
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        Thread t = new Thread(() -> {
            // Initialize the Google Mobile Ads SDK on a background thread.
            MobileAds.initialize(this, initializationStatus -> {});
        });

        t.start();
    }

    /**
     * Premium never requests ads. Outside EU time zones ads may be requested without consent;
     * inside them, consent information must exist and allow requests.
     */
    private boolean canRequestAds() {
        if (AdsSupportedApp.isPremium(getApplicationContext())) {
            return false;
        }
        if (!Consent.isEUTimezone()) {
            return true;
        }
        if (consentInformation == null) {
            return false;
        }

        return consentInformation.canRequestAds();
    }

    private void loadInterstitialAd() {
        // A threshold of 0 turns interstitials off by never loading one, which leaves
        // displayInterstitialAd nothing to show.
        if (RemoteConfig.interstitialAdTreshold == 0) {
            return;
        }
        if (!canRequestAds()) {
            return;
        }

        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Kept until displayInterstitialAd shows it and clears the field.
                        mInterstitialAd = interstitialAd;
                    }
                });
    }

    /**
     * The view is made visible even when requests are not yet allowed; the single banner request
     * is posted on the view's handler after delayMillis.
     */
    private void loadBannerAds(AdView adView, final int delayMillis) {
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);

            if (canRequestAds()) {
                if (!areAdsLoaded.getAndSet(true)) {
                    adView.postDelayed(
                            new Runnable() {
                                public void run() {
                                    if (adView != null) {
                                        AdRequest adRequest = new AdRequest.Builder().build();
                                        adView.loadAd(adRequest);
                                    }
                                }
                            },
                            delayMillis);

                } //else -> ads already loaded
            } //else -> should request consent
        }
    }

    /**
     * Shows the consent form if the consent status needs it; after the form, if ads are now
     * allowed, the SDK is initialized and both ad types load with no delay.
     */
    private void showConsentFormIfRequired() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, consentCallback -> {
            if (canRequestAds()) {
                initializeMobileAdsSdk();
                loadBannerAds(mAdView, 0);
                loadInterstitialAd();
            }
        });
    }

    private void showConsentForm() {
        // Opens the privacy options form; any error from it is ignored.
        UserMessagingPlatform.showPrivacyOptionsForm(this, e -> {
        });
    }

    /**
     * The privacy-options menu entry applies only to non-premium users in EU time zones whose
     * consent information marks privacy options as required.
     */
    private boolean shouldShowGDPRForm() {
        if (AdsSupportedApp.isPremium(getApplicationContext())) {
            return false;
        }

        if (!Consent.isEUTimezone()) {
            return false;
        }

        if (consentInformation == null) {
            return false;
        }

        return consentInformation.getPrivacyOptionsRequirementStatus() ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    private void resumeAds(AdView adView) {
        if (adView != null) {
            adView.resume();
        }
    }

	private void pauseAds(AdView adView) {
		if (adView != null) {
			adView.pause();
		}
	}

    @Override
    public void onResume() {
        super.onResume();

        // Reloaded on every resume so the counters survive process death, after onPause saved
        // them.
        pageViewsCounter = AppPreferences.getPageViewCounter(this);
        lastAdSeenDate = AppPreferences.getLastAdSeenDate(this);

        if (AdsSupportedApp.isPremium(getApplicationContext())) {
            hideAds(mAdView);
        } else {
            resumeAds(mAdView);
            loadInterstitialAd();
        }
        // A date passed as ISO_DATE_STRING in basic ISO form, such as 20240305, replaces the shown
        // day and closes open popups. A pending welcome dialog is then dropped in favour of
        // setting up ads. The intent is cleared so the date is not applied again on the next
        // resume.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String iso_date = extras.getString("ISO_DATE_STRING", null);
                if (iso_date != null) {
                    LocalDate d = LocalDate.parse(iso_date, DateTimeFormatter.BASIC_ISO_DATE);
                    mCalendar.setDate(d);
                    updateCalendarView(false);
                    dismissRegisteredPopups();
                    if (showWelcomeDialog.getAndSet(false)) {
                        initAds();
                    }
                }
                setIntent(null);
            }
        }
        // Still set only on first run when no date came in the intent.
        if (showWelcomeDialog.getAndSet(false)) {
            showWelcomeDialog();
        }
        // Renders the current day and starts the header timer on each resume, after any intent
        // date has been applied.
        updateCurrentDayInfo();
        startRefreshTimer();

        Reviews.requestReview(this);
    }

    @Override
    public void onPause() {
		// Stops the timer so it does not run in the background, and saves the ad counters that
		// onResume reads back.
		pauseAds(mAdView);
        stopRefreshTimer();
        AppPreferences.setKeyPageViewsCounter(this, pageViewsCounter);
        AppPreferences.setLastAdSeenDate(this, lastAdSeenDate);
		
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Returns early once a banner exists, so repeated calls from onCreate, the welcome dismissal
     * and onResume build only one. For non-premium users it sizes and adds the banner, starts a
     * consent update in EU time zones, and then loads ads or shows the consent form.
     */
    private void initAds() {
        if (mAdView != null) {
            return;
        }
        ViewGroup adContainer = findViewById(R.id.ad_container);
        if (!AdsSupportedApp.isPremium(getApplicationContext())) {
            if (adContainer != null) {
                final String ID = "YOUR_BANNER_AD_UNIT_ID";

                mAdView = new AdView(this);
                mAdView.setAdUnitId(ID);

                AdSize adSize = getAdSize();
                mAdView.setAdSize(getAdSize());

                adContainer.addView(mAdView);

                // The layout parameters are read after addView, so they are those of the ad
                // container; the cast expects that container to be a FrameLayout.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mAdView.getLayoutParams();
                layoutParams.height = adSize.getHeightInPixels(this);
                layoutParams.gravity = Gravity.CENTER;
            }
            if (Consent.isEUTimezone()) {
                consentInformation = UserMessagingPlatform.getConsentInformation(this);
                ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                        .setTagForUnderAgeOfConsent(false)
                        .build();

                consentInformation.requestConsentInfoUpdate(
                        this,
                        params,
                        () -> showConsentFormIfRequired(),
                        requestConsentError -> {});
            }
            if (canRequestAds()) {
                initializeMobileAdsSdk();
                loadBannerAds(mAdView, ADS_REQUEST_DELAY_MS);
                loadInterstitialAd();
            } else {
                showConsentFormIfRequired();
            }
        } else {
            hideAds(mAdView);
        }
    }

	/**
	 * Dims the activity behind a shown popup to 65 percent by updating the window parameters of
	 * the popup's root view.
	 */
	public static void dimBehind(PopupWindow popupWindow) {
	    View container = popupWindow.getContentView().getRootView();
		WindowManager wm = (WindowManager)popupWindow.getContentView().getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams p = (WindowManager.LayoutParams)container.getLayoutParams();
		p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		p.dimAmount = 0.65f;
		wm.updateViewLayout(container, p);
	}

    /**
     * Styles an alert dialog button
     * @param button Button to style
     */
	private void styleAlertDialogButton(Button button) {
        styleAlertDialogButton(this, button);
    }

    /**
     * Styles an alert dialog button
     * @param context Context
     * @param button Button to style
     */
    public static void styleAlertDialogButton(Context context, Button button) {
        if (button == null) {
            return;
        }

		// Enables the button and gives it white all-caps text, the shared selector background, an
		// 8 dp left margin and 8 dp side padding.
		button.setEnabled(true);
		button.setTextColor(context.getColor(android.R.color.white));
		button.setAllCaps(true);
		button.setBackground(context.getDrawable(R.drawable.selector_alert_dialog_button));

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(toPx(context, 8), 0, 0, 0);
		button.setLayoutParams(params);
		button.setPadding(toPx(context, 8), 0, toPx(context, 8), 0);
	}

    private int toPx(float dp) {
        return toPx(this, dp);
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 8 dp at density 1.5 gives 12.0,
     * which becomes 12, and 8 dp at density 2.625 gives 21.0, which becomes 21.
     */
    private static int toPx(Context context, float dp) {
        return (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * The stamp keys the cache by orientation, language, date and raw zone offset in minutes. For
     * example, portrait, a language code of en, 5 March 2024 and UTC+1 give "Pen20240305[60]"
     * (3600000 / 60000 = 60). The raw offset leaves out daylight saving.
     */
    private String createStamp() {
        return String.format("%s%s%s[%s]",
                getScreenOrientationCode(),
                getString(R.string.LANG_CODE),
                mCalendar.getCurrentDate().format(DateTimeFormatter.BASIC_ISO_DATE),
                TimeZone.getDefault().getRawOffset()/MINUTE_IN_MILISECONDS);
    }

    /**
     * The display rotation is used: rotations 0 and 2 (0 and 180 degrees) count as portrait and 1
     * and 3 as landscape.
     */
    public String getScreenOrientationCode(){
        int orientation = ((WindowManager)getSystemService(WINDOW_SERVICE))
                           .getDefaultDisplay()
                           .getOrientation();
        switch(orientation){
            case 0:
            case 2:
                return "P";//portrait
            default:
                return "L";//landscape
         }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mCalendar != null) {
            // Saves the shown date so that onCreate can restore it after recreation.
            outState.putLong(SAVED_STATE_CALENDAR, mCalendar.getCurrentDateInMillis());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the stored intent lets onResume read the extras of the new intent rather than
        // the one the activity was created with.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Below API 31 the task is finished and removed before the default back handling runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            finishAndRemoveTask();
        }
        super.onBackPressed();
    }

    /**
     * Only popup windows, dialogs and DialogSpinner instances are kept, and only through weak
     * references.
     */
    private void registerPopup(Object popup) {
        if (popup != null
                && (popup instanceof PopupWindow
                        || popup instanceof Dialog
                        || popup instanceof DialogSpinner)) {
            synchronized (popups) {
                popups.add(new WeakReference<Object>(popup));
            }
        }
    }

    /**
     * Dismisses every registered object that has not been collected and then empties the list, so
     * each registration is used at most once.
     */
    private void dismissRegisteredPopups() {
        synchronized (popups) {
            for (WeakReference<Object> w : popups) {
                if (w == null) {
                    continue;
                }
                Object o = w.get();
                if (o == null) {
                    continue;
                }
                if (o instanceof PopupWindow) {
                    ((PopupWindow)o).dismiss();
                } else if (o instanceof Dialog) {
                    ((Dialog)o).dismiss();
                } else if (o instanceof DialogSpinner) {
                    ((DialogSpinner)o).dismiss();
                }
            }
            popups.clear();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Applies the stored language only on the first attach of this instance, so repeated
        // attaches do not set the locales again.
        if (!languageIsLoaded.getAndSet(true)) {
            AppCompatDelegate.setApplicationLocales(
                    LocaleListCompat.forLanguageTags(Lang.get(getApplicationContext()).Code));
        }
    }

    /**
     * Which page the welcome dialog shows; the OK handler moves from WELCOME to QUICK_GUIDE and
     * then closes.
     */
    enum WelcomeDialogContent {
        WELCOME,
        QUICK_GUIDE,
    }

    /**
     * Redraws the today button and the relative-day header only when the day offset has changed.
     * Offset 0 hides the today button, and any other value shows it.
     */
    private void updateCurrentDayHeaderAndTodayButton() {
        if (mCalendar == null) {
            return;
        }

        int daysFromNow = mCalendar.getDaysFromNow();
        synchronized (inDaysLock) {
            if (inDays == daysFromNow) {
                return;
            }

            if (mNowButton != null) {
                mNowButton.setVisibility(daysFromNow == 0 ? View.INVISIBLE : View.VISIBLE);
            }

            if (mCurrentDateHeader != null) {
                final TextGenerator tg = LocalizedTextGenerator.get(getResources());
                mCurrentDateHeader.setText(tg.getCurrentDayHeader(daysFromNow));
            }

            inDays = daysFromNow;
        }
    }

    private void startRefreshTimer() {
        stopRefreshTimer();
        refreshTimer = new Timer();
        // Runs on the timer's own thread at once and then every period. It reads the offset
        // without the lock and hands the redraw to the UI thread only when the offset differs, for
        // example once midnight passes.
        refreshTimer.schedule(
            new TimerTask() {
                public void run() {
                    if (mCalendar != null && inDays != mCalendar.getDaysFromNow()) {
                        runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    updateCurrentDayHeaderAndTodayButton();
                                }
                            });
                    }
                }
            },
            0,
            REFRSH_TIMER_PERIOD_IN_MS);

    }

    /**
     * Builds a store link for the current store; unknown stores get no intent. Any exception from
     * startActivity, for example when no app can handle the link, is swallowed.
     */
    private void openAppStore() {
        String packageName = getPackageName();
        Intent intent = null;
        AppStore appStore = AppStore.getCurrent();

        switch(appStore) {
            case GOOGLE:
                intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                break;
            case SAMSUNG:
                intent = new Intent();
                intent.setData(Uri.parse("samsungapps://ProductDetail/" + packageName));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                break;
            case XIAOMI:
                intent = new Intent();
                intent.setData(Uri.parse("mimarket://details?id="
                        + packageName
                        + "&back=true|false&ref=refstr&startDownload=true"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                break;
        }
        if (intent != null) {
            try {
                startActivity(intent);
            } catch (Exception ex) {
            }
        }
    }

    private void stopRefreshTimer() {
        if (refreshTimer != null) {
            // Cancelling and nulling lets startRefreshTimer call this first without leaving two
            // timers running.
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Adds blank icons from the current count up to the limit; for example, a count of 1 adds
     * three blanks.
     */
    private void padActivitiesBuilder(StringBuilder sb, int currentlLength) {
        for (int i = currentlLength; i < MAX_ACTIVITIES_COUNT; i++) {
            sb.append("<img src=\"" + Activities.NONE.getImagePath() + "\"/>");
        }
    }

    /**
     * Logs in 3000-character pieces, recursing on the rest; a 7000-character page logs 3000, 3000
     * and 1000 characters.
     */
    public void logLargeString(String content) {
        if(content.length() > 3000) {
            Log.i("DAY_INFO", content.substring(0, 3000));
            logLargeString(content.substring(3000));
        } else {
            Log.i("DAY_INFO", content);
        }
    }

    /**
     * Clearing currentStamp as well makes the next updateCurrentDayInfo render again instead of
     * keeping the page already shown.
     */
    private void clearCache() {
        synchronized (cache) {
            cache.clear();
            currentStamp = "";
        }
    }

    /**
     * The width in dp comes from the current window bounds on API 30 and later, and from display
     * metrics before that. Wide layouts use 60 percent of it minus 10 dp; for example, 1000 dp
     * becomes 590 dp. That width is passed to the anchored adaptive banner size for the current
     * orientation.
     */
    public AdSize getAdSize() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        boolean isTablet = getResources().getBoolean(R.bool.is_wide_landscape);

        int adWidth;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            adWidth = (int)(getWindowManager().getCurrentWindowMetrics().getBounds().width()
                    / density);
        } else {
            adWidth = (int) (widthPixels / density);
        }

        if (isTablet) {
            // 60% of the width minus 10dp
            adWidth = adWidth * 6 / 10 - 10;
        }

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Moves the inline calendar, if present, to mCalendar's date; the centering flag keeps the
     * chosen day in view.
     */
    private void updateCalendarView(boolean animate) {
        if (mCalendarView != null) {
            mCalendarView.setDate(mCalendar.getCurrentDateInMillis(), animate, true);
        }
    }

    private void displayInterstitialAd() {
        // A view counts only while today is not the day an interstitial was last shown, so after
        // one ad, counting stops until another day. When an ad is loaded and the count reaches the
        // threshold, the ad is shown once and the count resets. For example, with a threshold of
        // 5, the fifth counted view shows it.
        int currentDayOfYear = LocalDate.now().getDayOfYear();
        if (currentDayOfYear != lastAdSeenDate) {
            pageViewsCounter++;
        }
        if (mInterstitialAd != null && pageViewsCounter >= RemoteConfig.interstitialAdTreshold) {
            mInterstitialAd.show(this);
            mInterstitialAd = null;
            pageViewsCounter = 0;
            lastAdSeenDate = currentDayOfYear;
        }
    }

    /**
     * Takes the threshold from the values already active, then fetches and activates fresh ones
     * and reads it again on success; negative values are ignored. An IllegalStateException from
     * the remote config calls is caught and ignored, so the threshold keeps its current value.
     */
    private void initRemoteConfig() {
        try {
            FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            if (firebaseRemoteConfig != null) {
                long newTreshold = firebaseRemoteConfig.getLong("INTERSTITIAL_AD_TRESHOLD");
                if (newTreshold >= 0)
                    RemoteConfig.interstitialAdTreshold = newTreshold;
                firebaseRemoteConfig.fetchAndActivate()
                        .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                            @Override
                            public void onComplete(@NonNull Task<Boolean> task) {
                                if (task.isSuccessful()) {
                                    long newTreshold = firebaseRemoteConfig.getLong("INTERSTITIAL_AD_TRESHOLD");
                                    if (newTreshold >= 0)
                                        RemoteConfig.interstitialAdTreshold = newTreshold;
                                }
                            }
                        });
            }
        } catch (IllegalStateException ex) {
        }
    }
}
