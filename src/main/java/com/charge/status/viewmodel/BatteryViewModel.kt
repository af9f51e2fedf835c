package com.charge.status.viewmodel

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.power.state.model.ChargeState

/**
 * percent 0-100, batteryHealth a BatteryManager.BATTERY_HEALTH_* value, batteryVoltage in volts, batteryTem in °C.
 */
class BatteryInfo(val percent: Int, val batteryHealth: Int, val batteryVoltage: String, val batteryTem: Float)

/**
 * Battery state from the battery broadcast, listened to while any of its values is observed.
 */
class BatteryViewModel(application: Application) : AndroidViewModel(application) {

    val chargeState = BatteryData<ChargeState>()

    val batteryInfo = BatteryData<BatteryInfo>()

    private var observed = 0

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Posted, so both reach the observers after they are active, batteryInfo first.
            batteryInfo.postValue(BatteryInfo(
                intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100),
                intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0),
                "${intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000f}V",
                intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f))
            chargeState.postValue(ChargeState(intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0))
        }
    }

    inner class BatteryData<T> : MutableLiveData<T>() {
        override fun onActive() {
            if (observed++ == 0) {
                getApplication<Application>().registerReceiver(receiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            }
        }

        override fun onInactive() {
            if (--observed == 0) {
                getApplication<Application>().unregisterReceiver(receiver)
            }
        }
    }
}
