/*
 * Builds a fresh pair of module instances each time React Native asks. The list order matters,
 * because AppTest takes FreightLocationModule at index 0 and NativeUtilsModule at index 1.
 */
package com.norlazo.logisitcs

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Hands the app's native modules to React Native, so that JavaScript finds "FreightLocation" and
 * "NativeUtils". The app has no view managers.
 */
class LogisitcsPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(FreightLocationModule(reactContext), NativeUtilsModule(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
