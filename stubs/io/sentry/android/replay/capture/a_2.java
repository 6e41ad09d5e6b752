// Stands in for io.sentry.android.replay.capture.a_2, a multi-kind task of the shipped (shrunk)
// build; kind 28 sends the Wake-on-LAN packet for a standby TV as a UDP broadcast.
package io.sentry.android.replay.capture;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public final class a_2 implements Runnable {
    private final int kind;
    private final Object target;

    public a_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 28) {
            byte[] packet = (byte[]) target;
            try (DatagramSocket socket = new DatagramSocket()) {
                socket.setBroadcast(true);
                socket.send(new DatagramPacket(packet, packet.length,
                        InetAddress.getByName("255.255.255.255"), 2014));
            } catch (Exception e) {
                // the TV stays asleep
            }
        }
    }
}
