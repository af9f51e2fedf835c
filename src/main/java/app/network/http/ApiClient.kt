/*
 * Builds one shared Retrofit instance on first use and creates FeedbackService proxies from it.
 * The header map, holding the app source, channel and version, is passed to JsonBodyInterceptor on
 * the shared client. The base URL comes from a string resource.
 */
package app.network.http

import app.util.AppInfo
import com.lf.wifi.zyxhwf.R
import com.mvnjak.dlfjja.ejwiasdf.BaseApp
import core.util.data.local.ChannelHelper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient(type: Int) {
    fun create(): FeedbackService = retrofit.create(FeedbackService::class.java)

    fun getInstance(): FeedbackService = create()

    companion object {
        // Lazy, so the context, channel and version are read once, at the first create call, and
        // then stay fixed for the rest of the process.
        private val retrofit: Retrofit by lazy {
            val context = BaseApp.appContext
            val headers = mapOf<String, Any>(
                "appSource" to "zyxhwf",
                "channelName" to ChannelHelper.getChannel(context),
                "versionName" to AppInfo.version()
            )
            val client = OkHttpClient.Builder().addInterceptor(JsonBodyInterceptor(headers)).build()
            Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
    }
}
