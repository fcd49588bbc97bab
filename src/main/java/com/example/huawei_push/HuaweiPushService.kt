/*
 * Receives HMS push callbacks, forwarding new tokens and incoming messages to PushBridge.instance
 * when it is set, and only logging send, token-error and deletion callbacks. For each message it
 * checks whether the app is in the foreground through ActivityManager, shows a system notification
 * only when it is not, then updates the badge either way.
 */
package com.example.huawei_push

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import notification.NotificationHelper
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage

/**
 * 华为推送服务
 */
class HuaweiPushService : HmsMessageService() {
    
    companion object {
        const val TAG = "HuaweiPushService"
    }
    
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d(TAG, "Token已刷新: $token")
        // The safe call skips forwarding while no bridge instance exists, so the token then only
        // reaches the log.
        PushBridge.instance?.handleToken(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Log.d(TAG, "收到推送消息: ${message.l()}")
        
        // 打印消息标题和内容
        Log.d(TAG, "消息标题: ${message.q()?.s()}")
        Log.d(TAG, "消息内容: ${message.q()?.c()}")
        Log.d(TAG, "应用是否在前台: ${isAppInForeground()}")
        
        // 传递给Flutter插件处理
        PushBridge.instance?.handleMessage(message)
        
        // 检查应用状态并决定是否显示系统通知
        if (!isAppInForeground()) {
            // 应用在后台，显示系统通知
            Log.d(TAG, "应用在后台，显示通知")
            // Runs only on the background path, so a foreground app gets the message solely
            // through the bridge.
            NotificationHelper.showNotification(this, message)
        } else {
            // 应用在前台，不显示系统通知，只传递给Flutter
            Log.d(TAG, "应用在前台，不显示通知，直接传递给Flutter")
        }
        
        // Called on both paths, regardless of foreground state.
        NotificationHelper.updateBadge(this)
    }

    override fun onMessageSent(msgId: String) {
        super.onMessageSent(msgId)
        Log.d(TAG, "消息发送成功: $msgId")
    }

    override fun onSendError(msgId: String, exception: Exception) {
        super.onSendError(msgId, exception)
        Log.e(TAG, "消息发送失败: $msgId", exception)
    }

    override fun onTokenError(e: Exception) {
        super.onTokenError(e)
        Log.e(TAG, "Token错误", e)
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        Log.d(TAG, "消息已删除")
    }
    
    /**
     * 检查应用是否在前台
     */
    fun isAppInForeground(): Boolean {
        return try {
            val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningAppProcesses = activityManager.runningAppProcesses
            // A null or empty process list counts as background, which leads to a notification.
            if (runningAppProcesses.isNullOrEmpty()) {
                return false
            }
            
            // True only for a process whose name equals this package and whose importance is
            // exactly IMPORTANCE_FOREGROUND, so IMPORTANCE_VISIBLE, for example, yields false.
            runningAppProcesses.any { processInfo ->
                processInfo.processName == packageName && 
                processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            }
        } catch (e: Exception) {
            Log.e(TAG, "检查应用前台状态失败", e)
            // Any failure is treated as background, so the caller shows a notification.
            false
        }
    }
}
