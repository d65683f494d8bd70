/*
 * Stand-in for a network ticket printer (an ESC/POS device, not rebuilt here). It listens on
 * 127.0.0.1:9100, appends what each connection sends to a file and shows the ticket's text, without
 * its printer codes, on its output.
 *
 * Run: java stubs/NetworkPrinter.java [file]     (the file is printer.out by default)
 */
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

public class NetworkPrinter {

    public static void main(String[] args) throws IOException {
        Path out = Path.of(args.length > 0 ? args[0] : "printer.out");
        try (ServerSocket server = new ServerSocket(9100, 50, InetAddress.getLoopbackAddress())) {
            System.out.println("Imprimante réseau sur 127.0.0.1:9100, tickets dans " + out);
            while (true) {
                try (Socket socket = server.accept()) {
                    byte[] ticket = socket.getInputStream().readAllBytes();
                    Files.write(out, ticket, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                    // Leaves out ESC @, ESC t n, ESC a n, ESC p m t1 t2, GS ! n, GS B n and GS V n.
                    System.out.println(new String(ticket, Charset.forName("windows-1252"))
                            .replaceAll("(?s)\u001B(@|[ta].|p...)|\u001D[!BV].", ""));
                }
            }
        }
    }
}
