/*
 * Static helpers that each wrap one Android framework constructor or call, so callers reach these
 * platform APIs through a single class; every method other than noop passes its arguments straight
 * through and returns the framework result unchanged.
 */
package cn.jiguang.compat;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.webkit.TracingConfig;
import android.webkit.WebMessage;
import android.webkit.WebMessagePort;

import androidx.viewpager2.widget.ViewPager2;

public final class ApiModelOutline {

    public static NotificationChannel newNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static void noop(){

    }

    public static TracingConfig.Builder newTracingConfigBuilder() {
        return new TracingConfig.Builder();
    }

    public static void saveStyleableAttributes(ViewPager2 viewPager2, Context context, int[] attrs, AttributeSet set, TypedArray a,
                                        int defStyleAttr, int defStyleRes) {
        // Hands all six arguments, in their given order, to the given ViewPager2 instance and
        // returns nothing.
        viewPager2.saveAttributeDataForStyleable(context, attrs, set, a, defStyleAttr, defStyleRes);
    }

    public static WebMessage newWebMessage(String data, WebMessagePort[] ports) {
        return new WebMessage(data, ports);
    }
}
