/*
 * Looks up config through UpdateRepository on the main dispatcher and publishes only successful
 * results with non-null data. checkVersion writes into the shared config LiveData. checkUpdate
 * builds the version-info request itself and returns a fresh LiveData. An error or null data
 * leaves the target unchanged, so its observers receive nothing for that call.
 */
package com.appmodel.data.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.UpdateRepository
import com.app.data.bean.ConfigRequest
import com.app.data.model.ConfigResponse
import com.app.data.model.result.ApiResult
import com.mvnjak.dlfjja.ejwiasdf.BaseApp
import core.util.data.local.ChannelHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppViewModel(private val repository: UpdateRepository) : ViewModel() {
    val config = MutableLiveData<ConfigResponse>()

    fun checkVersion(request: ConfigRequest) = load(request, config)

    /** Each call answers on a LiveData of its own, so observers of earlier checks are not run again. */
    fun checkUpdate(): LiveData<ConfigResponse> = MutableLiveData<ConfigResponse>().also {
        load(ConfigRequest().apply {
            appSource = "zyxhwf"
            // The channel is read at call time from BaseApp.appContext, so the application must
            // already be created.
            channelName = ChannelHelper.getChannel(BaseApp.appContext)
            configKey = "version_message_info"
        }, it)
    }

    private fun load(request: ConfigRequest, into: MutableLiveData<ConfigResponse>) {
        CoroutineScope(Dispatchers.Main).launch {
            val result = repository.getUpdate(request)
            // Setting value directly is allowed here because the coroutine runs on the main
            // thread.
            if (result is ApiResult.Success && result.data != null) {
                into.value = result.data
            }
        }
    }
}
