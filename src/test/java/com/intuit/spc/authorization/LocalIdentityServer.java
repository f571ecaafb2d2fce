package com.intuit.spc.authorization;

import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal;
import com.intuit.spc.authorization.handshake.internal.http.HttpClient;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * The identity server answered inside the test. Its hosts are fixed per identity environment
 * (ConfigurationUtil; no setting moves them), so the sign-in client's own HTTP client is given a
 * last interceptor: each request is recorded ("path body") and answered by the answer whose key
 * ends its path (200, or the status an answer starts with, as in "400 {...}"), else 404 (the answers
 * are read at each request), and none leaves the
 * machine. Set it before the client's first request (its services are built on first use); the
 * client ends with the test's app.
 */
public final class LocalIdentityServer {

    private LocalIdentityServer() {
    }

    public static List<String> serve(AuthorizationClient client, Map<String, String> answers) throws ReflectiveOperationException {
        List<String> sent = new CopyOnWriteArrayList<>();
        HttpClient http = ((AuthorizationClientInternal) client).getHttpClientInternal();
        Field okHttp = HttpClient.class.getDeclaredField("okHttpClient");
        okHttp.setAccessible(true);
        okHttp.set(http, http.getOkHttpClient().newBuilder().addInterceptor(chain -> {
            Request request = chain.request();
            Buffer body = new Buffer();
            if (request.body() != null) request.body().writeTo(body);
            String path = request.url().encodedPath();
            sent.add(path + " " + body.readUtf8());
            String answer = answers.entrySet().stream().filter(a -> path.endsWith(a.getKey()))
                    .map(Map.Entry::getValue).findFirst().orElse(null);
            int status = answer == null ? 404 : answer.matches("\\d{3} [\\s\\S]*") ? Integer.parseInt(answer.substring(0, 3)) : 200;
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(status)
                    .message("local").body(ResponseBody.create(answer == null ? "{}" : status == 200 ? answer : answer.substring(4),
                            MediaType.get("application/json"))).build();
        }).build());
        return sent;
    }
}
