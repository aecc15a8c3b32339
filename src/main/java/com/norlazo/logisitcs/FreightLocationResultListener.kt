/*
 * Adapts the SDK's result callbacks to a React Native promise: a failure rejects with the SDK's
 * code and message.
 */
package com.norlazo.logisitcs

import com.alibaba.fastjson.JSONObject
import com.facebook.react.bridge.Promise
import com.hdgq.locationlib.entity.ShippingNoteInfo
import com.hdgq.locationlib.listener.OnResultListener

class FreightLocationResultListener(private val promise: Promise): OnResultListener {
    override fun onFailure(code: String, message: String) {
        promise.reject(code,message)
    }

    override fun onSuccess(list: MutableList<out ShippingNoteInfo>) {
        // fastjson serializes the list, so JavaScript receives a JSON string, not an array, and
        // must parse it.
        promise.resolve(JSONObject.toJSONString(list))
    }
}
