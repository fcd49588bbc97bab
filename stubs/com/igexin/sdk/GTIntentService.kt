// Stand-in for the Getui push SDK: the service it calls, and PushManager, which logs the feedback it would send.
package com.igexin.sdk

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.util.Log
import zb.d_2
import zb.e_2
import zb.g_2

abstract class GTIntentService : Service() {
    val a = "GTIntentService"

    override fun onBind(intent: Intent?): IBinder? = null

    abstract fun onReceiveMessageData(context: Context?, message: g_2?)
    abstract fun onReceiveClientId(context: Context?, clientid: String)
    abstract fun a(context: Context?, msg: e_2?)
    abstract fun b(context: Context?, msg: e_2?)
    abstract fun onReceiveOnlineState(context: Context?, online: Boolean)
    abstract fun onReceiveCommandResult(context: Context?, cmdMessage: d_2?)
    abstract fun onReceiveServicePid(context: Context?, pid: Int)
}

object PushManager {
    fun getInstance() = this

    /**
     * This stub only writes the task id, message id and action id to the log and sends nothing,
     * whereas the Getui SDK's sendFeedbackMessage reports the action back to the Getui push
     * server.
     */
    fun sendFeedbackMessage(context: Context?, taskId: String?, messageId: String?, actionId: Int) {
        Log.i("PushManager", "feedback $taskId $messageId $actionId")
    }
}
