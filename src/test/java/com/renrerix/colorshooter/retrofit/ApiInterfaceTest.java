/*
 * Checks ApiInterface against a local mock server: both calls post the same map as multipart form
 * data, one part per key, each to its own script under the base URL.
 */
package com.renrerix.colorshooter.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiInterfaceTest {

    @Test
    public void reportAndSubscribePostOneMultipartPartPerKey() throws Exception {
        MockWebServer server = new MockWebServer();
        // Responses are served in the order queued, one per call, and "{}" is enough for Gson to
        // build an Empty.
        server.enqueue(new MockResponse().setBody("{}"));
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        // The base URL ends with a slash, so the relative endpoint paths resolve under /api/.
        ApiInterface api = new Retrofit.Builder().baseUrl(server.url("/api/"))
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiInterface.class);
        Map<String, RequestBody> params = new HashMap<>();
        params.put("network", RequestBody.create(MediaType.parse("text/plain"), "Unity"));
        params.put("revenue", RequestBody.create(MediaType.parse("text/plain"), "0.042"));

        assertTrue(api.submitReport(params).execute().body() instanceof Empty);
        assertTrue(api.subscribe(params).execute().isSuccessful());

        // Requests come back in the order sent, submitReport then subscribe, so the paths are
        // listed in that order.
        for (String path : new String[]{"/api/submitV2Report.php", "/api/simpleSubscribe.php"}) {
            RecordedRequest request = server.takeRequest();
            assertEquals("POST", request.getMethod());
            assertEquals(path, request.getPath());
            assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
            String body = request.getBody().readUtf8();
            // Each map key appears in the raw body as a part name, next to its text value.
            assertTrue(body.contains("name=\"network\"") && body.contains("Unity"));
            assertTrue(body.contains("name=\"revenue\"") && body.contains("0.042"));
        }
        server.shutdown();
    }
}
