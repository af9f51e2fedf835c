/*
 * Whether the device is plugged into power.
 */
package com.power.state.model

class ChargeState(val isConnected: Boolean)
