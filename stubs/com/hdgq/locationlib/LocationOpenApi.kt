// Stand-in for the closed vendor SDK (com.hdgq.locationlib) and the freight platform's server behind
// it: it keeps the session and each shipping note's state in memory and answers the listener at once.
// A note is its shippingNoteNumber with its serialNumber: start makes it running, pause paused,
// restart running again and stop ended; send takes running notes only.
package com.hdgq.locationlib

import android.content.Context
import com.hdgq.locationlib.entity.ShippingNoteInfo
import com.hdgq.locationlib.listener.OnResultListener
import com.hdgq.locationlib.listener.OnSendResultListener

object LocationOpenApi {
    private enum class State { RUNNING, PAUSED, ENDED }

    private var authorised = false
    private val states = HashMap<String, State>()

    fun auth(context: Context, appId: String?, appSecurity: String?, enterpriseSenderCode: String?,
             environment: String?, listener: OnResultListener) {
        if (listOf(appId, appSecurity, enterpriseSenderCode, environment).any { it.isNullOrBlank() }) {
            listener.onFailure("AUTH_FAILED", "appId, appSecurity, enterpriseSenderCode and environment are required")
            return
        }
        authorised = true
        listener.onSuccess(mutableListOf())
    }

    fun start(context: Context, vehicleNumber: String?, driverName: String?, remark: String?,
              shippingNoteInfos: Array<ShippingNoteInfo?>, listener: OnResultListener) =
        move(shippingNoteInfos, listener, State.RUNNING, null)

    fun pause(context: Context, vehicleNumber: String?, driverName: String?, remark: String?,
              shippingNoteInfos: Array<ShippingNoteInfo?>, listener: OnResultListener) =
        move(shippingNoteInfos, listener, State.PAUSED, State.RUNNING)

    fun restart(context: Context, vehicleNumber: String?, driverName: String?, remark: String?,
                shippingNoteInfos: Array<ShippingNoteInfo?>, listener: OnResultListener) =
        move(shippingNoteInfos, listener, State.RUNNING, State.PAUSED)

    fun stop(context: Context, vehicleNumber: String?, driverName: String?, remark: String?,
             shippingNoteInfos: Array<ShippingNoteInfo?>, listener: OnResultListener) =
        move(shippingNoteInfos, listener, State.ENDED, State.RUNNING, State.PAUSED)

    fun send(context: Context, vehicleNumber: String?, driverName: String?, remark: String?,
             shippingNoteInfos: Array<ShippingNoteInfo?>, listener: OnSendResultListener) {
        val notes = shippingNoteInfos.filterNotNull().toMutableList()
        val refused = refusal(notes)
        if (refused != null) return listener.onFailure(refused.first, refused.second, notes)
        val unsent = notes.filter { states[key(it)] != State.RUNNING }.toMutableList()
        if (unsent.isEmpty()) listener.onSuccess(notes)
        else listener.onFailure("NOT_RUNNING", "not running: " + unsent.joinToString { key(it) }, unsent)
    }

    /** Moves every note to [to] when each one stands in one of [from] (null: never started), else none. */
    private fun move(shippingNoteInfos: Array<ShippingNoteInfo?>, listener: OnResultListener, to: State, vararg from: State?) {
        val notes = shippingNoteInfos.filterNotNull().toMutableList()
        val refused = refusal(notes)
        if (refused != null) return listener.onFailure(refused.first, refused.second)
        val misfit = notes.firstOrNull { states[key(it)] !in from }
        if (misfit != null) {
            return listener.onFailure("BAD_STATE", "note ${key(misfit)} is ${states[key(misfit)] ?: "not started"}")
        }
        notes.forEach { states[key(it)] = to }
        listener.onSuccess(notes)
    }

    private fun refusal(notes: List<ShippingNoteInfo>): Pair<String, String>? = when {
        !authorised -> "NOT_AUTHORISED" to "auth has not succeeded"
        notes.isEmpty() -> "NO_NOTES" to "no shipping notes given"
        else -> null
    }

    private fun key(note: ShippingNoteInfo) = "${note.shippingNoteNumber}/${note.serialNumber}"
}
