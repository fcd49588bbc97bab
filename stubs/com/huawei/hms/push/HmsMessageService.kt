// Stand-in for HMS Core push: the service base class it starts, and its message.
package com.huawei.hms.push

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class HmsMessageService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
    open fun onNewToken(token: String) {}
    open fun onMessageReceived(message: RemoteMessage) {}
    open fun onMessageSent(msgId: String) {}
    open fun onSendError(msgId: String, exception: Exception) {}
    open fun onTokenError(e: Exception) {}
    open fun onDeletedMessages() {}
}

class RemoteMessage(private val data: String, private val notification: Notification?) {
    fun l() = data
    fun q() = notification

    class Notification(private val title: String?, private val body: String?) {
        fun s() = title
        fun c() = body
    }
}
