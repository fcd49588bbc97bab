/*
 * Posts an incoming push message as a system notification, and sets the launcher badge through a
 * launcher content provider. The badge number is the count of this app's notifications that are
 * active when updateBadge runs, so it reflects whatever showNotification has posted and the user
 * has not dismissed.
 */
package notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.huawei.hms.push.RemoteMessage

object NotificationHelper {

    /**
     * The post-increment gives ids 0, 1, 2 and so on, so each message gets its own notification
     * and does not replace the last one.
     */
    private var nextId = 0

    fun showNotification(context: Context, message: RemoteMessage) {
        val manager = context.getSystemService(NotificationManager::class.java)!!
        // Creating a channel whose id already exists leaves that channel as it is, so calling this
        // for every message keeps a single "push" channel.
        manager.createNotificationChannel(NotificationChannel("push", "推送消息", NotificationManager.IMPORTANCE_DEFAULT))
        val notification = Notification.Builder(context, "push").setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(message.q()?.s()).setContentText(message.q()?.c()).setAutoCancel(true).build()
        manager.notify(nextId++, notification)
    }

    fun updateBadge(context: Context) {
        val extras = Bundle()
        extras.putString("package", context.packageName)
        // This is null when the package has no launch intent, and the null is put into the bundle
        // as is.
        extras.putString("class", context.packageManager.getLaunchIntentForPackage(context.packageName)?.component?.className)
        extras.putInt("badgenumber", context.getSystemService(NotificationManager::class.java)!!.activeNotifications.size)
        try {
            // When no installed launcher provides this authority, call throws. The catch only logs
            // that failure, so the caller never sees it.
            context.contentResolver.call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extras)
        } catch (e: Exception) {
            Log.e("NotificationHelper", "更新角标失败", e)
        }
    }
}
