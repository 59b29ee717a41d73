/*
 * Serves the remote push web page and guards uploads against a file-count limit held by the
 * FileCacheLoader. buildPage picks a photo or media HTML asset from the loader's enabled flag.
 * handleUpload adds the request's declared file count to the loader's current count, which it gets
 * from the loader's callback, and compares the sum with the loader's limit. When the sum is over
 * the limit, it shows a toast on the main dispatcher and answers each request parameter with a
 * failure item, sent as an array or as a single object depending on the LockOwner's multiple flag.
 */
package app.push;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function2;

import file.server.LockOwner;
import file.server.RequestContext;

import fi.iki.elonen.NanoHTTPD;

import httpd.HttpResponse;
import httpd.HttpSession;
import httpd.ResponseFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlinx.coroutines.Dispatchers;

import org.json.JSONException;
import org.json.JSONObject;

import web.PageHandler;

public final class RemotePushHandler extends PageHandler {
    public final FileCacheLoader session;
    public final LockOwner responder;

    public RemotePushHandler(FileCacheLoader session, LockOwner responder) {
        this.session = session;
        this.responder = responder;
    }

    @Override
    public final HttpResponse buildPage() {
        try {
            // Enabled selects the photo page, otherwise the media page; any failure is printed and
            // the method returns null.
            String html = PageHandler.readAsset(session.enabled ? "remotepush/photo_push_multi.html" : "remotepush/media_push_multi.html");
            return ResponseFactory.create(NanoHTTPD.Response.Status.OK, "text/html", html);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final HttpResponse handleUpload(RequestContext request) throws JSONException {
        HttpSession httpSession = (HttpSession) request.session;
        String header = (String) httpSession.headers.get("file-count");
        // A missing file-count header counts as 0; a non-numeric one makes parseInt throw
        // NumberFormatException.
        int fileCount = Integer.parseInt(header == null ? "0" : header);
        // Example: with limit 12 and 10 files already counted, a request declaring 3 gives 13 and
        // is rejected, while one declaring 2 gives 12 and passes.
        int limit = session.limit;
        // Reject the upload when it would go over the file limit
        if (((Number) session.callback.invoke()).intValue() + fileCount > limit) {
            // Launched in the loader's own scope on the main dispatcher, so this request thread
            // does not wait for the toast.
            BuildersKt.launch(session.scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, (Function2) new UploadLimitToastLambda(session, null));
            Map<String, String> files = null;
            // A parse failure is swallowed and leaves files null, which leads to the empty reply
            // below.
            try {
                HashMap<String, String> parsed = new HashMap<>();
                httpSession.parseBody(parsed);
                files = parsed;
            } catch (Throwable ignored) {
            }
            ArrayList<JSONObject> jsons = new ArrayList<>();
            if (files != null && !files.isEmpty()) {
                // Each request parameter gets one item with code 0, the parameter's value and a
                // message that includes the limit.
                for (Map.Entry<String, String> entry : httpSession.getParams().entrySet()) {
                    jsons.add(LockOwner.resultItem(0, entry.getValue(), "最多上传" + limit + "个文件，请清理无用文件"));
                }
                // With multiple set, the whole list is sent as a JSON array; otherwise only the
                // first item is sent, or {} when there is none.
                return this.responder.multiple ? LockOwner.jsonResponse(NanoHTTPD.Response.Status.OK, jsons.toString()) : LockOwner.jsonResponse(NanoHTTPD.Response.Status.OK, jsons.isEmpty() ? "{}" : jsons.get(0).toString());
            } else {
                return LockOwner.jsonResponse(NanoHTTPD.Response.Status.OK, responder.multiple ? "[]" : "{}");
            }
        }
        // Within the limit, the method returns null and builds no response.
        return null;
    }
}
