/*
 * Launches the purchase flow for one chosen product once its details are known. launchBillingFlow
 * finds the SkuDetails entry whose productId matches the sku field and fills a g2.d_2 parameter
 * object. It then builds a Bundle of extras and runs a buy-intent request on the billing client
 * with a 5000 ms limit. A successful response opens ProxyBillingActivity with the returned
 * BUY_INTENT. Unsupported features, timeouts and other errors post a result object through
 * client.k, and a null list only shows a message to the user.
 */
package app.listeners;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

import zenvodex.androidapp.com.bayanulquran.Reckoning;

public final class PurchaseFlowLauncher {
    /**
     * Activity that supplies billingClient and is used to start the buy activity.
     */
    public final Reckoning reckoning;
    /**
     * Product ID picked by the user, compared with each detail's productId.
     */
    public final String sku;

    public PurchaseFlowLauncher(Reckoning reckoning, String sku) {
        this.reckoning = reckoning;
        this.sku = sku;
    }

    /**
     * PurchaseClickListener passes null here when its details query could not be queued.
     */
    public final void launchBillingFlow(ArrayList skuDetailsList) {
        if (skuDetailsList != null) {
            // Falls back to the third entry when the chosen SKU is not in the list.
            int selectedIndex = 2;
            // The loop does not stop at a match, so when several entries share the productId the
            // last one is used. With fewer than three entries and no match, get(2) throws
            // IndexOutOfBoundsException.
            for (int index = 0; index < skuDetailsList.size(); index++) {
                if (this.sku.equals(((SkuDetails) skuDetailsList.get(index)).b.optString("productId"))) {
                    selectedIndex = index;
                }
            }
            // Only this single selected entry goes on to the flow.
            SkuDetails selectedDetails = (SkuDetails) skuDetailsList.get(selectedIndex);
            ArrayList detailsList = new ArrayList<>();
            detailsList.add(selectedDetails);
            boolean hasDetails = !detailsList.isEmpty();
            if (!hasDetails) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            if (!hasDetails) {
                throw null;
            }
            // A null entry taken from the source list is rejected here.
            if (detailsList.contains(null)) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
            if (detailsList.size() > 1) {
                SkuDetails firstDetails = (SkuDetails) detailsList.get(0);
                String firstType = firstDetails.getType();
                int typeCount = detailsList.size();
                for (int index = 0; index < typeCount; index++) {
                    SkuDetails details = (SkuDetails) detailsList.get(index);
                    if (!firstType.equals("play_pass_subs") && !details.getType().equals("play_pass_subs")
                            && !firstType.equals(details.getType())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                    }
                }
                String firstPackage = firstDetails.b.optString("packageName");
                int packageCount = detailsList.size();
                for (int index = 0; index < packageCount; index++) {
                    SkuDetails details = (SkuDetails) detailsList.get(index);
                    if (!firstType.equals("play_pass_subs") && !details.getType().equals("play_pass_subs")
                            && !firstPackage.equals(details.b.optString("packageName"))) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                    }
                }
            }
            // The g2.d_2 fields are set directly: a is true when the first detail carries a
            // non-empty packageName, and b and c stay null.
            g2.d_2 flowParams = new g2.d_2();
            flowParams.a = hasDetails && !((SkuDetails) detailsList.get(0)).b.optString("packageName").isEmpty();
            flowParams.b = null;
            flowParams.c = null;
            boolean hasOldSku = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
            boolean hasExternalTransaction = !TextUtils.isEmpty(null);
            if (hasOldSku && hasExternalTransaction) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            // A b value of 0 keeps prorationMode out of the extras later on.
            g2.d_2.b_2 updateParams = new g2.d_2.b_2();
            updateParams.a = null;
            updateParams.b = 0;
            flowParams.d = updateParams;
            // flowParams.f gets a copy of the selected details, and flowParams.e takes a4.b_2.m,
            // which later decides whether product params are present.
            flowParams.f = new ArrayList<>(detailsList);
            flowParams.g = false;
            flowParams.e = a4.b_2.m;
            g2.b_2 client = reckoning.billingClient;
            g2.e_2 result;
            // The labeled blocks route each outcome. break failed keeps the result already set,
            // break unavailable falls through to g2.s.i, and a launched or refused buy intent
            // returns before either post.
            failed: {
                unavailable: {
                    // When client.m() is false no request is built, and g2.s.i is posted.
                    if (client.m()) {
                        ArrayList skuList = new ArrayList<>();
                        skuList.addAll(flowParams.f);
                        a4.t_2 productParams = flowParams.e;
                        Iterator skuIterator = skuList.iterator();
                        // Only the first SKU and the first product entry are read, and an empty
                        // skuList makes throw null raise a NullPointerException.
                        SkuDetails firstSku = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
                        Iterator productIterator = productParams.iterator();
                        g2.d_2.a_2 firstProduct = (g2.d_2.a_2) (productIterator.hasNext() ? productIterator.next() : null);
                        if (firstSku == null) {
                            throw null;
                        }
                        String skuId = firstSku.b.optString("productId");
                        String skuType = firstSku.getType();
                        // The checks run in order and the first one that fails sets the result.
                        // For example, a "subs" item on a client whose p is false yields g2.s.k,
                        // even if later checks would also fail.
                        if (skuType.equals("subs") && !client.p) {
                            a4.i_2.f("BillingClient", "Current client doesn't support subscriptions.");
                            result = g2.s.k;
                        } else if (!(flowParams.b == null && flowParams.c == null && flowParams.d.b == 0 && !flowParams.a && !flowParams.g)
                                && !client.r) {
                            a4.i_2.f("BillingClient", "Current client doesn't support extra params for buy intent.");
                            result = g2.s.e;
                        } else if (skuList.size() > 1 && !client.w) {
                            a4.i_2.f("BillingClient", "Current client doesn't support multi-item purchases.");
                            result = g2.s.l;
                        } else {
                            // Product params are accepted only when client.x is true, and an empty
                            // productParams passes regardless of client.x.
                            if (productParams.isEmpty() || client.x) {
                                Activity activity = reckoning;
                                Callable callable;
                                // With client.r false, only skuId and skuType reach the request
                                // through g2.j_2 and no extras Bundle is built.
                                if (client.r) {
                                    boolean pendingSupported = client.s_2;
                                    boolean pendingEnabled = client.y;
                                    boolean alternativeBilling = client.z;
                                    Bundle extras = new Bundle();
                                    // The bundle starts with the version string taken from
                                    // client.j, and the optional keys below are added only when
                                    // their values are set.
                                    extras.putString("playBillingLibraryVersion", client.j);
                                    int prorationMode = flowParams.d.b;
                                    if (prorationMode != 0) {
                                        extras.putInt("prorationMode", prorationMode);
                                    }
                                    if (!TextUtils.isEmpty(flowParams.b)) {
                                        extras.putString("accountId", flowParams.b);
                                    }
                                    if (!TextUtils.isEmpty(flowParams.c)) {
                                        extras.putString("obfuscatedProfileId", flowParams.c);
                                    }
                                    if (flowParams.g) {
                                        extras.putBoolean("isOfferPersonalizedByDeveloper", true);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extras.putStringArrayList("skusToReplace",
                                                new ArrayList<>(Arrays.asList(new String[]{null})));
                                    }
                                    if (!TextUtils.isEmpty(flowParams.d.a)) {
                                        extras.putString("oldSkuPurchaseToken", flowParams.d.a);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extras.putString("oldSkuPurchaseId", null);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extras.putString("originalExternalTransactionId", null);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extras.putString("paymentsPurchaseParams", null);
                                    }
                                    // enablePendingPurchases is added only when client.s_2 and
                                    // client.y are both true.
                                    if (pendingSupported && pendingEnabled) {
                                        extras.putBoolean("enablePendingPurchases", true);
                                    }
                                    if (alternativeBilling) {
                                        extras.putBoolean("enableAlternativeBilling", true);
                                    }
                                    if (!skuList.isEmpty()) {
                                        ArrayList<String> detailsTokens = new ArrayList<>();
                                        ArrayList<String> offerIdTokens = new ArrayList<>();
                                        ArrayList<String> offerIds = new ArrayList<>();
                                        ArrayList<Integer> offerTypes = new ArrayList<>();
                                        ArrayList<String> serializedDocids = new ArrayList<>();
                                        boolean hasOfferIdToken = false;
                                        boolean hasOfferId = false;
                                        boolean hasOfferType = false;
                                        boolean hasSerializedDocid = false;
                                        // Every detail adds one entry to each list, even an empty
                                        // one, so the lists stay index-aligned with skuList. Each
                                        // flag records whether any entry was non-empty.
                                        for (Object item : skuList) {
                                            SkuDetails details = (SkuDetails) item;
                                            JSONObject json = details.b;
                                            if (!json.optString("skuDetailsToken").isEmpty()) {
                                                detailsTokens.add(details.b.optString("skuDetailsToken"));
                                            }
                                            String offerIdToken = details.b.optString("offerIdToken");
                                            // JSONObject.optString returns "" for a missing key,
                                            // so a detail without offerIdToken falls back to
                                            // offer_id_token.
                                            if (offerIdToken.isEmpty()) {
                                                offerIdToken = details.b.optString("offer_id_token");
                                            }
                                            String offerId = details.b.optString("offer_id");
                                            // optInt gives 0 for a missing key, and 0 does not set
                                            // hasOfferType.
                                            int offerType = details.b.optInt("offer_type");
                                            String serializedDocid = details.b.optString("serializedDocid");
                                            offerIdTokens.add(offerIdToken);
                                            hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                            offerIds.add(offerId);
                                            hasOfferId |= !TextUtils.isEmpty(offerId);
                                            offerTypes.add(Integer.valueOf(offerType));
                                            hasOfferType |= offerType != 0;
                                            hasSerializedDocid |= !TextUtils.isEmpty(serializedDocid);
                                            serializedDocids.add(serializedDocid);
                                        }
                                        // Tokens are collected only when non-empty, so this list
                                        // can be shorter than skuList.
                                        if (!detailsTokens.isEmpty()) {
                                            extras.putStringArrayList("skuDetailsTokens", detailsTokens);
                                        }
                                        // Each list is added only when at least one of its entries
                                        // is non-empty.
                                        if (hasOfferIdToken) {
                                            extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                        }
                                        if (hasOfferId) {
                                            extras.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                        }
                                        if (hasOfferType) {
                                            extras.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                        }
                                        if (hasSerializedDocid) {
                                            extras.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);
                                        }
                                        // The first SKU travels as skuId in the request, so only
                                        // entries from index 1 on are listed. For example, three
                                        // details would give two additional IDs and two types.
                                        if (skuList.size() > 1) {
                                            ArrayList<String> additionalSkus = new ArrayList<>(skuList.size() - 1);
                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(skuList.size() - 1);
                                            for (int index = 1; index < skuList.size(); index++) {
                                                additionalSkus.add(((SkuDetails) skuList.get(index)).b.optString("productId"));
                                                additionalSkuTypes.add(((SkuDetails) skuList.get(index)).getType());
                                            }
                                            extras.putStringArrayList("additionalSkus", additionalSkus);
                                            extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    } else {
                                        ArrayList<String> additionalSkus = new ArrayList<>(productParams.size() - 1);
                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(productParams.size() - 1);
                                        ArrayList<String> detailsTokens = new ArrayList<>();
                                        ArrayList<String> offerIdTokens = new ArrayList<>();
                                        ArrayList<String> serializedDocids = new ArrayList<>();
                                        if (productParams.size() > 0) {
                                            throw null;
                                        }
                                        extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                        if (!detailsTokens.isEmpty()) {
                                            extras.putStringArrayList("skuDetailsTokens", detailsTokens);
                                        }
                                        if (!serializedDocids.isEmpty()) {
                                            extras.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);
                                        }
                                        if (!additionalSkus.isEmpty()) {
                                            extras.putStringArrayList("additionalSkus", additionalSkus);
                                            extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    }
                                    // An offer token list requires client.u, and without it the
                                    // method stops with g2.s.m before any request is sent.
                                    if (extras.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.u) {
                                        result = g2.s.m;
                                        break failed;
                                    }
                                    boolean hasSkuPackage;
                                    // A packageName on the first SKU is forwarded as
                                    // skuPackageName and makes API version 15 possible below.
                                    if (!TextUtils.isEmpty(firstSku.b.optString("packageName"))) {
                                        extras.putString("skuPackageName", firstSku.b.optString("packageName"));
                                        hasSkuPackage = true;
                                    } else {
                                        if (firstProduct != null) {
                                            throw null;
                                        }
                                        hasSkuPackage = false;
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extras.putString("accountName", null);
                                    }
                                    // The activity's own launch intent may carry PROXY_PACKAGE.
                                    // When it does, that package name and its installed
                                    // versionName are forwarded, and "package not found" is used
                                    // when the package manager cannot resolve it.
                                    Intent intent = activity.getIntent();
                                    if (intent == null) {
                                        // A null intent is only logged, and the request still goes
                                        // ahead.
                                        a4.i_2.f("BillingClient", "Activity's intent is null.");
                                    } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                        String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                                        extras.putString("proxyPackage", proxyPackage);
                                        try {
                                            extras.putString("proxyPackageVersion",
                                                    client.m.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                        } catch (PackageManager.NameNotFoundException e) {
                                            extras.putString("proxyPackageVersion", "package not found");
                                        }
                                    }
                                    // Billing API version depends on the features the client supports.
                                    int apiVersion = client.x && !productParams.isEmpty() ? 17 : client.v && hasSkuPackage ? 15 : client.s_2 ? 9 : 6;
                                    // For example, with x false, v true and a packageName on the
                                    // item, the version is 15. The same item with v false and s_2
                                    // true gives 9, and with neither it gives 6. g2.i_2 receives
                                    // that version together with the ID, type, params and extras.
                                    callable = new g2.i_2(client, apiVersion, skuId, skuType, flowParams, extras);
                                } else {
                                    callable = new g2.j_2(client, skuId, skuType);
                                }
                                // The request is queued through client.p with a 5000 ms limit and
                                // client.k, and future.get then blocks the calling thread for up
                                // to 5000 ms more.
                                Future future = client.p(callable, 5000L, null, client.k);
                                try {
                                    Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                    // The code comes from a4.i_2.a and the message from a4.i_2.d,
                                    // both applied to the response. Any code other than 0 is
                                    // wrapped in a g2.e_2 and posted.
                                    int responseCode = a4.i_2.a(response, "BillingClient");
                                    String debugMessage = a4.i_2.d(response, "BillingClient");
                                    if (responseCode != 0) {
                                        a4.i_2.f("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                        g2.e_2 error = new g2.e_2();
                                        error.a = responseCode;
                                        error.b = debugMessage;
                                        // Thread.interrupted() clears the flag as it reads it, and
                                        // an interrupted thread drops the error without posting
                                        // it.
                                        if (Thread.interrupted()) {
                                            return;
                                        }
                                        client.k.post(new g2.m_2(client, 0, error));
                                        return;
                                    }
                                    // On success the returned PendingIntent is passed to
                                    // ProxyBillingActivity, and the method returns after starting
                                    // it without posting any result.
                                    Intent buyIntent = new Intent(activity, ProxyBillingActivity.class);
                                    buyIntent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                                    activity.startActivity(buyIntent);
                                } catch (TimeoutException | CancellationException e) {
                                    a4.i_2.g("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                                    result = g2.s.j;
                                    break failed;
                                } catch (Exception e) {
                                    a4.i_2.g("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                    break unavailable;
                                }
                                return;
                            }
                            // This line is reached only when productParams is non-empty and
                            // client.x is false, because every path inside the branch above
                            // returns, breaks or throws.
                            a4.i_2.f("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                            result = g2.s.n;
                        }
                        // Each feature check above arrives here with its own result.
                        break failed;
                    }
                }
                // Reached when client.m() is false, or when waiting for the buy intent failed with
                // something other than a timeout or cancellation.
                result = g2.s.i;
            }
            if (!Thread.interrupted()) {
                // The result is posted to client.k through g2.m_2 so that it is handled there
                // rather than on the calling thread.
                client.k.post(new g2.m_2(client, 0, result));
            }
        } else {
            // A null details list never starts a billing request and only shows this message
            // through AppRateHelper.showMessage.
            AppRateHelper.showMessage(reckoning, null, "Unable to connect Google Payments, kindly try again.");
        }
    }
}
