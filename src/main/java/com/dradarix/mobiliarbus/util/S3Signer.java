/*
 * Produces Base64 HMAC-SHA1 signatures and URL-encodes values for S3 query-string authentication.
 */
package com.dradarix.mobiliarbus.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.net.URLEncoder;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class S3Signer {

    public static String hmacSha1(String value, String key) {
        // Strings are turned into bytes using the platform default charset.
        return hmacSha1Base64(value.getBytes(), key.getBytes());
    }
    /**
     * Returns null instead of throwing when the MAC cannot be created or keyed.
     */
    private static String hmacSha1Base64(byte[] value, byte[] key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            byte[] bytes = mac.doFinal(value);
            return new String(Base64.encode(bytes, Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String signS3Request(String bucket,
                                       String filePath,
                                       String secret,
                                       String mimeType,
                                       long expires) {
        String method = "PUT";
        String date = "";
        String acl = "x-amz-acl:public-read";
        String resource = String.format("/%s/%s", bucket, filePath);
        // The lines are joined in this exact order; S3Uploader must send the same content type,
        // acl header, bucket and key for the server's recomputed signature to match.
        String data = TextUtils.join("\n", Arrays.asList(method, date, mimeType, expires+"", acl, resource));
        String signature = hmacSha1(data, secret);
        // Base64 output can contain +, / and =, so it is escaped before being used as a query
        // parameter.
        return urlEncode(signature);
    }

    public static String urlEncode(String data){
        try {
            return URLEncoder.encode(data, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
