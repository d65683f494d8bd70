package com.telvozo.pos.printer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Test fixture: listens where a "Réseau" printer at 127.0.0.1 is sent to, and gives back what each
 * connection sent, as Windows-1252 text (ESC/POS codes included).
 */
class PrinterPort implements AutoCloseable {

    static final Charset CHARSET = Charset.forName("windows-1252");
    static final String OPEN_DRAWER = new String(new byte[]{0x1B, 0x70, 0x00, 0x19, (byte) 0xFA}, CHARSET);

    private final ServerSocket server = new ServerSocket(9100, 50, InetAddress.getLoopbackAddress());
    private final BlockingQueue<String> tickets = new LinkedBlockingQueue<>();
    private final Thread accept;

    PrinterPort() throws IOException {
        accept = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept(); InputStream in = socket.getInputStream()) {
                    tickets.add(new String(in.readAllBytes(), CHARSET));
                } catch (IOException closed) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    /** The texts of the next n tickets, in the order they arrived. */
    List<String> take(int n) throws InterruptedException {
        List<String> received = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            String ticket = tickets.poll(10, TimeUnit.SECONDS);
            if (ticket == null) {
                throw new AssertionError("only " + i + " of " + n + " tickets reached the printer");
            }
            received.add(ticket);
        }
        return received;
    }

    /** The one ticket that holds text, when the drawer kick comes in a ticket of its own beside it. */
    static String textBesideDrawerKick(List<String> two) {
        boolean firstIsKick = two.get(0).contains(OPEN_DRAWER);
        if (firstIsKick == two.get(1).contains(OPEN_DRAWER)) {
            throw new AssertionError("expected one drawer kick beside the ticket: " + two);
        }
        return two.get(firstIsKick ? 1 : 0);
    }

    @Override
    public void close() throws IOException, InterruptedException {
        server.close();
        // The port is free only once the thread blocked in accept has left it.
        accept.join();
    }
}
