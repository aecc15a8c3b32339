// Stand-in for Expo's ReactActivityDelegateWrapper: Expo's Android code is served only as Gradle
// sources that need expo-modules-core's native build and autolinking. It runs no Expo module: it hands
// each call that ReactActivity makes on to the wrapped delegate, the protected ones by reflection.
package expo.modules

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactNativeHost
import com.facebook.react.modules.core.PermissionListener
import java.lang.reflect.InvocationTargetException

class ReactActivityDelegateWrapper(
    activity: ReactActivity,
    isNewArchitectureEnabled: Boolean,
    private val delegate: ReactActivityDelegate
) : ReactActivityDelegate(activity, delegate.mainComponentName) {

    private fun handOn(name: String, vararg args: Any?): Any? = try {
        ReactActivityDelegate::class.java.declaredMethods.first { it.name == name && it.parameterCount == args.size }
            .apply { isAccessible = true }.invoke(delegate, *args)
    } catch (e: InvocationTargetException) {
        throw e.targetException
    }

    override fun getReactNativeHost() = handOn("getReactNativeHost") as ReactNativeHost
    override fun getReactInstanceManager(): ReactInstanceManager = delegate.reactInstanceManager
    /**
     * Expo's real wrapper also passes onCreate to the ReactActivityLifecycleListeners that Expo
     * packages register, but this stub calls only the wrapped delegate's onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) { handOn("onCreate", savedInstanceState) }
    override fun loadApp(appKey: String?) { handOn("loadApp", appKey) }
    override fun onResume() { handOn("onResume") }
    override fun onPause() { handOn("onPause") }
    override fun onDestroy() { handOn("onDestroy") }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        delegate.onActivityResult(requestCode, resultCode, data)
    override fun onKeyDown(keyCode: Int, event: KeyEvent?) = delegate.onKeyDown(keyCode, event)
    override fun onKeyUp(keyCode: Int, event: KeyEvent?) = delegate.onKeyUp(keyCode, event)
    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?) = delegate.onKeyLongPress(keyCode, event)
    override fun onBackPressed() = delegate.onBackPressed()
    override fun onNewIntent(intent: Intent?) = delegate.onNewIntent(intent)
    override fun onWindowFocusChanged(hasFocus: Boolean) = delegate.onWindowFocusChanged(hasFocus)
    override fun onConfigurationChanged(newConfig: Configuration?) = delegate.onConfigurationChanged(newConfig)
    override fun requestPermissions(permissions: Array<String>?, requestCode: Int, listener: PermissionListener?) =
        delegate.requestPermissions(permissions, requestCode, listener)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>?, grantResults: IntArray?) =
        delegate.onRequestPermissionsResult(requestCode, permissions, grantResults)
}
