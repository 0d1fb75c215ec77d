/*
 * Stand-in for the bulbs' 2.4 GHz radio library, a device that cannot run here: it only prints
 * what it would broadcast and when it stops.
 */
package cn.radioway.android.ble.rwblue24;

import android.content.Context;

public class RwBlue24 {

    private static RwBlue24 instance;

    public static synchronized RwBlue24 getInstance(Context context) {
        if (instance == null) {
            instance = new RwBlue24();
        }
        return instance;
    }

    public void startTx(byte[] address, byte[] data, int channel) {
        System.out.println("radio tx " + hex(address) + "| " + hex(data));
    }

    public void stopTx() {
        System.out.println("radio stopped");
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02X ", b));
        }
        return builder.toString();
    }
}
