/*
 * Two parsers that turn a UPI reply string of &-separated key=value pairs into a string map.
 * parseUpiIntentResponse splits the string by hand and keeps values raw. It returns exactly five
 * normalized keys, each with fallbacks. parseUpiResponseToMap lets android.net.Uri decode the
 * pairs, keeps every key, and then adds txnRef. The two methods share no state.
 */
package com.evveza.model.paymentGetway;

import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class PaymentGatewayInfoKt {
    /**
     * Reduces a UPI reply into five fixed keys, each with fallback spellings and a default. Any
     * exception returns the empty map.
     */
    public static final Map<String, String> parseUpiIntentResponse(String response) {
        // Null or blank input returns the empty map without parsing.
        if (response == null || StringsKt.isBlank(response)) {
            return MapsKt.emptyMap();
        }
        try {
            // Segments without '=' are dropped, so "a=1&junk&b=2" keeps only a and b.
            List segments = StringsKt.split(response, new String[]{"&"}, false, 0);
            ArrayList keyValueSegments = new ArrayList();
            for (Object next : segments) {
                if (StringsKt.contains((String) next, "=", false)) {
                    keyValueSegments.add(next);
                }
            }
            // The map is sized for the surviving segments, with a floor of 16.
            int mapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(keyValueSegments, 10));
            if (mapCapacity < 16) {
                mapCapacity = 16;
            }
            LinkedHashMap params = new LinkedHashMap(mapCapacity);
            for (Object segment : keyValueSegments) {
                // Limit 2 splits at the first '=' only, so "tr=ab=c" gives key tr and value
                // "ab=c". Keys and values are trimmed, and a repeated key keeps its last value.
                List parts = StringsKt.split((String) segment, new String[]{"="}, false, 2);
                Pair pair = new Pair(StringsKt.trim((String) (parts.size() > 0 ? parts.get(0) : "")).toString(), StringsKt.trim((String) (parts.size() > 1 ? parts.get(1) : "")).toString());
                params.put(pair.getFirst(), pair.getSecond());
            }
            LinkedHashMap result = new LinkedHashMap();
            String status = (String) params.get("Status");
            // Lookups are case-sensitive, so the capitalised key is tried first, then the
            // lowercase one, then "UNKNOWN".
            if (status == null && (status = (String) params.get("status")) == null) {
                status = "UNKNOWN";
            }
            result.put("Status", status);
            String txnId = (String) params.get("txnId");
            // txnId falls back to txnRef, then tr, then empty. For example, "tr=77" alone gives
            // both txnId and txnRef "77".
            if (txnId == null && (txnId = (String) params.get("txnRef")) == null) {
                txnId = (String) params.get("tr");
                if (txnId == null) {
                    txnId = "";
                }
            }
            result.put("txnId", txnId);
            String txnRef = (String) params.get("txnRef");
            if (txnRef == null) {
                txnRef = (String) params.get("tr");
                if (txnRef == null) {
                    txnRef = "";
                }
            }
            result.put("txnRef", txnRef);
            String approvalRefNo = (String) params.get("ApprovalRefNo");
            if (approvalRefNo == null) {
                approvalRefNo = (String) params.get("approvalRefNo");
                if (approvalRefNo == null) {
                    approvalRefNo = "";
                }
            }
            result.put("ApprovalRefNo", approvalRefNo);
            String responseCode = (String) params.get("responseCode");
            if (responseCode == null) {
                responseCode = "";
            }
            result.put("responseCode", responseCode);
            return result;
        } catch (Exception e) {
            return MapsKt.emptyMap();
        }
    }

    public static final Map<String, String> parseUpiResponseToMap(String response) {
        LinkedHashMap<String, String> result = new LinkedHashMap<>();
        // Only null or zero-length input returns early; a blank string still goes through Uri.
        if (response == null || response.length() == 0) {
            return result;
        }
        // The fixed prefix makes Uri treat the reply as a query string. Values come back decoded,
        // and a repeated name yields its first value.
        Uri uri = Uri.parse("upi://pay?" + response);
        for (String name : uri.getQueryParameterNames()) {
            String queryParameter = uri.getQueryParameter(name);
            if (queryParameter != null) {
                result.put(name, queryParameter);
            }
        }
        // When only tr was sent, txnRef is added from it, so the result then holds both tr and
        // txnRef.
        String txnRef = uri.getQueryParameter("txnRef");
        if (txnRef == null) {
            txnRef = uri.getQueryParameter("tr");
        }
        if (txnRef != null) {
            result.put("txnRef", txnRef);
        }
        return result;
    }
}
