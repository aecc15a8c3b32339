/*
 * Exposes a freight location SDK to React Native JavaScript. Each @ReactMethod turns bridge
 * arguments into the arguments of the matching LocationOpenApi call, and passes a listener that
 * settles the caller's promise. start, stop, pause and restart each build a ShippingNoteInfo array
 * from a ReadableArray of maps, copying route endpoints, coordinates, vehicle and driver fields.
 * send copies only the note and serial numbers, and auth carries no shipping data. Each method
 * returns once the SDK call is made, and JavaScript learns the outcome only when the listener
 * resolves or rejects the promise.
 */
package com.norlazo.logisitcs

import android.content.Context
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.hdgq.locationlib.LocationOpenApi
import com.hdgq.locationlib.entity.ShippingNoteInfo

/**
 * The module is stateless apart from the context, so each call stands alone and builds its
 * shipping array from scratch.
 */
class FreightLocationModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    /**
     * Held as the application context, so the SDK calls below receive it rather than the React
     * context object itself.
     */
    private val context: Context = reactContext.applicationContext
    /**
     * JavaScript reaches these methods under this name through the React Native module registry.
     */
    override fun getName(): String {
        return "FreightLocation"
    }
    @ReactMethod
    fun auth(
        appId: String?,
        appSecurity: String?,
        enterpriseSenderCode: String?,
        environment: String?,
        promise: Promise?
    ) {
        // promise must be non-null, since the !! throws before the SDK is called. The listener
        // keeps the promise and settles it from the SDK's callback.
        val listener = FreightLocationResultListener(promise!!)
        LocationOpenApi.auth(context, appId, appSecurity, enterpriseSenderCode, environment, listener)
    }
    @ReactMethod
    @Throws(Exception::class)
    fun start(
        vehicleNumber: String?,
        driverName: String?,
        remark: String?,
        readableArray: ReadableArray,
        promise: Promise?
    ) {
        // An empty array gives a zero-length ShippingNoteInfo array. The loop fills every slot, so
        // none of the nulls from arrayOfNulls reach the SDK; for example, two maps fill slots 0
        // and 1.
        val size = readableArray.size()
        val shippingNoteInfos: Array<ShippingNoteInfo?> = arrayOfNulls(size)
        for (i in 0 until size) {
            val data = readableArray.getMap(i)
            val info = ShippingNoteInfo()
            // Keys are read by exact name from each JavaScript object. The per-note vehicleNumber
            // and driverName below are separate from the method arguments of the same names.
            info.shippingNoteNumber = data.getString("shippingNoteNumber")
            info.serialNumber = data.getString("serialNumber")
            info.startCountrySubdivisionCode = data.getString("startCountrySubdivisionCode")
            info.endCountrySubdivisionCode = data.getString("endCountrySubdivisionCode")
            // Coordinates are read as doubles, so JavaScript must send them as numbers and not as
            // strings.
            info.startLongitude = data.getDouble("startLongitude")
            info.startLatitude = data.getDouble("startLatitude")
            info.startLocationText = data.getString("startLocationText")
            info.endLongitude = data.getDouble("endLongitude")
            info.endLatitude = data.getDouble("endLatitude")
            info.endLocationText = data.getString("endLocationText")
            info.vehicleNumber = data.getString("vehicleNumber")
            info.driverName = data.getString("driverName")
            shippingNoteInfos[i] = info
        }
        // The listener is built after the whole array is filled, so a map that fails to read ends
        // the call before any SDK call or promise handling.
        val listener = FreightLocationResultListener(promise!!)
        LocationOpenApi.start(context, vehicleNumber, driverName, remark, shippingNoteInfos, listener)

    }
    @ReactMethod
    @Throws(Exception::class)
    fun send(vehicleNumber: String?,
             driverName: String?,
             remark: String?,
             readableArray: ReadableArray,
             promise: Promise?)
    {
        // send keeps each note to shippingNoteNumber and serialNumber, and ignores any other keys
        // in the maps.
        val size = readableArray.size()
        val shippingNoteInfos: Array<ShippingNoteInfo?> = arrayOfNulls(size)
        for (i in 0 until size) {
            val data = readableArray.getMap(i)
            val info = ShippingNoteInfo()
            info.shippingNoteNumber = data.getString("shippingNoteNumber")
            info.serialNumber = data.getString("serialNumber")
            shippingNoteInfos[i] = info
        }
        // send takes its own listener type because the SDK's send callback interface differs from
        // the one the other calls use.
        val listener = FreightLocationSendResultListener(promise!!)
        LocationOpenApi.send(context, vehicleNumber, driverName, remark, shippingNoteInfos, listener)
    }
    @ReactMethod
    @Throws(Exception::class)
    fun stop(vehicleNumber: String?,
             driverName: String?,
             remark: String?,
             readableArray: ReadableArray,
             promise: Promise?)
    {
        // stop copies the same fields as start, so a note object can be reused unchanged across
        // start, stop, pause and restart.
        val size = readableArray.size()
        val shippingNoteInfos: Array<ShippingNoteInfo?> = arrayOfNulls(size)
        for (i in 0 until size) {
            val data = readableArray.getMap(i)
            val info = ShippingNoteInfo()
            info.shippingNoteNumber = data.getString("shippingNoteNumber")
            info.serialNumber = data.getString("serialNumber")
            info.startCountrySubdivisionCode = data.getString("startCountrySubdivisionCode")
            info.endCountrySubdivisionCode = data.getString("endCountrySubdivisionCode")
            info.startLongitude = data.getDouble("startLongitude")
            info.startLatitude = data.getDouble("startLatitude")
            info.startLocationText = data.getString("startLocationText")
            info.endLongitude = data.getDouble("endLongitude")
            info.endLatitude = data.getDouble("endLatitude")
            info.endLocationText = data.getString("endLocationText")
            info.vehicleNumber = data.getString("vehicleNumber")
            info.driverName = data.getString("driverName")
            shippingNoteInfos[i] = info
        }
        val listener = FreightLocationResultListener(promise!!)
        LocationOpenApi.stop(context, vehicleNumber, driverName, remark, shippingNoteInfos, listener)
    }
    @ReactMethod
    @Throws(Exception::class)
    fun pause(vehicleNumber: String?,
              driverName: String?,
              remark: String?,
              readableArray: ReadableArray,
              promise: Promise?){
        // pause copies the same fields as start and stop.
        val size = readableArray.size()
        val shippingNoteInfos: Array<ShippingNoteInfo?> = arrayOfNulls(size)
        for (i in 0 until size) {
            val data = readableArray.getMap(i)
            val info = ShippingNoteInfo()
            info.shippingNoteNumber = data.getString("shippingNoteNumber")
            info.serialNumber = data.getString("serialNumber")
            info.startCountrySubdivisionCode = data.getString("startCountrySubdivisionCode")
            info.endCountrySubdivisionCode = data.getString("endCountrySubdivisionCode")
            info.startLongitude = data.getDouble("startLongitude")
            info.startLatitude = data.getDouble("startLatitude")
            info.startLocationText = data.getString("startLocationText")
            info.endLongitude = data.getDouble("endLongitude")
            info.endLatitude = data.getDouble("endLatitude")
            info.endLocationText = data.getString("endLocationText")
            info.vehicleNumber = data.getString("vehicleNumber")
            info.driverName = data.getString("driverName")
            shippingNoteInfos[i] = info
        }
        val listener = FreightLocationResultListener(promise!!)
        LocationOpenApi.pause(context, vehicleNumber, driverName, remark, shippingNoteInfos, listener)

    }
    @ReactMethod
    @Throws(Exception::class)
    fun restart(vehicleNumber: String?,driverName: String?, remark: String?, readableArray: ReadableArray, promise: Promise?) {
        // restart copies the same fields as start, stop and pause.
        val size = readableArray.size()
        val shippingNoteInfos: Array<ShippingNoteInfo?> = arrayOfNulls(size)
        for (i in 0 until size) {
            val data = readableArray.getMap(i)
            val info = ShippingNoteInfo()
            info.shippingNoteNumber = data.getString("shippingNoteNumber")
            info.serialNumber = data.getString("serialNumber")
            info.startCountrySubdivisionCode = data.getString("startCountrySubdivisionCode")
            info.endCountrySubdivisionCode = data.getString("endCountrySubdivisionCode")
            info.startLongitude = data.getDouble("startLongitude")
            info.startLatitude = data.getDouble("startLatitude")
            info.startLocationText = data.getString("startLocationText")
            info.endLongitude = data.getDouble("endLongitude")
            info.endLatitude = data.getDouble("endLatitude")
            info.endLocationText = data.getString("endLocationText")
            info.vehicleNumber = data.getString("vehicleNumber")
            info.driverName = data.getString("driverName")
            shippingNoteInfos[i] = info
        }
        val listener = FreightLocationResultListener(promise!!)
        LocationOpenApi.restart(context, vehicleNumber, driverName, remark, shippingNoteInfos, listener)
    }
}
