// Stand-in for the app's backend server (not part of the app): answers on 127.0.0.1 with the
// envelope {code, message, data} the app reads. Config values and the agreement list come from
// config.json beside this file, feedback is appended to a file, and /download sends a body of
// the requested size for the speed test.
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

/**
 * Serves five paths once start registers their handlers, and stop shuts down at once with no delay
 * and drops the server so start can be called again. Every config, agreement list and agreement
 * page request reads config.json afresh through settings(), so edits to that file take effect
 * without a restart; feedback lines are stamped with the current time and three request headers
 * before being appended.
 */
class BackendServer(
    private val configFile: File = File("stubs/server/config.json"),
    private val feedbackFile: File = File(System.getProperty("java.io.tmpdir"), "feedback.txt")
) {
    private val gson = Gson()
    private var server: HttpServer? = null

    fun start(port: Int) {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/api/config") { ex -> reply(ex, config(body(ex).get("configKey")?.asString)) }
        s.createContext("/api/agreements") { ex -> reply(ex, envelope(200, "success", settings().get("agreements"))) }
        s.createContext("/api/feedback") { ex -> reply(ex, feedback(ex)) }
        s.createContext("/agreement") { ex -> agreementPage(ex) }
        s.createContext("/download") { ex -> download(ex) }
        s.start()
        server = s
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun settings(): JsonObject = JsonParser.parseString(configFile.readText()).asJsonObject

    private fun body(ex: HttpExchange): JsonObject =
        JsonParser.parseString(ex.requestBody.readBytes().toString(Charsets.UTF_8)).asJsonObject

    private fun query(ex: HttpExchange, name: String): String? =
        ex.requestURI.query?.split("&")?.map { it.split("=", limit = 2) }
            ?.firstOrNull { it[0] == name }?.getOrNull(1)

    private fun envelope(code: Int, message: String, data: Any?): String =
        gson.toJson(JsonObject().apply {
            addProperty("code", code)
            addProperty("message", message)
            add("data", gson.toJsonTree(data))
        })

    private fun config(key: String?): String {
        val entry = settings().getAsJsonObject("configs").getAsJsonObject(key ?: "")
            ?: return envelope(404, "unknown config key: $key", null)
        val value = entry.get("value")
        val data = JsonObject().apply {
            addProperty("configValue", if (value.isJsonPrimitive) value.asString else value.toString())
            addProperty("status", entry.get("status").asInt)
        }
        return envelope(200, "success", data)
    }

    private fun feedback(ex: HttpExchange): String {
        val line = body(ex)
        line.addProperty("time", System.currentTimeMillis())
        for (name in listOf("appSource", "channelName", "versionName")) {
            line.addProperty(name, ex.requestHeaders.getFirst(name))
        }
        feedbackFile.appendText(line.toString() + "\n")
        return envelope(200, "success", "反馈已提交")
    }

    private fun agreementPage(ex: HttpExchange) {
        val item = settings().getAsJsonArray("agreements").map { it.asJsonObject }
            .firstOrNull { it.get("protocolType").asString == query(ex, "type") }
        if (item == null) return send(ex, 404, "text/plain", "not found".toByteArray())
        send(ex, 200, "text/html; charset=utf-8",
            "<html><body><h3>${item.get("title").asString}</h3></body></html>".toByteArray())
    }

    private fun download(ex: HttpExchange) {
        val size = query(ex, "size")?.toLongOrNull() ?: 1048576L
        ex.responseHeaders.add("Content-Type", "application/octet-stream")
        ex.sendResponseHeaders(200, if (size > 0) size else -1)
        val chunk = ByteArray(64 * 1024)
        ex.responseBody.use { out ->
            var left = size
            while (left > 0) {
                val n = minOf(left, chunk.size.toLong()).toInt()
                out.write(chunk, 0, n)
                left -= n
            }
        }
    }

    private fun reply(ex: HttpExchange, json: String) =
        send(ex, 200, "application/json; charset=utf-8", json.toByteArray())

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}

fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toInt() ?: 8808
    BackendServer().start(port)
    println("backend stand-in on http://127.0.0.1:$port/, feedback in " + System.getProperty("java.io.tmpdir"))
}
