/*
 * Fields of a config lookup, filled by AppViewModel.checkUpdate.
 */
package com.app.data.bean

class ConfigRequest {
    var appSource: String = ""
    var channelName: String? = null
    var configKey: String = ""
}
