/*
 * A process-wide singleton that keeps one header map and builds Ion requests through loadUrl. When
 * a map is set, every header in it is added to each request built afterwards. setHeaders replaces
 * the map as a whole, and null turns header injection off.
 */
package com.dradarix.horcrux.utility;

import android.content.Context;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.util.Map;

public class IonHelper {

    private static IonHelper instance = null;
    private Map<String,String> headers = null;

    public static IonHelper getInstance() {
        if (instance == null) {
            synchronized(IonHelper.class) {
                if (instance == null) {
                    instance = new IonHelper();
                }
            }
        }

        return instance;
    }

    public void setHeaders(Map<String,String> headers) {
        this.headers = headers;
    }

    /**
     * The headers are copied onto the builder when this call runs, so a later setHeaders does not
     * change builders already returned. With a null map the plain Ion builder is returned.
     */
    public Builders.Any.B loadUrl(Context context, String url) {
        Builders.Any.B injector = Ion.with(context).load(url);

        if (headers != null) {
            for (Map.Entry<String,String> header : headers.entrySet()) {
                // setHeader returns the builder to chain on, so the result is assigned back to the
                // variable.
                injector = injector.setHeader(header.getKey(), header.getValue());
            }
        }

        return injector;
    }
}
