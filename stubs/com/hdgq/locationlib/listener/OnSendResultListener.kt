// Stand-in for the closed vendor SDK's callback of send (com.hdgq.locationlib): a failure also
// carries the notes that could not be sent.
package com.hdgq.locationlib.listener

import com.hdgq.locationlib.entity.ShippingNoteInfo

interface OnSendResultListener {
    fun onSuccess(list: MutableList<out ShippingNoteInfo>)
    fun onFailure(code: String, message: String, list: MutableList<out ShippingNoteInfo>)
}
