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

    fun checkVersion(request: ConfigRequest) {
        CoroutineScope(Dispatchers.Main).launch {
            val result = repository.getUpdate(request)
            if (result is ApiResult.Success && result.data != null) {
                config.value = result.data
            }
        }
    }

    fun checkUpdate(): LiveData<ConfigResponse> {
        checkVersion(ConfigRequest().apply {
            appSource = "zyxhwf"
            channelName = ChannelHelper.getChannel(BaseApp.appContext)
            configKey = "version_message_info"
        })
        return config
    }
}
