/*
 * Sends lamp commands as fixed-size Bluetooth broadcast packets through one process-wide RwBlue24
 * instance. Each public command first cancels any pending follow-up from open. It then hands a
 * command byte, group id and five payload bytes to startAdvertising, which builds an 11-byte
 * packet, starts transmitting it and schedules a stop after 2000 ms. Began calls pass through a
 * 100 ms throttle on a worker thread, while the other commands send at once. Both handlers are
 * created in the constructor, so the first getInstance call must run on a thread with a Looper.
 */
package com.rw.omismartbulb.core.bluetooth;

import android.os.Handler;

import cn.radioway.android.ble.rwblue24.RwBlue24;

import com.rw.omismartbulb.activitys.App;

public class BluetoothManager {

    //LED On
    public static final byte CMD_LED_POWER_ON = 0x01;
    //LED Off
    public static final byte CMD_LED_POWER_OFF = 0x02;
    //进入配对模式
    public static final byte PAIRING_COMMAND = 0x76;
    public static final byte PAIRING_CLR_COMMAND = 0x78;

    public static final byte CMD_LED_WARM_MAX_MODE = 0x51;

    public static final byte CMD_LED_SLEEP_MODE = 0x53;

    public static final byte CMD_LED_DIRECT_MODE = 0x56;

    public static final byte CMD_LED_GRADUAL_MODE = 0x55;
    public static final byte CMD_LED_COLD_MAX_MODE = 0x0F;

    public static final byte CMD_LED_COLD_WARM_MAX_MODE = 0x52;

    // 调速控制
    public static final byte CMD_LED_SPEED_CFG = 0x54;
    public static final byte CMD_LED_CT_CFG = 0x0C;
    public static final byte CMD_LED_BRIGHTNESS_CFG = 0x47;
    public static final byte CMD_LED_RGB_CFG = 0x46;

    /**
     * Sequence byte placed in every packet; it increments per packet and wraps from 0x7F to 0x80,
     * so as an unsigned value it runs 0x00 to 0xFF and repeats.
     */
    private byte mSN = 0;
    private byte[] mAddress;
    private byte[] mID;

    private static RwBlue24 mBluetooth = null;
    private static BluetoothManager instance = null;

    private Handler mHandler = null;
    private Handler mOpenHandler = null;
    /**
     * Time of the last packet let through by startAdvertisingInterval; it starts at 0, so the
     * first throttled call is always sent.
     */
    private long mRecordTime;

    public static synchronized BluetoothManager getInstance() {
        if (instance == null) {
            instance = new BluetoothManager();
            mBluetooth = RwBlue24.getInstance(App.getInstance());
        }
        return instance;
    }

    private BluetoothManager() {
        mSN = 0x00;
        mAddress = new byte[]{(byte) 0x52, (byte) 0x9C, (byte) 0x54, (byte) 0x6E, (byte) 0x55};

        mHandler = new Handler();
        mOpenHandler = new Handler();
        // The Android id must hold at least two bytes, because the first two go into every packet.
        mID = App.getAndroidId();
    }

    private void startAdvertisingInterval(byte cmd, String groupsId, byte[] bytes, long interval) {
        // Calls inside the interval are dropped, not queued: with interval 100, calls at 1000,
        // 1050 and 1120 ms send the first and the third, since 50 is not greater than 100 but 120
        // is.
        if (System.currentTimeMillis() - mRecordTime > interval) {
            mRecordTime = System.currentTimeMillis();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    startAdvertising(cmd, groupsId, bytes);
                }
            }).start();
        }
    }

    private synchronized void startAdvertising(byte cmd, String groupsId, byte[] bytes) {
        if (mHandler != null) {
            mHandler.removeMessages(0);
        }

        // An empty group id becomes FFFF, which puts 0xFF 0xFF into the group bytes.
        if (groupsId.length() == 0) {
            groupsId = "FFFF";
        }

        // The id is parsed as hex, so a non-hex string throws NumberFormatException; only the low
        // 16 bits are kept, so "01A3" gives 0x01 then 0xA3.
        int idx = Integer.valueOf(groupsId, 16);

        // Packet layout: command, sequence, two id bytes, group high and low bytes, then the first
        // five payload bytes, so bytes needs at least five elements.
        byte[] sendBytes = new byte[]{cmd, mSN++, mID[0], mID[1], (byte) ((idx & 0xFF00) >> 8), (byte) (idx & 0xff),
                bytes[0], bytes[1], bytes[2], bytes[3], bytes[4]};

        System.out.println("bytes began " + hexString(sendBytes));

        // 开始不停发送蓝牙广播
        mBluetooth.startTx(mAddress, sendBytes, 0);

        // Every packet is transmitted for 2000 ms and then stopped. A posted Runnable is a message
        // whose what is 0, so removeMessages(0) above drops this stop once a later packet starts.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mBluetooth.stopTx();
                System.out.println("bytes ended " + hexString(sendBytes));
            }

        }, 2000);
    }


    /**
     * Formats each byte as two uppercase hex digits and a space, showing a negative Byte unsigned,
     * so {0x01, (byte) 0xA3} gives "01 A3 ".
     */
    public static String hexString(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            buffer.append(String.format("%02X ", bytes[i]));
        }
        return buffer.toString();
    }

    // 开灯
    public void open(String groupsId, int mode, int red, int green, int blue, int brightness) {

        remove();
        startAdvertising(CMD_LED_POWER_ON, groupsId, new byte[]{0, 0, 0, 0, 0});

        // The mode packet follows 2000 ms after the power-on packet, the same time each packet is
        // transmitted; any public command issued before then cancels it through remove.
        mOpenHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int cmd;

                // Modes 0, 1 and 2 map to cold, warm and combined max; every other value,
                // negatives included, selects sleep mode.
                switch (mode) {
                    case 0:
                        cmd = CMD_LED_COLD_MAX_MODE;
                        break;
                    case 1:
                        cmd = CMD_LED_WARM_MAX_MODE;
                        break;
                    case 2:
                        cmd = CMD_LED_COLD_WARM_MAX_MODE;
                        break;
                    default:
                        cmd = CMD_LED_SLEEP_MODE;
                        break;
                }

                // Each int is cast to a byte and keeps only its low eight bits, so 256 would send
                // 0.
                byte[] bytes = new byte[]{(byte) red, (byte) green, (byte) blue, (byte) brightness, 0};
                startAdvertising((byte) cmd, groupsId, bytes);
            }
        }, 2000);

    }

    /**
     * removeMessages(0) removes the Runnables posted with postDelayed too, as their messages have what
     * equal to 0.
     */
    public void remove() {
        if (mOpenHandler != null) {
            mOpenHandler.removeMessages(0);
        }
    }

    // 关灯
    public void close(String groupsId) {
        remove();
        startAdvertising(CMD_LED_POWER_OFF, groupsId, new byte[]{0, 0, 0, 0, 0});
    }

    // 配对模式
    public void pairCode(String groupsId) {
        remove();
        startAdvertising(PAIRING_COMMAND, groupsId, new byte[]{0, 0, 0, 0, 0});
    }

    // 清码命令
    public void clearCode(String groupsId) {
        remove();
        startAdvertising(PAIRING_CLR_COMMAND, groupsId, new byte[]{0, 0, 0, 0, 0});
    }

    // 调节亮度
    public void setBeganBrightness(String groupsId, int brightness) {
        remove();
        // Began variants are throttled to one packet per 100 ms, while the matching Ended variant
        // always sends, so the final value is not lost when it falls inside the throttle window.
        startAdvertisingInterval(CMD_LED_BRIGHTNESS_CFG, groupsId, new byte[]{(byte) brightness, 0, 0, 0, 0}, 100);
    }

    public void setEndedBrightness(String groupsId, int brightness) {
        remove();
        startAdvertising(CMD_LED_BRIGHTNESS_CFG, groupsId, new byte[]{(byte) brightness, 0, 0, 0, 0});
    }

    // 设置速度
    public void setBeganSpeed(String groupsId, int speed) {
        remove();
        startAdvertisingInterval(CMD_LED_SPEED_CFG, groupsId, new byte[]{(byte) speed, 0, 0, 0, 0}, 100);
    }

    public void setEndedSpeed(String groupsId, int speed) {
        remove();
        startAdvertising(CMD_LED_SPEED_CFG, groupsId, new byte[]{(byte) speed, 0, 0, 0, 0});
    }

    // 设置RGB调色
    public void setBeganRgb(String groupsId, int red, int green, int blue) {
        remove();
        startAdvertisingInterval(CMD_LED_RGB_CFG, groupsId, new byte[]{(byte) red, (byte) green, (byte) blue, 0, 0}, 100);
    }

    public void setEndedRgb(String groupsId, int red, int green, int blue) {
        remove();
        startAdvertising(CMD_LED_RGB_CFG, groupsId, new byte[]{(byte) red, (byte) green, (byte) blue, 0, 0});
    }

    // 色温调节
    public void setBeganColorTemperature(String groupsId, int temperature) {
        remove();
        startAdvertisingInterval(CMD_LED_CT_CFG, groupsId, new byte[]{(byte) temperature, 0, 0, 0, 0}, 100);
    }

    public void setEndedColorTemperature(String groupsId, int temperature) {
        remove();
        startAdvertising(CMD_LED_CT_CFG, groupsId, new byte[]{(byte) temperature, 0, 0, 0, 0});
    }

    // 模式设置
    public void setModes(String groupsId, int index) {
        remove();

        byte[] bytes = new byte[]{0, 0, 0, 0, 0};

        // Unlike open, index 3 is sleep and 4 is gradual, and any other value, negatives included,
        // selects direct mode.
        switch (index) {
            case 0:
                startAdvertising(CMD_LED_COLD_MAX_MODE, groupsId, bytes);
                break;
            case 1:
                startAdvertising(CMD_LED_WARM_MAX_MODE, groupsId, bytes);
                break;
            case 2:
                startAdvertising(CMD_LED_COLD_WARM_MAX_MODE, groupsId, bytes);
                break;
            case 3:
                startAdvertising(CMD_LED_SLEEP_MODE, groupsId, bytes);
                break;
            case 4:
                startAdvertising(CMD_LED_GRADUAL_MODE, groupsId, bytes);
                break;
            default:
                startAdvertising(CMD_LED_DIRECT_MODE, groupsId, bytes);
                break;
        }

    }


}
