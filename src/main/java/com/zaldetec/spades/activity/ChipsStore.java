/*
 * Shows a store screen of four chip packs, sizes its views to the screen, and sells the packs
 * through the billing client held by DashBoard. On create, if a network is present, it queries
 * product details asynchronously. The result is moved to the UI thread, where real prices and
 * ProductDetails are stored in productIds order. Tapping a price launches a billing flow for that
 * slot. Purchase outcomes come back as messages on the static messageHandler, and code 1011
 * credits chips through handlePurchase. Immersive mode is reapplied on focus and whenever the
 * system bars reappear.
 */
package com.zaldetec.spades.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.zaldetec.spades.R;
import com.zaldetec.spades.util.FontLoader;
import com.zaldetec.spades.util.GameUtils;
import com.zaldetec.spades.util.DebugLog;
import com.zaldetec.spades.util.PreferenceManager;
import com.zaldetec.spades.util.SoundPlayer;

import collections.ReadOnlyList;

import java.util.ArrayList;
import java.util.List;

public class ChipsStore extends Activity implements View.OnClickListener {

    /**
     * Slots 0 to 3 line up with productIds, chipAmounts and displayPrices, so index i always means
     * the same pack.
     */
    TextView[] chipAmountTexts = new TextView[4];
    TextView[] priceTexts = new TextView[4];
    GameUtils config = GameUtils.getInstance();
    long lastClickTime;
    /**
     * The chip amount for the purchase at index i, e.g. "spadeoffline5" at index 1 grants
     * 1,100,000 chips.
     */
    long[] chipAmounts = {1300000, 1100000, 500000, 100000, 0};
    String[] productIds = {"spadeoffline9", "spadeoffline5", "spadeoffline3", "spadeoffline1"};
    /**
     * Placeholder labels shown until onProductDetails replaces them with store-formatted prices.
     */
    String[] displayPrices = {"$10.99", "$8.99", "$4.99", "$2.99"};
    String[] formattedPrices = new String[4];
    Dialog dialog;
    /**
     * Filled only by onProductDetails, in productIds order. While it is empty, purchaseChip shows
     * an error instead of launching billing.
     */
    ArrayList<ProductDetails> productDetails = new ArrayList<ProductDetails>();
    long pendingChips = 0;

    SoundPlayer soundPlayer;
    /**
     * Static so code outside this activity can post purchase results here. finish clears it to
     * null, so senders must null-check.
     */
    public static Handler messageHandler;
    /**
     * Saved by hideSystemUI so onWindowFocusChanged can apply the same version check.
     */
    int sdkVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chips_store);
        soundPlayer = SoundPlayer.getInstance(this);
        // Views must be laid out before the product query starts, because onProductDetails writes
        // into priceTexts.
        layoutViews();
        createMessageHandler();
        hideSystemUI();

        try {
            if (PreferenceManager.isNetworkConnected(this)) {
                onServiceConnected();
            } else {
                showDialog(getString(R.string.no_internat), getString(R.string.no_internet_msg), "OK");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("WrongViewCast")
    private void layoutViews() {
        TextView title = findViewById(R.id.title);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
        titleParams.width = GameUtils.scaleWidth(601);
        titleParams.height = scaleHeight(74);
        titleParams.topMargin = config.scaleToBase(10);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(40));
        title.setTypeface(FontLoader.typeface);

        ImageView close = findViewById(R.id.close);
        RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) close.getLayoutParams();
        closeParams.width = closeParams.height = scaleHeight(90);
        closeParams.rightMargin = GameUtils.scaleWidth(10);
        closeParams.topMargin = scaleHeight(10);
        close.setOnClickListener(this);

        for (int i = 0; i < priceTexts.length; i++) {
            // Ids are built by name ("frm1" to "frm4"), so the layout must define one view per
            // slot for each of these name patterns.
            LinearLayout.LayoutParams frameLayoutParams = (LinearLayout.LayoutParams) findViewById(getResources().getIdentifier("frm" + (i + 1), "id", getPackageName())).getLayoutParams();
            frameLayoutParams.width = GameUtils.scaleWidth(254);
            frameLayoutParams.height = scaleHeight(264);
            // Only the first card has no left margin, leaving 20-unit gaps between cards.
            frameLayoutParams.leftMargin = GameUtils.scaleWidth(i == 0 ? 0 : 20);

            chipAmountTexts[i] = findViewById(getResources().getIdentifier("day_txt" + (i + 1), "id", getPackageName()));
            RelativeLayout.LayoutParams dayTextParams = (RelativeLayout.LayoutParams) chipAmountTexts[i].getLayoutParams();
            dayTextParams.topMargin = scaleHeight(4);
            // The cast to int is exact here, since every listed amount is far below
            // Integer.MAX_VALUE.
            chipAmountTexts[i].setText(PreferenceManager.formatIntWithCommas((int) chipAmounts[i]));
            chipAmountTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(24));
            chipAmountTexts[i].setTypeface(FontLoader.typeface);

            FrameLayout.LayoutParams chipLayoutParams = (FrameLayout.LayoutParams) findViewById(getResources().getIdentifier("chips" + (i + 1), "id", getPackageName())).getLayoutParams();
            chipLayoutParams.width = GameUtils.scaleWidth(186);
            chipLayoutParams.height = scaleHeight(120);

            priceTexts[i] = findViewById(getResources().getIdentifier("chip_txt" + (i + 1), "id", getPackageName()));
            RelativeLayout.LayoutParams chipTextParams = (RelativeLayout.LayoutParams) priceTexts[i].getLayoutParams();
            chipTextParams.width = GameUtils.scaleWidth(178);
            chipTextParams.height = scaleHeight(64);
            chipTextParams.bottomMargin = scaleHeight(20);
            priceTexts[i].setText(displayPrices[i]);
            priceTexts[i].setPadding(0, 0, 0, scaleHeight(10));
            priceTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(24));
            priceTexts[i].setTypeface(FontLoader.typeface);
            priceTexts[i].setOnClickListener(this);
            final int idx = i;
            // The lambda captures a final copy of i so each price buys its own slot. It replaces
            // the listener set just above, so price taps go to purchaseChip rather than onClick.
            priceTexts[i].setOnClickListener(v -> purchaseChip(idx, v));
        }
    }

    /**
     * Builds one "inapp" product entry per id and sends them as a single query. The expected ids
     * travel with the callback so results can be matched back to slots.
     */
    private void queryProducts() {
        String[] ids = productIds;
        ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (String id : ids) {
            productList.add(QueryProductDetailsParams.Product.newBuilder().setProductType("inapp").setProductId(id).build());
        }
        QueryProductDetailsParams queryParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
        DashBoard.billingClient.queryProductDetailsAsync(queryParams, (BillingResult result, List<ProductDetails> details) -> {
            postProductDetails(ids, result, details);
        });
    }

    private void createMessageHandler() {
        // Created on the UI thread in onCreate, so messages are handled on the main looper and may
        // touch views.
        messageHandler = new Handler(msg -> handleMessage(msg));
    }

    private void onServiceConnected() {
        DebugLog.log(">>>CHIPSTORE  service connect called ");
        // With no billing client the query is skipped, productDetails stays empty, and taps show
        // the error dialog.
        if (DashBoard.billingClient != null) {
            queryProducts();
        }
    }

    /**
     * Matches only the purchase's first product against productIds. For example, "spadeoffline3"
     * gives i = 2 and adds 500,000 chips to the stored balance. If nothing matches, nothing is
     * credited and no dialog appears.
     */
    private void handlePurchase(Purchase purchase) {
        DebugLog.log(">>>CHIPSTORE added chips to account: ");
        for (int i = 0; i < productIds.length; i++) {
            DebugLog.log(">>>CHIPSTORE purchse" + purchase.getProducts().get(0) + "skuvalue" + productIds[i]);
            if (purchase.getProducts().get(0).equals(productIds[i])) {
                pendingChips = chipAmounts[i];
                GameUtils.logChipsPurchase();
                DebugLog.log(">>>CHIPSTORE add chips to account " + PreferenceManager.getChips() + pendingChips);
                PreferenceManager.setChips(PreferenceManager.getChips() + pendingChips);

                Handler handler = DashBoard.uiHandler;
                if (handler != null) {
                    // Tells DashBoard to react to the balance change through its own handler.
                    handler.sendEmptyMessage(1012);
                }
                showDialog("PURCHASED", PreferenceManager.formatCompactNumber(pendingChips) + " chips Added in your Account.", "OK");
                // Stops after the first match so a purchase is credited at most once per call.
                break;
            }
        }
    }

    private int scaleHeight(int value) {
        // Scales a size designed for a 720-pixel smaller side. For example, smallerSide 1080 and
        // value 90 give 135. Integer division truncates.
        return (GameUtils.smallerSide * value) / 720;
    }

    private void hideSystemUI() {
        DebugLog.log(">>>CHIPSTORE  hideSystemUI calledS");
        sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            // 5894: immersive sticky fullscreen with hidden navigation
            getWindow().getDecorView().setSystemUiVisibility(5894);
            View decorView = getWindow().getDecorView();
            // Reapplies the flags whenever the system bars come back, e.g. after a swipe.
            decorView.setOnSystemUiVisibilityChangeListener(visibility -> keepImmersive(decorView, visibility));
        }
    }

    private void showDialog(String titleText, String messageText, String btnText) {
        // A new dialog is built only when none is showing, so a call made while one is open is
        // dropped along with its text.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new Dialog(this, R.style.DailogTheme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog);
            // Not cancelable, so only the button closes the dialog.
            dialog.setCancelable(false);
            dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

            FrameLayout.LayoutParams backParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.main_back).getLayoutParams();
            backParams.width = GameUtils.scaleWidth(728);
            backParams.height = scaleHeight(402);

            TextView title = dialog.findViewById(R.id.title);
            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
            titleParams.topMargin = scaleHeight(12);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(40));
            title.setTypeface(FontLoader.typeface);

            TextView msg = dialog.findViewById(R.id.msg);
            RelativeLayout.LayoutParams msgParams = (RelativeLayout.LayoutParams) msg.getLayoutParams();
            msgParams.leftMargin = msgParams.rightMargin = GameUtils.scaleWidth(20);
            msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(36));
            msg.setTypeface(FontLoader.typeface);

            RelativeLayout.LayoutParams btnParams = (RelativeLayout.LayoutParams) dialog.findViewById(R.id.button_linear).getLayoutParams();
            btnParams.bottomMargin = scaleHeight(20);

            TextView btn = dialog.findViewById(R.id.button1);
            LinearLayout.LayoutParams miniBtnParams = (LinearLayout.LayoutParams) btn.getLayoutParams();
            miniBtnParams.width = GameUtils.scaleWidth(178);
            miniBtnParams.height = scaleHeight(78);
            btn.setPadding(0, 0, 0, scaleHeight(10));
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(30));
            btn.setTypeface(FontLoader.typeface);
            btn.setOnClickListener(v -> dismissDialog(v));

            title.setText(titleText);
            msg.setText(messageText);
            btn.setText(btnText);

            dialog.show();
        }
    }

    private void purchaseChip(int index, View view) {
        // Ignores taps within 1000 ms of the previous one. lastClickTime is shared with onClick,
        // so the debounce covers the close button too.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        // An empty list means the product query has not returned or returned nothing.
        if (productDetails.size() == 0) {
            showDialog("Error", getString(R.string.google_err), "OK");
            return;
        }
        soundPlayer.playClickSound();
        // Relies on productDetails holding an entry for this index in slot order.
        ProductDetails details = productDetails.get(index);
        if (details != null) {
            ReadOnlyList productParams = ReadOnlyList.of(new BillingFlowParams.ProductDetailsParams[]{BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()});
            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productParams).build();
            // Only the launch result is checked here. The purchase outcome itself arrives later as
            // a message on messageHandler.
            int resultCode = DashBoard.billingClient.launchBillingFlow(this, flowParams).getResponseCode();
            DebugLog.log(">>>CHIPSTORE  responsecode " + resultCode);
            if (resultCode != BillingClient.BillingResponseCode.OK) {
                showDialog("Error", getString(R.string.google_err), "OK");
            }
        }
    }

    private void onProductDetails(List<ProductDetails> details, BillingResult result, String[] expectedIds) {
        // An empty result returns early and leaves the placeholder prices in place.
        if (details.size() == 0) {
            DebugLog.log(">>>CHIPSTORE  return from here");
            return;
        }
        DebugLog.log("Billingcllien code ok " + details.toString());
        // Response code 0 is the billing library's OK code.
        if (result.getResponseCode() == 0) {
            for (int i = 0; i < expectedIds.length; i++) {
                for (int j = 0; j < details.size(); j++) {
                    // Case-insensitive match on the product id. The inner break keeps only the
                    // first matching detail per expected id.
                    if (expectedIds[i].equalsIgnoreCase(details.get(j).getProductId())) {
                        formattedPrices[i] = details.get(j).getOneTimePurchaseOfferDetails().getFormattedPrice();
                        productDetails.add(details.get(j));
                        break;
                    }
                }
            }
            for (int k = formattedPrices.length - 1; k >= 0; k--) {
                // Writes every slot's price text, including slots whose id found no match.
                priceTexts[k].setText(formattedPrices[k]);
            }
        }
    }

    private void postProductDetails(String[] ids, BillingResult result, List<ProductDetails> details) {
        // The billing callback is handed to the UI thread before any views or shared lists are
        // touched.
        runOnUiThread(() -> onProductDetails(details, result, ids));
    }

    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1011:
                // The flag is cleared before crediting, so a repeated 1011 credits only once
                // unless the flag is set again.
                if (GameUtils.isLuckyCardEnabled) {
                    GameUtils.isLuckyCardEnabled = false;
                    handlePurchase(GameUtils.lastPurchase);
                } else {
                    showDialog("Error", "Something Wants Wrong Please Try Again After Some Time.Thank You!", "OK");
                }
                break;
            case 1012:
                showDialog("Alert!!!", "Your purchased not complete yet.", "OK");
                break;
        }
        // Returning false lets the Handler fall through to its own handleMessage after this
        // callback.
        return false;
    }

    private static void keepImmersive(View decorView, int visibility) {
        // A cleared fullscreen bit means the bars are visible, so the same flags are set again.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            decorView.setSystemUiVisibility(5894);
        }
    }

    private void dismissDialog(View view) {
        dialog.dismiss();
        // Dismisses first, then plays the click sound, so the sound plays even though the dialog
        // is already closing.
        soundPlayer.playClickSound();
    }

    @Override
    public void finish() {
        super.finish();
        // Drops pending messages and clears the static reference so no message is handled after
        // the activity ends.
        Handler handler = messageHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        // 0 means no enter animation for the screen beneath; the store leaves with transition_out.
        overridePendingTransition(0, R.anim.transition_out);
    }

    @Override
    public void onClick(View view) {
        // The sound plays before the debounce check, so even ignored taps make a click.
        soundPlayer.playClickSound();
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        // Only the close button still routes here, because the price texts' listeners were
        // replaced.
        if (view.getId() == R.id.close) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Points the shared context at this activity while it is in the foreground.
        GameUtils.appContext = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameUtils.appContext = this;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Restores immersive mode when focus returns, e.g. after a dialog or the billing screen
        // closes.
        if (sdkVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    /**
     * Left empty so back does nothing; the close button is the only way out.
     */
    @Override
    public void onBackPressed() {
    }
}
