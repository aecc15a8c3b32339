/*
 * Provides two bridge helpers under the name NativeUtils: one reports through a promise whether a
 * package is installed, and the other opens a navigation scheme URI.
 */
package com.norlazo.logisitcs

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class NativeUtilsModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    private val context: Context = reactContext.applicationContext
    override fun getName(): String {
        return "NativeUtils"
    }
    @ReactMethod
    fun isAppInstalled(packageName: String, promise: Promise) {
        val pm: PackageManager = context.packageManager
        try {
            // From API 33 the MATCH_ALL flag is passed; earlier versions pass 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pm.getPackageInfo(packageName,PackageManager.MATCH_ALL)
            } else {
                pm.getPackageInfo(packageName, 0)
            }
            // Reaching this line means getPackageInfo found the package. Only
            // NameNotFoundException maps to false, and any other exception is not caught here.
            promise.resolve(true)
        } catch (e: PackageManager.NameNotFoundException) {
            promise.resolve(false)
        }
    }


    @ReactMethod
    fun autonavi(name: String,lat:String,lon:String) {
        val intent= Intent()
        intent.action=Intent.ACTION_VIEW

        intent.addCategory(Intent.CATEGORY_DEFAULT)

        // NEW_TASK is required because the activity is started from the application context, not
        // from an Activity.
        intent.flags=Intent.FLAG_ACTIVITY_NEW_TASK

        // 将功能Scheme以URI的方式传入data
        val uri ="androidamap://navi?sourceApplication=amap&poiname=${Uri.encode(name)}&lat=${Uri.encode(lat)}&lon=${Uri.encode(lon)}&dev=1"
        // Each value is percent-encoded, so spaces or ampersands cannot break the query. For
        // example, the name "A B" becomes "A%20B", while a latitude of "39.9" passes through
        // unchanged.
        intent.data= Uri.parse(uri)


        context.startActivity(intent)
    }
}
