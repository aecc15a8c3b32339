// Stand-in for the closed vendor SDK's result callback (com.hdgq.locationlib).
package com.hdgq.locationlib.listener

import com.hdgq.locationlib.entity.ShippingNoteInfo

interface OnResultListener {
    fun onSuccess(list: MutableList<out ShippingNoteInfo>)
    fun onFailure(code: String, message: String)
}
