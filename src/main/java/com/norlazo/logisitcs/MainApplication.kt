/*
 * Makes the app a ReactApplication, so React Native's activity delegates fetch this single host
 * from the application object, and AppTest reads it back the same way.
 */
package com.norlazo.logisitcs

import android.app.Application
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.shell.MainReactPackage

class MainApplication : Application(), ReactApplication {

  /**
   * Holds React Native's core package and the app's own modules. There is no BuildConfig, so
   * developer support stays off; the old architecture runs, as MainActivity's wrapper is told.
   */
  override val reactNativeHost: ReactNativeHost = object : DefaultReactNativeHost(this) {
    // Keep this order: AppTest expects MainReactPackage first and finds LogisitcsPackage by its
    // type.
    override fun getPackages(): List<ReactPackage> = listOf(MainReactPackage(), LogisitcsPackage())

    override fun getUseDeveloperSupport(): Boolean = false
  }
}
