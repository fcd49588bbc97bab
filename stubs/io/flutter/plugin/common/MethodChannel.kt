// Stand-in for the Flutter engine's messenger and method channel, which logs what it would send.
package io.flutter.plugin.common

import android.util.Log

interface BinaryMessenger

/**
 * The messenger is ignored here, whereas Flutter's channel sends every call through it.
 */
class MethodChannel(messenger: BinaryMessenger, private val name: String) {
    fun invokeMethod(method: String, arguments: Any?) {
        Log.d("MethodChannel", "$name $method $arguments")
    }
}
