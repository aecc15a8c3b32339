/*
 * Adapts send's result callbacks to a promise. Its failure callback also receives a note list, but
 * only the code and message reach JavaScript.
 */
package com.norlazo.logisitcs

import com.alibaba.fastjson.JSONObject
import com.facebook.react.bridge.Promise
import com.hdgq.locationlib.entity.ShippingNoteInfo
import com.hdgq.locationlib.listener.OnSendResultListener

class FreightLocationSendResultListener(private val promise: Promise): OnSendResultListener {
    override fun onFailure(
        code: String,
        message: String,
        list: MutableList<out ShippingNoteInfo>
    ) {
        promise.reject(code,message)
    }

    override fun onSuccess(list: MutableList<out ShippingNoteInfo>) {
        // Resolves with a JSON string made by fastjson, which JavaScript must parse.
        promise.resolve(JSONObject.toJSONString(list))
    }
}
