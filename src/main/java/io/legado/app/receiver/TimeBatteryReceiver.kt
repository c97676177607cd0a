/*
 * Turns the system's minute tick and battery broadcasts into LiveEventBus posts: an empty string
 * per tick and the raw level per battery change. register builds one receiver for both actions and
 * registers it.
 */
package io.legado.app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.jeremyliao.liveeventbus.LiveEventBus

/** Tells the reader each minute's tick ("timeChanged") and the battery level ("batteryChanged"). */
class TimeBatteryReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_TIME_TICK -> LiveEventBus.get<String>("timeChanged").post("")
            // A missing EXTRA_LEVEL is posted as -1, and the level is not scaled by EXTRA_SCALE.
            Intent.ACTION_BATTERY_CHANGED ->
                LiveEventBus.get<Int>("batteryChanged").post(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1))
        }
    }

    companion object {
        fun register(context: Context): TimeBatteryReceiver {
            val receiver = TimeBatteryReceiver()
            val filter = IntentFilter(Intent.ACTION_TIME_TICK).apply { addAction(Intent.ACTION_BATTERY_CHANGED) }
            context.registerReceiver(receiver, filter)
            return receiver
        }
    }
}
