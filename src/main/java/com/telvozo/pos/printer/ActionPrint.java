package com.telvozo.pos.printer;

import com.fazecast.jSerialComm.SerialPort;
import com.telvozo.pos.notify.NPosition;
import com.telvozo.pos.notify.NotifyType;
import com.telvozo.pos.notify.NotifyWindow;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutionException;

import javax.swing.JFrame;
import javax.swing.SwingWorker;

/**
 * Sends a ticket's bytes to its printer in the background: to port 9100 of the address for a
 * network printer, appended to the device file for USB, or to the serial port at 9600 baud 8N1.
 * When the send fails, an error notification shows errTitle and errMsg.
 */
public class ActionPrint extends SwingWorker<Void, Void> {

    private static final int NETWORK_PORT = 9100;
    private static final int CONNECT_TIMEOUT = 3000;

    private final String ip;
    private final boolean usb;
    private final boolean serial;
    private final boolean network;
    private final byte[] data;
    private final String errTitle;
    private final String errMsg;

    /**
     * @param ip the printer's address, or its device (USB) or port (Serial) name
     */
    public ActionPrint(String ip, String printerName, boolean usb, boolean serial, boolean network, Ticket2 ticket,
            String errTitle, String errMsg) {
        this(ip, usb, serial, network, ticket.getBytes(), errTitle, errMsg);
    }

    public ActionPrint(String ip, String printerName, boolean usb, boolean serial, boolean network, Ticket ticket,
            String errTitle, String errMsg) {
        this(ip, usb, serial, network, ticket.getBytes(), errTitle, errMsg);
    }

    private ActionPrint(String ip, boolean usb, boolean serial, boolean network, byte[] data, String errTitle, String errMsg) {
        this.ip = ip;
        this.usb = usb;
        this.serial = serial;
        this.network = network;
        this.data = data;
        this.errTitle = errTitle;
        this.errMsg = errMsg;
    }

    @Override
    protected Void doInBackground() throws IOException {
        if (network) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(ip, NETWORK_PORT), CONNECT_TIMEOUT);
                socket.getOutputStream().write(data);
            }
        } else if (usb) {
            try (OutputStream out = new FileOutputStream(ip, true)) {
                out.write(data);
            }
        } else if (serial) {
            SerialPort port = SerialPort.getCommPort(ip);
            port.setComPortParameters(9600, 8, SerialPort.ONE_STOP_BIT, SerialPort.NO_PARITY);
            // closePort discards what is still queued: a blocking write waits until every byte has left.
            port.setComPortTimeouts(SerialPort.TIMEOUT_WRITE_BLOCKING, 0, 0);
            if (!port.openPort()) {
                throw new IOException("Port série " + ip + " indisponible");
            }
            try {
                if (port.writeBytes(data, data.length) != data.length) {
                    throw new IOException("Envoi incomplet sur " + ip);
                }
            } finally {
                port.closePort();
            }
        }
        return null;
    }

    @Override
    protected void done() {
        try {
            get();
        } catch (InterruptedException | ExecutionException e) {
            new NotifyWindow(new JFrame(), NotifyType.ERROR_NOTIFICATION,
                    "<html><b>" + errTitle + "</b><br>" + errMsg + "</html>", 1500, NPosition.CENTER);
        }
    }
}
