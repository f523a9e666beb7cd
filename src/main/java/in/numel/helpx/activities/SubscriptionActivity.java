/*
 * Presents a single subscription offer and runs it through the Play Billing client. onCreate wires
 * the button, applies an optional saved background image and then opens the billing connection.
 * Once connected, the product's details are fetched asynchronously into skuDetails, which
 * purchaseItem needs before it can launch the Play purchase screen. Results return through
 * onPurchasesUpdated, which passes each purchase to handlePurchase. An unacknowledged completed
 * purchase is acknowledged first, and only when that succeeds is the subscribe flag set, the token
 * and product id saved, and the home screen opened. Failures at each stage end in a dialog or a
 * toast rather than an exception.
 */
package in.numel.helpx.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import in.numel.helpx.R;
import in.numel.helpx.utils.Constants;
import in.numel.helpx.utils.PreferenceUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SubscriptionActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    Button             submit;
    PreferenceUtils    preferenceUtils;
    LinearLayout       lyt_container;
    BillingClient      billingClient;
    /**
     * Filled only by the details-query callback after a successful connection; it stays null until
     * that callback runs, and purchaseItem treats null or empty as no subscription being
     * available.
     */
    List<SkuDetails>   skuDetails;
    /**
     * Both are set by the button handler just before purchaseItem runs; productId is compared with
     * the first returned detail and is later saved alongside the purchase token.
     */
    String             productId = "", amount = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        submit = findViewById(R.id.btn_subscription);
        lyt_container = findViewById(R.id.lyt_container);

        // A tap before the details query has answered reaches purchaseItem with skuDetails still
        // null, so the user sees the no-subscription dialog instead of the purchase screen.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount = "0.99";
                productId  ="nsplhx01";
                purchaseItem();
            }
        });
        preferenceUtils             = new PreferenceUtils(this);
        // A Base64 image stored under "backgroundImage" replaces the container background; the
        // literal "null" default is what marks that no image has been saved.
        if(!preferenceUtils.getStringFromPreference("backgroundImage", "null").equals("null")) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] decodedString = Base64.decode(preferenceUtils.getStringFromPreference("backgroundImage", ""), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            BitmapDrawable d = new BitmapDrawable(getResources(), decodedByte);
            lyt_container.setBackground(d);
        } else {
            lyt_container.setVisibility(View.VISIBLE);
        }

        ButterKnife.bind(this);
        // The connection is opened last, so preferenceUtils and the views already exist by the
        // time any billing callback uses them.
        startConnection();
    }

    void startConnection() {
        // Each call builds a fresh client with this activity as purchase listener and stores it in
        // billingClient; the library requires pending purchases to be enabled before build.
        billingClient = BillingClient.newBuilder(SubscriptionActivity.this).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d("startConnection==2==",String.valueOf(billingResult.getResponseCode()));
                // Branches cover billing unavailable, service unavailable and OK, and the final
                // check catches every other code, so exactly one dialog or the query path runs per
                // setup result.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                    View alertDialogView = LayoutInflater.from(SubscriptionActivity.this).inflate(R.layout.alert_restore, null, false);
                    final AlertDialog alertDialog = new AlertDialog.Builder(SubscriptionActivity.this).create();
                    alertDialog.setView(alertDialogView);
                    alertDialog.setCancelable(false);

                    TextView tv_confirmTitle = alertDialogView.findViewById(R.id.tv_confirmTitle);
                    tv_confirmTitle.setText(R.string.failed_purchase);

                    alertDialogView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.show();
                }
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
                    View alertDialogView = LayoutInflater.from(SubscriptionActivity.this).inflate(R.layout.alert_restore, null, false);
                    final AlertDialog alertDialog = new AlertDialog.Builder(SubscriptionActivity.this).create();
                    alertDialog.setView(alertDialogView);
                    alertDialog.setCancelable(false);

                    TextView tv_confirmTitle = alertDialogView.findViewById(R.id.tv_confirmTitle);
                    tv_confirmTitle.setText(R.string.no_internet);

                    alertDialogView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.show();
                }
                // The product is queried as a subscription only after a successful connection; the
                // reply arrives later on the listener, so the user can still tap before skuDetails
                // is set.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    List<String> skuList = new ArrayList<>();
                    skuList.add("nsplhx01");
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
                    billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                            Log.d("SKU-Details====", "List===>" + Arrays.toString(skuDetailsList.toArray()));
                            // The returned list replaces any earlier one; if it is empty,
                            // purchaseItem shows the no-subscription dialog.
                            skuDetails = skuDetailsList;
                        }
                    });
                    // Support for subscriptions and for subscription updates is only logged here;
                    // neither result blocks or changes the purchase path.
                    BillingResult subscriptionsSupportResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
                    if (subscriptionsSupportResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Log.d("BillingSubscription=0=>", subscriptionsSupportResult.getResponseCode() + ":" + subscriptionsSupportResult.getDebugMessage());
                    } else {
                        Log.d("BillingSubscription=1=>", subscriptionsSupportResult.getResponseCode() + ":" + subscriptionsSupportResult.getDebugMessage());
                    }

                    BillingResult billingResultUpdate = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS_UPDATE);
                    if (billingResultUpdate.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Log.d("BillingSubscripbeUpdate", "==0==>" + billingResultUpdate.getResponseCode() + ":" + billingResultUpdate.getDebugMessage().toString());
                    } else {
                        Log.d("BillingSubscripbeUpdate", "==1==>" + billingResultUpdate.getResponseCode() + ":" + billingResultUpdate.getDebugMessage().toString());
                    }

                }
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK && billingResult.getResponseCode() != BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE && billingResult.getResponseCode() != BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                    View alertDialogView = LayoutInflater.from(SubscriptionActivity.this).inflate(R.layout.alert_restore, null, false);
                    final AlertDialog alertDialog = new AlertDialog.Builder(SubscriptionActivity.this).create();
                    alertDialog.setView(alertDialogView);
                    alertDialog.setCancelable(false);

                    TextView tv_confirmTitle = alertDialogView.findViewById(R.id.tv_confirmTitle);
                    tv_confirmTitle.setText(R.string.failed_process);

                    alertDialogView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.show();
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                // Reconnecting calls startConnection again, which builds a new client and
                // overwrites billingClient rather than reusing the old instance.
                startConnection();
            }
        });
    }

    /**
     * Launches the Play purchase screen with details fetched at connection time; the purchase
     * outcome itself is delivered later to onPurchasesUpdated, not returned here.
     */
    public void purchaseItem(){
        // Null covers a tap before the query answered or after a failed connection; empty covers a
        // query that found no matching product.
        if (skuDetails == null || skuDetails.size() == 0) {
            Log.d("onPurchasesUpdatedCa===>", "User Cancel :");
            View alertDialogView = LayoutInflater.from(SubscriptionActivity.this).inflate(R.layout.alert_restore, null, false);
            final AlertDialog alertDialog = new AlertDialog.Builder(SubscriptionActivity.this).create();
            alertDialog.setView(alertDialogView);
            alertDialog.setCancelable(false);

            TextView tv_confirmTitle = alertDialogView.findViewById(R.id.tv_confirmTitle);
            tv_confirmTitle.setText(R.string.no_subscription);

            alertDialogView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();
        } else {
            Log.d("onPurchasesUpdated===>", "User data :");
            // The first detail is used when its SKU equals productId; otherwise the second entry
            // in the list is used.
            if(productId.equals(skuDetails.get(0).getSku())){
                BillingFlowParams billingFlowParams=BillingFlowParams.newBuilder().setSkuDetails(skuDetails.get(0)).build();
                int responc=billingClient.launchBillingFlow(SubscriptionActivity.this,billingFlowParams).getResponseCode();
            } else {
                BillingFlowParams billingFlowParams=BillingFlowParams.newBuilder().setSkuDetails(skuDetails.get(1)).build();
                int responc=billingClient.launchBillingFlow(SubscriptionActivity.this,billingFlowParams).getResponseCode();
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> PurchaseList) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && PurchaseList != null) {
            for (Purchase purchase : PurchaseList) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Intent intent = new Intent(SubscriptionActivity.this, HomeActivity.class);
            intent.putExtra("notification", "");
            // The static home-screen flag is cleared before every navigation to HomeActivity from
            // this class.
            HomeActivity.isTopicsSubscribeStatus = false;
            startActivity(intent);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(SubscriptionActivity.this, billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
            Log.d("onPurchasesUpdatedvalue===>", "User Cancel :"+billingResult.getDebugMessage());
        } else {
            Toast.makeText(getApplicationContext(), "Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only a PURCHASED state leads to the home screen; pending and unspecified states show a toast
     * and leave the user here.
     */
    void handlePurchase(final Purchase purchase) {
        Log.d("onPurchasedata===>", "this is purchase :");
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            Log.d("handlePurchase===>", "Success :"+purchase.getSkus());
            // Google Play refunds purchases that are not acknowledged in time, so a completed
            // purchase is acknowledged before anything is recorded.
            if (!purchase.isAcknowledged()) {

                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();

                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {

                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        Log.d("AcknowledgeResponse", "======>"+ billingResult.getResponseCode()+":"+purchase.getPackageName());
                        // Subscription state is saved only after Play confirms the
                        // acknowledgement; a failed acknowledgement leaves the user on this screen
                        // with nothing stored.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            Constants.bSubscribe = true;
                            preferenceUtils.saveString("Easy_Subscribe_Token",purchase.getPurchaseToken());
                            // The id saved is the one chosen by the button handler, not one read
                            // from the purchase object.
                            preferenceUtils.saveString("Easy_Subscribe_Id",productId);
                            Intent intent = new Intent(SubscriptionActivity.this, HomeActivity.class);
                            intent.putExtra("notification", "");
                            HomeActivity.isTopicsSubscribeStatus = false;
                            startActivity(intent);
                        }
                    }
                });

            } else {
                // A purchase that is already acknowledged only navigates home; it does not set the
                // subscribe flag or save the token here.
                Intent intent = new Intent(SubscriptionActivity.this, HomeActivity.class);
                intent.putExtra("notification", "");
                HomeActivity.isTopicsSubscribeStatus = false;
                startActivity(intent);
            }

        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            Toast.makeText(getApplicationContext(), "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show();
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
            Toast.makeText(getApplicationContext(), "Purchase Status Unknown", Toast.LENGTH_SHORT).show();
        }

    }

}
