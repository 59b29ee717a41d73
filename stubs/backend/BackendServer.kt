package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import fi.iki.elonen.NanoHTTPD
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the launcher's backend (the HTTP API of AppService), which can't be had: a small
 * server on 127.0.0.1 that answers each endpoint from the JSON files in [dir] (stubs/backend),
 * computes what depends on the request (page index, city, the apps sent) and keeps what the app
 * uploads; it also serves the APK and picture files that its data names (apk/, img/). Replies use the
 * backend's envelope {code, msg, version, data}; code 0 is success.
 */
class BackendServer(private val dir: File, port: Int = 0) : NanoHTTPD("127.0.0.1", port) {

    /** Each app list the app uploaded, in order. */
    val uploadedApps: MutableList<JsonArray> = CopyOnWriteArrayList()

    /** The address to set as the app's server. */
    val url: String get() = "http://127.0.0.1:$listeningPort/"

    override fun serve(session: IHTTPSession): Response {
        val path = session.uri.trim('/')
        val query = session.parameters.mapValues { it.value.firstOrNull().orEmpty() }
        val body = if (session.method == Method.POST) {
            val files = HashMap<String, String>()
            session.parseBody(files)
            JsonParser.parseString(files["postData"] ?: "null")
        } else JsonNull.INSTANCE
        val response = when (path) {
            "agreement/user", "agreement/privacy" -> text(path)
            "home/info" -> entry(read("home_info")["pages"].asJsonArray, query["index"]?.toIntOrNull() ?: -1)
            "weather/info" -> byKey(read("weather"), query["cityCode"])
            "weather/forecast" -> byKey(read("weather"), query["city"])
            "plugin/config" -> plugin(query["plugin"].orEmpty())
            "app/upgrade" -> ok(newerVersions(body.asJsonArray))
            "app/upload" -> {
                uploadedApps.add(body.asJsonArray)
                ok(JsonNull.INSTANCE)
            }
            "app/command" -> ok(commandsForUploadedApps())
            // the launcher update of update_check.json is offered only when "update" is set (-Dupdate=1)
            "update/check" -> ok(if (System.getProperty("update").isNullOrEmpty()) JsonNull.INSTANCE else read("update_check"))
            "search" -> ok(search(body.asJsonObject))
            "time" -> ok(JsonPrimitive(System.currentTimeMillis()))
            "ip/info" -> ok(JsonObject().apply { addProperty("ip", session.remoteIpAddress) })
            else -> if (path.endsWith(".apk") || path.endsWith(".png")) file(path) else File(dir, path.replace('/', '_') + ".json").takeIf { path.isNotEmpty() && it.isFile }
                ?.let { ok(JsonParser.parseString(withUrl(it.readText()))) }
                ?: newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "no endpoint $path")
        }
        println("backend: ${session.method} /$path${session.queryParameterString?.let { "?$it" } ?: ""} -> ${response.status.requestStatus}")
        return response
    }

    private fun read(name: String): JsonObject = JsonParser.parseString(withUrl(File(dir, "$name.json").readText())).asJsonObject

    /** The data files write this server's own address (for the files they name) as "{server}/". */
    private fun withUrl(json: String) = json.replace("{server}/", url)

    /** An APK or picture file of [dir] (apk/NAME.apk, img/NAME.png); 404 when there is none. */
    private fun file(path: String): Response {
        val file = File(dir, path).takeIf { it.isFile }
            ?: return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "no file $path")
        val type = if (path.endsWith(".apk")) "application/vnd.android.package-archive" else "image/png"
        return newFixedLengthResponse(Response.Status.OK, type, file.inputStream(), file.length())
    }

    private fun text(path: String) =
        newFixedLengthResponse(Response.Status.OK, "text/plain; charset=utf-8", File(dir, path.replace('/', '_') + ".txt").readText())

    private fun ok(data: JsonElement) = reply(0, "ok", data)

    private fun reply(code: Int, msg: String, data: JsonElement): Response {
        val json = JsonObject().apply {
            addProperty("code", code)
            addProperty("msg", msg)
            addProperty("version", "1")
            add("data", data)
        }
        return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", json.toString())
    }

    /** The page at [index], or a failed reply when there is none. */
    private fun entry(pages: JsonArray, index: Int) =
        if (index in 0 until pages.size()) ok(pages[index]) else reply(1, "no page $index", JsonNull.INSTANCE)

    /**
     * The entry of "items" under [key], or the one whose "city" is [key] (a city added by its name);
     * the "default" one for a blank key; a failed reply when unknown.
     */
    private fun byKey(file: JsonObject, key: String?): Response {
        val name = key?.takeIf { it.isNotBlank() } ?: file["default"].asString
        val items = file["items"].asJsonObject
        val item = items[name] ?: items.entrySet().firstOrNull { (it.value as? JsonObject)?.get("city")?.asString.equals(name, true) }?.value
        return if (item != null) ok(item) else reply(1, "unknown $name", JsonNull.INSTANCE)
    }

    /** The plugin's release, in the plugin envelope {errCode, msg, data}; errCode 1 for an unknown plugin. */
    private fun plugin(name: String): Response {
        val release = read("plugin_config")["items"].asJsonObject[name]
        val json = JsonObject().apply {
            addProperty("errCode", if (release == null) 1 else 0)
            addProperty("msg", if (release == null) "unknown plugin $name" else "ok")
            add("data", release ?: JsonNull.INSTANCE)
        }
        return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", json.toString())
    }

    /** The latest releases of the apps sent whose version code is below the release's. */
    private fun newerVersions(apps: JsonArray): JsonArray {
        val sent = apps.map { it.asJsonObject }.associate { it["packageName"].asString to it["versionCode"].asInt }
        return JsonArray().apply {
            read("app_upgrade")["latest"].asJsonArray.forEach { release ->
                val installed = sent[release.asJsonObject["packageName"].asString]
                if (installed != null && installed < release.asJsonObject["versionCode"].asInt) add(release)
            }
        }
    }

    /** The commands meant for apps that the last upload listed. */
    private fun commandsForUploadedApps(): JsonArray {
        val installed = uploadedApps.lastOrNull()?.map { it.asJsonObject["packageName"].asString }.orEmpty()
        return JsonArray().apply {
            read("app_command")["commands"].asJsonArray
                .filter { it.asJsonObject["packageName"].asString in installed }
                .forEach { add(it) }
        }
    }

    /** The catalogue items whose name holds the keyword sent, as one page. */
    private fun search(body: JsonObject): JsonElement {
        val keyword = body["keyword"]?.takeIf { !it.isJsonNull }?.asString.orEmpty()
        val catalogue = read("search")
        val items = JsonArray()
        catalogue["items"].asJsonArray.filter { it.asJsonObject["name"].asString.contains(keyword, true) }.forEach { items.add(it) }
        return JsonObject().apply {
            add("vod", JsonObject().apply {
                add("tab", catalogue["tab"])
                add("data", items)
            })
            add("page", JsonObject().apply {
                addProperty("currentPage", 1)
                addProperty("pageSize", items.size())
                addProperty("totalCount", items.size())
            })
        }
    }
}
