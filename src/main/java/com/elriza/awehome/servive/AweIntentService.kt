/*
 * Receives callbacks from the push SDK's intent service. A non-null message has the bytes from h()
 * decoded as UTF-8 and logged, a feedback is sent, and the payload is passed to validatePayload.
 * Each new client id is stored in private preferences for other code to read. All other callbacks
 * are empty.
 */
package com.elriza.awehome.servive

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.PushManager
import zb.d_2
import zb.e_2
import zb.g_2

class AweIntentService : GTIntentService() {

    /**
     * Never changes from 1; only passed as the id to validatePayload.
     */
    private var messageType = 1

    // Only checks the payload for emptiness; the result is not used.
    private fun validatePayload(id: Int, data: String) {
        TextUtils.isEmpty(data)
    }

    override fun onReceiveMessageData(context: Context?, message: g_2?) {
        if (message == null) {
            return
        }
        // Feedback is sent only when h() returns bytes; null bytes send nothing.
        if (message.h() != null) {
            val payload = String(message.h(), Charsets.UTF_8)
            Log.e("awe", "getui-onReceiveMessageData: $payload")

            PushManager.getInstance().sendFeedbackMessage(context, message.j(), message.g(), 90001)
            validatePayload(messageType, payload)
        }
    }

    override fun onReceiveClientId(context: Context?, clientid: String) {
        // Without a context no preferences can be opened, so the client id is dropped.
        if (context == null) {
            return
        }
        Log.e(a, "onReceiveClientId -> clientid = $clientid")
        // Each call overwrites the earlier "clientId"; apply writes to disk asynchronously.
        val settings = context.getSharedPreferences("save", Context.MODE_PRIVATE)
        val edit = settings.edit()
        edit.putString("clientId", clientid)
        edit.apply()
    }

    override fun onCreate() {
        super.onCreate()
        Log.e("awe", "getui-intentservice onCreate")
    }

    override fun onStart(intent: Intent, startId: Int) {
        super.onStart(intent, startId)
        Log.e("awe", "getui-intentservice启动")
    }

    override fun a(context: Context?, msg: e_2?) {

    }

    override fun b(context: Context?, msg: e_2?) {

    }

    /**
     * Online-state changes are ignored.
     */
    override fun onReceiveOnlineState(context: Context?, online: Boolean) {

    }

    override fun onReceiveCommandResult(context: Context?, cmdMessage: d_2?) {

    }

    override fun onReceiveServicePid(context: Context?, pid: Int) {

    }
}
