/*
 * Checks that PrinterHelper.printTicket delivers a ticket's bytes over each connection type,
 * appended to a device file for USB, sent to port 9100 for the network and written to a serial
 * port, and that a missing type or a failed send shows a notification window. Each check polls
 * with a bound instead of reading at once, so output that arrives after printTicket returns is
 * still seen.
 */
package com.telvozo.pos.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telvozo.pos.notify.NotifyWindow;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import javax.swing.JLabel;

import org.junit.Test;

public class PrintTicketTest {

    /**
     * Built anew on each call, so the expected bytes come from a separate but identical ticket.
     */
    private static Ticket2 ticket() {
        Ticket2 ticket = new Ticket2(40, 40);
        ticket.addNewLine(1, "Réglé en espèces : 12,50 €");
        ticket.cut();
        return ticket;
    }

    /**
     * Looks for a showing NotifyWindow whose first content component is a label containing the
     * text, for up to 100 rounds of 100 ms.
     */
    private static void awaitNotification(String message) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof NotifyWindow && window.isShowing()
                        && ((JLabel) ((NotifyWindow) window).getContentPane().getComponent(0)).getText().contains(message)) {
                    return;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no notification shows " + message);
    }

    @Test
    public void usbAppendsToTheDeviceFile() throws Exception {
        File device = File.createTempFile("lp0", ".dev");
        // This content must stay in front of the ticket, which shows that USB output is appended
        // rather than overwriting the file.
        Files.writeString(device.toPath(), "avant\n");
        PrinterHelper.printTicket(device.getPath(), "USB", "USB", ticket(), "USB", "échec USB");

        String expected = "avant\n" + new String(ticket().getBytes(), PrinterPort.CHARSET);
        // Waits until the file has grown to at least the expected length, about ten seconds at
        // most.
        for (int i = 0; i < 100 && device.length() < expected.length(); i++) {
            Thread.sleep(100);
        }
        assertEquals(expected, Files.readString(device.toPath(), PrinterPort.CHARSET));
    }

    @Test
    public void networkSendsToPort9100() throws Exception {
        // take(1) returns the first ticket the local port receives; try-with-resources closes the
        // port even when the assertion fails.
        try (PrinterPort printer = new PrinterPort()) {
            PrinterHelper.printTicket("127.0.0.1", "Réseau", "Réseau", ticket(), "Réseau", "échec réseau");

            assertEquals(new String(ticket().getBytes(), PrinterPort.CHARSET), printer.take(1).get(0));
        }
    }

    @Test
    public void serialWritesToThePort() throws Exception {
        File dir = Files.createTempDirectory("serial").toFile();
        File computer = new File(dir, "computer");
        File printer = new File(dir, "printer");
        // socat joins two pseudo-terminals through the named links: the helper writes to one end
        // and the test reads the other.
        Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + computer, "pty,raw,echo=0,link=" + printer).start();
        StringBuffer received = new StringBuffer();
        String expected = new String(ticket().getBytes(), PrinterPort.CHARSET);
        try {
            // The links exist only once socat has created them, so the test waits up to about five
            // seconds.
            for (int i = 0; i < 100 && !(computer.exists() && printer.exists()); i++) {
                Thread.sleep(50);
            }
            InputStream in = new FileInputStream(printer);
            // Reads in the background because the read blocks; StringBuffer is synchronized, so
            // the main thread can search it while this thread appends.
            Thread reader = new Thread(() -> {
                byte[] bytes = new byte[256];
                try {
                    for (int n; (n = in.read(bytes)) > 0; ) {
                        received.append(new String(bytes, 0, n, PrinterPort.CHARSET));
                    }
                } catch (IOException closed) {
                    // socat has stopped.
                }
            });
            // A daemon thread cannot keep the JVM alive if its read never ends.
            reader.setDaemon(true);
            reader.start();
            // jSerialComm flushes the tty when it closes the port. A real line has sent every byte by
            // then (the write drains), but a pty drops what socat has not read yet: send again.
            for (int i = 0; i < 50 && received.indexOf(expected) < 0; i++) {
                // Each send carries a whole ticket, so several copies may arrive; indexOf needs
                // only one intact copy.
                PrinterHelper.printTicket(computer.getPath(), "Serial", "Serial", ticket(), "Serial", "échec série");
                Thread.sleep(200);
            }
        } finally {
            // Stopping socat closes the pseudo-terminals, which ends the reader's loop.
            socat.destroy();
        }
        assertTrue(received.toString(), received.indexOf(expected) >= 0);
    }

    @Test
    public void aNullTypeShowsTheErrorMessage() throws Exception {
        // With a null type, the notification must show the message argument.
        PrinterHelper.printTicket("127.0.0.1", "Caisse", null, new Ticket.Builder().build(), "TIROIR CAISSE", "type absent");

        awaitNotification("type absent");
    }

    @Test
    public void aFailedSendShowsTheErrorTitleAndMessage() throws Exception {
        // Nothing listens on 127.0.0.1:9100 here.
        PrinterHelper.printTicket("127.0.0.1", "Caisse", "Réseau", ticket(), "Commande n°5", "envoi refusé");

        // The notification is HTML text with the title in bold, then a line break, then the
        // message.
        awaitNotification("Commande n°5</b><br>envoi refusé");
    }
}
