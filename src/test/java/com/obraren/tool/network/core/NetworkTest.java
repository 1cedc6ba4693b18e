/*
 * Drives the app's Network entry and request executor against a MockWebServer started for each
 * test. Callbacks record either the parsed data or a "code:message" failure in shared atomic
 * references, and awaitAnswer idles the main looper until one of them is set. The tests cover
 * parsing by callback type, the signed POST body, server-declared, parse and connection failures,
 * and the methods and paths of the fixed requests in NetworkRequests.
 */
package com.obraren.tool.network.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.Network;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.volley.VolleyRequestExecutor;
import com.obraren.tool.utils.BlockCanaryGate;
import com.quavafen.stepaward.business.net.bean.abtest.ABTestMyViewPopUpsInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.NetworkRequests;

/**
 * Requests through the app's Network entry against a loopback server that answers with the
 * envelope keys the code reads: its hidden names are empty.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /**
     * Public and static, with a public field, so fastjson can build it from an object with a name
     * key.
     */
    public static class Item {
        public String name;
    }

    private MockWebServer server;
    /**
     * Shared by the callbacks and the asserts, and expected to hold one answer per request, so
     * tests clear result before making the next call.
     */
    private final AtomicReference<Object> result = new AtomicReference<>();
    private final AtomicReference<String> failure = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // NetworkRequests' calls carry only a path, so they reach this server through this
        // property; tearDown clears it again.
        System.setProperty(BlockCanaryGate.SERVER_HOST_PROPERTY, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(BlockCanaryGate.SERVER_HOST_PROPERTY);
        server.shutdown();
    }

    private void awaitAnswer() throws InterruptedException {
        // Runs up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds
        // in all, and stops as soon as a result or a failure is recorded.
        for (int i = 0; i < 500 && result.get() == null && failure.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Records the parsed item or the failure; its type argument is what the parser reads. */
    private IResponse<Item> itemCallback() {
        return new IResponse<Item>() {
            @Override
            public void onSuccess(Item data) {
                result.set(data);
            }

            @Override
            public void onFailure(String code, String message) {
                failure.set(code + ":" + message);
            }
        };
    }

    @Test
    public void objectDataReachesOnSuccessWithSignedHeader() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"\":true,\"data\":{\"name\":\"blue\"}}"));

        Network.post(server.url("/items").toString()).addParam("page", 2).send(itemCallback());
        awaitAnswer();

        assertEquals("blue", ((Item) result.get()).name);
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        // The posted body nests the params under the empty-named key, so page is read from that
        // inner object.
        assertEquals(2, JSON.parseObject(request.getBody().readUtf8()).getJSONObject("").getIntValue("page"));
        // Only checks that the header text mentions a signature, not its value.
        assertTrue(request.getHeaders().toString(), request.getHeaders().toString().contains("signature"));
    }

    @Test
    public void listTypeOfTheCallbackParsesAnArrayIntoItems() {
        VolleyRequestExecutor executor = new VolleyRequestExecutor(RuntimeEnvironment.getApplication());
        IResponse<List<Item>> callback = new IResponse<List<Item>>() {
            @Override
            public void onSuccess(List<Item> data) {
            }

            @Override
            public void onFailure(String code, String message) {
            }
        };

        // getListResponseType builds the parse type from the callback's List<Item> argument, so
        // the array becomes two Item objects rather than plain JSON.
        ResponseBean<List<Item>> bean = JSON.parseObject("{\"data\":[{\"name\":\"a\"},{\"name\":\"b\"}]}",
                executor.getListResponseType(callback));

        assertEquals(2, bean.data.size());
        assertEquals("b", bean.data.get(1).name);
    }

    /** A handler base: its subclasses name no interface of their own. */
    abstract class BaseCallback<T> implements IResponse<T> {
        @Override
        public void onFailure(String code, String message) {
            failure.set(code + ":" + message);
        }
    }

    @Test
    public void handlerThatNamesNoInterfaceGetsThePlainJson() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"\":true,\"data\":{\"name\":\"blue\"}}"));

        // The anonymous subclass's direct supertype is BaseCallback rather than IResponse, and its
        // type argument is Object, so the parser hands the data over as a fastjson JSONObject.
        Network.get(server.url("/items").toString()).send(new BaseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                result.set(data);
            }
        });
        awaitAnswer();

        // The data arrives untyped, so its field is read by name.
        assertEquals("blue", ((JSONObject) result.get()).getString("name"));
    }

    @Test
    public void serverDeclaredErrorReachesOnFailure() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"\":\"quota exceeded\"}"));

        Network.get(server.url("/items").toString()).send(itemCallback());
        awaitAnswer();

        assertNull(result.get());
        // A string in the status key is taken as the error message, with code 0.
        assertEquals("0:quota exceeded", failure.get());
    }

    @Test
    public void unparsableReplyIsAParseError() throws Exception {
        server.enqueue(new MockResponse().setBody("<html>not json</html>"));

        Network.get(server.url("/items").toString()).send(itemCallback());
        awaitAnswer();

        // A body that is not JSON maps to code -2.
        assertEquals("-2:parse error", failure.get());
    }

    @Test
    public void refusedConnectionIsANetworkError() throws Exception {
        String url = server.url("/items").toString();
        // Shutting the server down first makes the connection be refused, which maps to code -1.
        server.shutdown();

        Network.get(url).send(itemCallback());
        awaitAnswer();

        assertEquals("-1:no connection", failure.get());
    }

    @Test
    public void networkRequestsHitTheirMethodsAndPaths() throws Exception {
        // Replies are served in queue order: three boolean answers for the first three calls, then
        // the pop-up info for the last.
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setBody("{\"\":true,\"data\":true}"));
        }
        server.enqueue(new MockResponse().setBody("{\"\":true,\"data\":{\"showPopUps\":true,\"popUpsType\":\"banner\"}}"));
        IResponse<Boolean> booleanCallback = new IResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                result.set(data);
            }

            @Override
            public void onFailure(String code, String message) {
                failure.set(code + ":" + message);
            }
        };

        NetworkRequests.postBooleanRequest(booleanCallback);
        awaitAnswer();
        // getAndSet(null) clears the result, so the next awaitAnswer waits for a fresh answer
        // instead of returning at once.
        assertEquals(Boolean.TRUE, result.getAndSet(null));
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        // Each call's method and path are compared with the fixed strings exactly as given.
        assertEquals("/2NsuW/T3cSK+/MhnV3TD0gVprOSYbZjOBJp94g04jgUMjj4DL6LuE9xmV09rk2wG", request.getPath());

        NetworkRequests.requestHostBoolean(booleanCallback);
        awaitAnswer();
        assertEquals(Boolean.TRUE, result.getAndSet(null));
        request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("GET", request.getMethod());
        assertEquals("/2NsuW/T3cSK+/MhnV3TD0sqQoqsmZ3IOgJpwQFdPS3fsotyV5AD+mGp2MtoN7z8bpeWb47Soerb+R2paQOOjcA==", request.getPath());

        NetworkRequests.requestBoolean(booleanCallback);
        awaitAnswer();
        assertEquals(Boolean.TRUE, result.getAndSet(null));
        request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("GET", request.getMethod());
        assertEquals("/2NsuW/T3cSK+/MhnV3TD0qgjiay0zey6KO2dp4B9jXos8zr/JtKrBLSNtqv/C+Qp", request.getPath());

        NetworkRequests.requestPopUpsInfo(new IResponse<ABTestMyViewPopUpsInfo>() {
            @Override
            public void onSuccess(ABTestMyViewPopUpsInfo data) {
                result.set(data);
            }

            @Override
            public void onFailure(String code, String message) {
                failure.set(code + ":" + message);
            }
        });
        awaitAnswer();
        ABTestMyViewPopUpsInfo info = (ABTestMyViewPopUpsInfo) result.get();
        assertTrue(info.isShowPopUps());
        assertEquals("banner", info.getPopUpsType());
        request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("GET", request.getMethod());
        assertEquals("/CW8rqdCQFzJYVJHXqiV4hD/1Phmxxx6wQYgRMb9uqhdrtLSxNjRlPX10UJ5iq3pS", request.getPath());
        // No call in the sequence may have failed.
        assertNull(failure.get());
    }
}
