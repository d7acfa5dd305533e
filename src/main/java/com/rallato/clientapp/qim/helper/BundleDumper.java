/*
 * Turns a Bundle into one line of text for logging, recursing into nested bundles.
 */
package com.rallato.clientapp.qim.helper;

import android.os.Bundle;

public class BundleDumper {
    public static String bundleToString(Bundle bundle) {
        StringBuilder builder = new StringBuilder("{");

        // The bundle must be non-null. Example: a bundle with a=1 and a nested bundle b holding
        // c=x gives "{a=1; b={c=x; }; }". Null values print as "null", and key order follows
        // keySet.
        for (String key : bundle.keySet()) {
            Object o = bundle.get(key);

            if (o instanceof Bundle) {
                builder.append(key);
                builder.append("=");
                builder.append(bundleToString((Bundle) o));
                builder.append("; ");
            } else {
                builder.append(key);
                builder.append("=");
                builder.append(o);
                builder.append("; ");
            }
        }
        builder.append("}");

        return builder.toString();
    }
}
