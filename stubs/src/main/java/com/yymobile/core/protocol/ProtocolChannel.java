/** Stand-in for the host app's protocol channel: requests go to the channel-PK server, notifies to receivers. */
package com.yymobile.core.protocol;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProtocolChannel {
    private static final ProtocolChannel INSTANCE = new ProtocolChannel();
    private final List<Receiver> receivers = new ArrayList<>();

    public interface Receiver { void onReceive(String cmd, Map<String, String> body); }
    public static ProtocolChannel getInstance() { return INSTANCE; }
    public void send(String cmd, Map<String, String> body) { ChannelPkServer.getInstance().onRequest(cmd, body); }
    public synchronized void addReceiver(Receiver r) { receivers.add(r); }
    public synchronized void reset() { receivers.clear(); }

    public void deliver(String cmd, Map<String, String> body) {
        List<Receiver> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(receivers);
        }
        for (Receiver r : snapshot) r.onReceive(cmd, body);
    }
}
