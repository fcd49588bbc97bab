/*
 * Robolectric tests for the Getui service AweIntentService, HuaweiPushService and PushBridge.
 * JUnit makes a new instance for each test, so the services and the bridge are rebuilt every time.
 * The stubs log instead of sending, so assertions read ShadowLog by tag: "awe" for service logs,
 * "PushManager" for feedback and "MethodChannel" for calls to Dart.
 */
package com.example.huawei_push

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import com.elriza.awehome.servive.AweIntentService
import com.huawei.hms.push.RemoteMessage
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import zb.g_2

@RunWith(RobolectricTestRunner::class)
class PushServicesTest {

    /**
     * Creating and then starting the service here is what produces the two lines that startLogs
     * expects.
     */
    private val getui = Robolectric.buildService(AweIntentService::class.java).create().startCommand(0, 1).get()
    private val binding = FlutterPlugin.FlutterPluginBinding(object : BinaryMessenger {})
    /**
     * Attaching sets the shared PushBridge.instance. Each test's new bridge overwrites the one
     * from the previous test.
     */
    private val bridge = PushBridge().apply { onAttachedToEngine(binding) }
    private val hms = Robolectric.buildService(HuaweiPushService::class.java).create().get()
    /**
     * This shadow counts the notifications that HuaweiPushService posts.
     */
    private val shown = shadowOf(hms.getSystemService(NotificationManager::class.java))

    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun startLogs() {
        assertEquals(listOf("getui-intentservice onCreate", "getui-intentservice启动"), logs("awe"))
    }

    @Test
    fun messageIsAcknowledged() {
        getui.onReceiveMessageData(getui, g_2("t", "m", "hi".toByteArray()))
        // The expected feedback carries the message's task id "t", its message id "m" and action
        // id 90001.
        assertEquals("getui-onReceiveMessageData: hi", logs("awe").last())
        assertEquals(listOf("feedback t m 90001"), logs("PushManager"))
    }

    @Test
    fun nullPayloadGetsNoFeedback() {
        // A null payload must produce no feedback at all.
        getui.onReceiveMessageData(getui, g_2("t", "m", null))
        assertEquals(0, logs("PushManager").size)
    }

    @Test
    fun newClientIdOverwritesOld() {
        getui.onReceiveClientId(getui, "a")
        getui.onReceiveClientId(getui, "b")
        // Only the last client id survives under key "clientId" in preferences "save".
        assertEquals("b", getui.getSharedPreferences("save", Context.MODE_PRIVATE).getString("clientId", null))
    }

    @Test
    fun tokenReachesFlutterWhileAttached() {
        hms.onNewToken("a")
        // Detaching nulls PushBridge.instance, so token "b" is never sent to Dart.
        bridge.onDetachedFromEngine(binding)
        hms.onNewToken("b")
        assertEquals(listOf("huawei_push onToken a"), logs("MethodChannel"))
    }

    @Test
    fun backgroundMessageShowsNotification() {
        // An empty process list is the case this test treats as background, where a notification
        // is expected.
        shadowOf(hms.getSystemService(ActivityManager::class.java)).setProcesses(listOf())
        hms.onMessageReceived(RemoteMessage("{}", RemoteMessage.Notification("t", "b")))
        assertEquals(listOf("huawei_push onMessage {data={}, title=t, body=b}"), logs("MethodChannel"))
        // Title "t" followed by body "b" gives "tb".
        assertEquals("tb", shadowOf(shown.allNotifications.single()).run { "$contentTitle$contentText" })
    }

    @Test
    fun foregroundMessageShowsNone() {
        // The processes are left at Robolectric's default and the notification part is null. The
        // message still reaches Dart once, but nothing is posted.
        hms.onMessageReceived(RemoteMessage("{}", null))
        assertEquals(1, logs("MethodChannel").size)
        assertEquals(0, shown.size())
    }
}
