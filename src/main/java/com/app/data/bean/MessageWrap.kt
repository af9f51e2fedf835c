package com.app.data.bean

/** An EventBus message, e.g. "update_net_speed". */
class MessageWrap(val message: String)
