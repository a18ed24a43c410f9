/*
 * Stand-in for the video wall's controller, a device: run it with
 *   java stubs/WallController.java PORT
 * It listens on TCP PORT at 127.0.0.1 and prints each command it receives in hex, and answers
 * the smart-config datagram on UDP PORT at 127.0.0.1, so the app learns its address.
 * It is not compiled into the app.
 */
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class WallController {
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        Thread udp = new Thread(() -> {
            try (DatagramSocket socket = new DatagramSocket(port, loopback)) {
                byte[] buffer = new byte[512];
                while (true) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    socket.receive(packet);
                    System.out.println("smart config from " + packet.getSocketAddress() + ", answering");
                    byte[] answer = "OK".getBytes();
                    socket.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
                }
            } catch (Exception e) {
                System.out.println("UDP: " + e);
            }
        });
        udp.setDaemon(true);
        udp.start();
        try (ServerSocket server = new ServerSocket(port, 1, loopback)) {
            System.out.println("wall controller listening on 127.0.0.1:" + port);
            while (true) {
                try (Socket client = server.accept()) {
                    System.out.println("connected: " + client.getRemoteSocketAddress());
                    InputStream in = client.getInputStream();
                    byte[] buffer = new byte[256];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        StringBuilder hex = new StringBuilder();
                        for (int i = 0; i < n; i++) {
                            hex.append(String.format("%02X ", buffer[i]));
                        }
                        System.out.println(hex.toString().trim());
                    }
                    System.out.println("disconnected");
                }
            }
        }
    }
}
