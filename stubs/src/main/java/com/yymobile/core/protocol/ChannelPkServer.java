/** Stand-in for the channel-PK server: records requests and pushes notifies through the protocol channel. */
package com.yymobile.core.protocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelPkServer {
    public static final String NOTIFY_PK = "pkNotify", NOTIFY_MVP_BROADCAST = "mvpBroadcast";
    private static final ChannelPkServer INSTANCE = new ChannelPkServer();
    private final List<Request> requests = new ArrayList<>();

    public static class Request {
        public final String cmd;
        public final Map<String, String> body;

        Request(String cmd, Map<String, String> body) {
            this.cmd = cmd;
            this.body = body;
        }
    }

    public static ChannelPkServer getInstance() { return INSTANCE; }

    public synchronized void onRequest(String cmd, Map<String, String> body) {
        requests.add(new Request(cmd, new HashMap<>(body)));
    }

    public synchronized List<Request> getRequests() { return new ArrayList<>(requests); }
    public synchronized void reset() { requests.clear(); }

    public void pushPkNotify(Map<String, String> fields) {
        ProtocolChannel.getInstance().deliver(NOTIFY_PK, new HashMap<>(fields));
    }

    public void pushMvpBroadcast(String text, int pri, long millis) {
        Map<String, String> body = new HashMap<>();
        body.put("text", text);
        body.put("pri", String.valueOf(pri));
        body.put("millis", String.valueOf(millis));
        ProtocolChannel.getInstance().deliver(NOTIFY_MVP_BROADCAST, body);
    }
}
