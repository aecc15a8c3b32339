package com.norlazo.logisitcs

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate

import expo.modules.ReactActivityDelegateWrapper

class MainActivity : ReactActivity() {

  /**
   * Returns the name of the main component registered from JavaScript.
   */
  override fun getMainComponentName(): String = "logisitcs"

  /**
   * Returns the instance of the [ReactActivityDelegate], with Fabric enabled as the
   * new architecture entry point reports.
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate {
    // The Expo wrapper sits around the default React delegate. That delegate takes the component
    // name above and the Fabric flag from the new architecture entry point.
    return ReactActivityDelegateWrapper(
          this,
          false,
          DefaultReactActivityDelegate(
              this,
              mainComponentName,
              DefaultNewArchitectureEntryPoint.fabricEnabled
          ))
  }
}
