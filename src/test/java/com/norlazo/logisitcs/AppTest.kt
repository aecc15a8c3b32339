/*
 * Boots MainApplication under Robolectric and drives the native modules as the JavaScript bridge
 * would: arguments go in as Java-only maps and arrays, and answers come back through a proxy
 * promise. The launcher test follows the manifest's launcher activity to its delegate, host and
 * module list. The freight tests walk shipping notes through the SDK's states. The utils tests
 * rely on Robolectric's shadow package manager and its record of started activities.
 */
package com.norlazo.logisitcs

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import com.alibaba.fastjson.JSON
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.shell.MainReactPackage
import expo.modules.ReactActivityDelegateWrapper
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers.callInstanceMethod
import org.robolectric.util.ReflectionHelpers.getField

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * Robolectric creates the application class the manifest names, so this cast holds only while
     * that class is a ReactApplication.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val host = (app as ReactApplication).reactNativeHost

    /** The bridge's part: a promise that keeps how it was settled, the method's name, then its arguments. */
    private var settled: List<Any?>? = null
    /**
     * Each settlement overwrites settled, so a test must read it right after the call it checks.
     */
    private val promise = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Promise::class.java)) { _, method, args ->
        settled = listOf(method.name) + args
    } as Promise

    /**
     * getPackages is protected on ReactNativeHost, hence the reflective call.
     */
    private fun packages(): List<ReactPackage> = callInstanceMethod(host, "getPackages")
    /**
     * single() fails the test if the host lists LogisitcsPackage twice or not at all; every call
     * builds new module instances.
     */
    private fun modules() = packages().filterIsInstance<LogisitcsPackage>().single()
        .createNativeModules(ReactApplicationContext(app))
    /**
     * Each freight test gets a fresh module that has already authenticated, so settled holds
     * auth's answer on return. The SDK keeps its session and note states in a singleton object, so
     * each test uses its own note numbers to stay clear of the others.
     */
    private fun freight() = (modules()[0] as FreightLocationModule).apply { auth("app", "secret", "sender", "debug", promise) }
    /**
     * The indexes follow the order in LogisitcsPackage.createNativeModules.
     */
    private fun utils() = modules()[1] as NativeUtilsModule

    /**
     * Every field a start needs; tests change only the number, or drop one field to provoke a
     * failure.
     */
    private fun fields(number: String) = mapOf(
        "shippingNoteNumber" to number, "serialNumber" to "01", "startCountrySubdivisionCode" to "110100",
        "endCountrySubdivisionCode" to "310100", "startLongitude" to 116.4, "startLatitude" to 39.9,
        "startLocationText" to "Beijing", "endLongitude" to 121.47, "endLatitude" to 31.23,
        "endLocationText" to "Shanghai", "vehicleNumber" to "京A12345", "driverName" to "Wang")
    /**
     * JavaOnlyMap.of takes keys and values alternately, so the entries are flattened to key,
     * value, key, value.
     */
    private fun note(fields: Map<String, Any>) = JavaOnlyMap.of(*fields.flatMap { listOf(it.key, it.value) }.toTypedArray())
    private fun notes(vararg numbers: String) = JavaOnlyArray.from(numbers.map { note(fields(it)) })

    @Test
    fun startsTheLauncherActivityWithTheAppsHostAndModules() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() requires exactly one launcher activity for this package.
        val name = app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>).get()

        assertTrue(activity.application is MainApplication)
        val delegate: ReactActivityDelegate = getField(activity, "mDelegate")
        assertTrue(delegate is ReactActivityDelegateWrapper)
        // The wrapper passes the wrapped delegate's component name up to its own base class, so
        // this reads the name the activity chose.
        assertEquals("logisitcs", delegate.mainComponentName)
        // The wrapper hands this call on to the wrapped delegate, which asks the application, so
        // it must return the very same host.
        assertEquals(host, callInstanceMethod<ReactNativeHost>(delegate, "getReactNativeHost"))
        assertTrue(packages()[0] is MainReactPackage)
        assertEquals(listOf("FreightLocation", "NativeUtils"), modules().map { it.name })
    }

    @Test
    fun authResolvesOrRejectsWithTheSdksCodeAndMessage() {
        freight()
        // A successful auth resolves with the JSON of the SDK's empty result list.
        assertEquals(listOf("resolve", "[]"), settled)
        // A blank secret counts as missing, just as null would.
        freight().auth("app", " ", "sender", "debug", promise)
        assertEquals(listOf("reject", "AUTH_FAILED",
            "appId, appSecurity, enterpriseSenderCode and environment are required"), settled)
    }

    @Test
    fun startResolvesWithTheJsonOfEveryNote() {
        freight().start("京A12345", "Wang", "", notes("S-1", "S-2"), promise)
        assertEquals("resolve", settled!![0])
        // Both sides are parsed before comparing, so the key order in the resolved JSON does not
        // matter.
        assertEquals(JSON.parse(JSON.toJSONString(listOf(fields("S-1"), fields("S-2")))), JSON.parse(settled!![1] as String))
    }

    @Test
    fun startThrowsWithoutCallingTheSdkWhenACoordinateIsMissing() {
        val freight = freight()
        // Clears auth's answer, so the null check below proves that the failed start settled
        // nothing.
        settled = null
        assertThrows(Exception::class.java) {
            // Without startLatitude the module must throw before it reaches the SDK.
            freight.start("京A12345", "Wang", "", JavaOnlyArray.of(note(fields("C-1") - "startLatitude")), promise)
        }
        assertNull(settled)
        // Pause refuses C-1 as not started, which shows that the failed start never changed the
        // SDK's state.
        freight.pause("京A12345", "Wang", "", notes("C-1"), promise)
        assertEquals(listOf("reject", "BAD_STATE", "note C-1/01 is not started"), settled)
    }

    @Test
    fun sendResolvesForARunningNoteAndRejectsForOneNotStarted() {
        val freight = freight()
        freight.send("京A12345", "Wang", "", notes("D-1"), promise)
        // The message lists each note that is not running, as number/serial.
        assertEquals(listOf("reject", "NOT_RUNNING", "not running: D-1/01"), settled)
        freight.start("京A12345", "Wang", "", notes("D-1"), promise)
        freight.send("京A12345", "Wang", "", notes("D-1"), promise)
        // Unlike the start test, this compares the exact string, so it pins both which fields the
        // sent notes carry and their order.
        assertEquals(listOf("resolve", """[{"serialNumber":"01","shippingNoteNumber":"D-1"}]"""), settled)
    }

    @Test
    fun pauseHoldsANoteUntilRestart() {
        val freight = freight()
        freight.start("京A12345", "Wang", "", notes("P-1"), promise)
        // Pause takes P-1 out of running, so send refuses it; restart brings it back, and send
        // then succeeds.
        freight.pause("京A12345", "Wang", "", notes("P-1"), promise)
        assertEquals("resolve", settled!![0])
        freight.send("京A12345", "Wang", "", notes("P-1"), promise)
        assertEquals("reject", settled!![0])
        freight.restart("京A12345", "Wang", "", notes("P-1"), promise)
        assertEquals("resolve", settled!![0])
        freight.send("京A12345", "Wang", "", notes("P-1"), promise)
        assertEquals("resolve", settled!![0])
    }

    @Test
    fun stopEndsANote() {
        val freight = freight()
        freight.start("京A12345", "Wang", "", notes("E-1"), promise)
        freight.stop("京A12345", "Wang", "", notes("E-1"), promise)
        assertEquals("resolve", settled!![0])
        // Stop ends the note for good: restart accepts only paused notes, and the message names
        // the ENDED state.
        freight.restart("京A12345", "Wang", "", notes("E-1"), promise)
        assertEquals(listOf("reject", "BAD_STATE", "note E-1/01 is ENDED"), settled)
    }

    @Test
    fun isAppInstalledAsksThePackageManager() {
        // Robolectric's package manager starts with no such package installed.
        utils().isAppInstalled("com.autonavi.minimap", promise)
        assertEquals(listOf("resolve", false), settled)
        // Installing through the shadow makes the next lookup find the package.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.autonavi.minimap" })
        utils().isAppInstalled("com.autonavi.minimap", promise)
        assertEquals(listOf("resolve", true), settled)
    }

    @Test
    fun autonaviStartsTheAmapNavigationWithEncodedValues() {
        // The name holds spaces and an ampersand, to check that they become %20 and %26 rather
        // than staying raw or turning into plus signs; lat and lon go in unchanged.
        utils().autonavi("Tian An Men & Co", "39.9", "116.4")
        // Reads the intent that Robolectric recorded when the module started an activity.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertEquals("androidamap://navi?sourceApplication=amap&poiname=Tian%20An%20Men%20%26%20Co&lat=39.9&lon=116.4&dev=1",
            intent.dataString)
    }
}
