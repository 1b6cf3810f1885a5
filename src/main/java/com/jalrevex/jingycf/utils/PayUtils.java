/*
 * Flattens the server-signed Alipay order into one string: Gson turns the bean into a JSON tree, a
 * TreeMap sorts the kept fields by key, and a loop writes them out.
 */
package com.jalrevex.jingycf.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrevex.jingycf.bean.AliBean;

import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds Alipay's order string from the order the server signed: every field but the app's own
 * paying_no, as key=URL-encoded value joined with '&' in key order.
 */
public class PayUtils {

    public static String getAliPayOrderInfo(AliBean.DataBean data) {
        JsonObject json = new Gson().toJsonTree(data).getAsJsonObject();
        Map<String, String> fields = new TreeMap<>();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            // Nested objects, arrays and JSON nulls are dropped, and a default Gson leaves null
            // fields out of the tree, so unset fields never appear.
            if (!"paying_no".equals(entry.getKey()) && entry.getValue().isJsonPrimitive()) {
                fields.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // For example, fields b = "x y" and a = "1" give "a=1&b=x+y", because URLEncoder
                // writes a space as '+'.
                sb.append(field.getKey()).append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
