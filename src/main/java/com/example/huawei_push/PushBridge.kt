/*
 * Forwards HMS push tokens and messages to Dart over the "huawei_push" method channel. Attaching
 * opens the channel and publishes this plugin in the companion's instance so code outside the
 * plugin can reach it. Detaching clears instance, so any caller must check it for null.
 */
package com.example.huawei_push

import com.huawei.hms.push.RemoteMessage
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodChannel

class PushBridge : FlutterPlugin {

    companion object {
        /**
         * Only one bridge is held at a time: a later attach overwrites it, and any detach clears
         * it.
         */
        var instance: PushBridge? = null
    }

    private lateinit var channel: MethodChannel

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "huawei_push")
        instance = this
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        instance = null
    }

    /**
     * This must not be called before onAttachedToEngine, because reading the lateinit channel
     * before then throws.
     */
    fun handleToken(token: String) {
        channel.invokeMethod("onToken", token)
    }

    fun handleMessage(message: RemoteMessage) {
        // Title and body are null when the message has no notification part, and the map still
        // carries both keys.
        channel.invokeMethod("onMessage", mapOf("data" to message.l(), "title" to message.q()?.s(), "body" to message.q()?.c()))
    }
}
