package app.discovery;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Looks for TVs on the local network by sending a discovery packet from socket a few times on
 * executor.
 */
public class DiscoveryProvider {
    public final DatagramSocket socket;
    public final DatagramPacket packet;
    public final ScheduledExecutorService executor;

    /**
     * Nothing here closes the socket or shuts down the executor; whoever created them must do so.
     */
    public DiscoveryProvider(DatagramSocket socket, DatagramPacket packet, ScheduledExecutorService executor) {
        this.socket = socket;
        this.packet = packet;
        this.executor = executor;
    }
}
