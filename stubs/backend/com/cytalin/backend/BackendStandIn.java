package com.cytalin.backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the company's backend (the whole HTTP server every screen talks to, which can't be
 * had here). It listens on 127.0.0.1 at the port that host_server names in
 * src/main/assets/config/party_config.properties, answers each method and path with what its caller
 * gave it, answers 404 to anything else, and keeps every request it got. It holds no answers of its
 * own: a test calls answer()/fail(), a run hands it a folder of JSON files (loadFolder).
 *
 * The envelope of an answer is the one BaseResponse reads: {"code":0,"message":"","data":...};
 * code 0 is success, any other code a failure whose text is message.
 */
public class BackendStandIn {
    public static final String CONFIG = "src/main/assets/config/party_config.properties";

    private MockWebServer server;
    private final Dispatcher dispatcher;
    private final Map<String, String> answers = new ConcurrentHashMap<String, String>();
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<RecordedRequest>();

    public BackendStandIn() {
        dispatcher = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String body = answers.get(key(request.getMethod(), pathOf(request.getPath())));
                if (body == null) {
                    return new MockResponse().setResponseCode(404);
                }
                return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(body);
            }
        };
    }

    /** Starts listening where host_server points. */
    public BackendStandIn start() throws IOException {
        Properties config = new Properties();
        InputStream in = new FileInputStream(CONFIG);
        try {
            config.load(in);
        } finally {
            in.close();
        }
        int port = URI.create(config.getProperty("host_server")).getPort();
        // Another run on this machine may hold the port for a while: wait for it.
        for (int attempt = 0; ; attempt++) {
            try {
                server = new MockWebServer();
                server.setDispatcher(dispatcher);
                server.start(InetAddress.getByName("127.0.0.1"), port);
                return this;
            } catch (java.net.BindException e) {
                if (attempt == 600) {
                    throw e;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** A successful answer carrying dataJson (any JSON value, or null). */
    public BackendStandIn answer(String method, String path, String dataJson) {
        return answerRaw(method, path, "{\"code\":0,\"message\":\"\",\"data\":" + dataJson + "}");
    }

    /** A refused call: a non-zero code and the text the app shows. */
    public BackendStandIn fail(String method, String path, int code, String message) {
        return answerRaw(method, path, "{\"code\":" + code + ",\"message\":\"" + message.replace("\"", "\\\"") + "\",\"data\":null}");
    }

    /** The whole body of the answer, as given. */
    public BackendStandIn answerRaw(String method, String path, String body) {
        answers.put(key(method, path), body);
        return this;
    }

    /**
     * Every file METHOD/some/path.json under folder answers METHOD /some/path with its content
     * (a whole envelope).
     */
    public BackendStandIn loadFolder(File folder) throws IOException {
        for (File methodDir : listFiles(folder)) {
            for (File file : walk(methodDir, new ArrayList<File>())) {
                String relative = methodDir.toURI().relativize(file.toURI()).getPath();
                String path = "/" + relative.substring(0, relative.length() - ".json".length());
                answerRaw(methodDir.getName(), path, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
        }
        return this;
    }

    /** The requests received so far, oldest first. */
    public List<RecordedRequest> requests() {
        return new ArrayList<RecordedRequest>(requests);
    }

    /** Waits up to five seconds for a request to method and path (query left out) and gives it. */
    public RecordedRequest awaitRequest(String method, String path) throws InterruptedException {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(5);
        while (System.currentTimeMillis() < end) {
            for (RecordedRequest request : requests) {
                if (request.getMethod().equals(method) && pathOf(request.getPath()).equals(path)) {
                    return request;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + method + " " + path + " arrived; got " + requests);
    }

    private static String pathOf(String requestPath) {
        int query = requestPath.indexOf('?');
        return query < 0 ? requestPath : requestPath.substring(0, query);
    }

    private static String key(String method, String path) {
        return method + " " + path;
    }

    private static File[] listFiles(File folder) {
        File[] files = folder.listFiles();
        return files == null ? new File[0] : files;
    }

    private static List<File> walk(File dir, List<File> out) {
        for (File file : listFiles(dir)) {
            if (file.isDirectory()) {
                walk(file, out);
            } else if (file.getName().endsWith(".json")) {
                out.add(file);
            }
        }
        return out;
    }
}
