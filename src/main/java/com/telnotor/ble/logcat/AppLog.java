package com.telnotor.ble.logcat;

import android.util.Log;

import com.telnotor.ble.data.Packet;
import com.telnotor.ble.fastble.utils.ByteUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * SDK log. Every line goes to the in-memory list of the log window while the log is enabled (or
 * debug is on), to logcat while console output is on, and to a daily file under the log
 * directory while file logging is on.
 */
public class AppLog {
    private static final String TAG = "AppLog";
    private static final int MAX_LINES = 1000;
    private static final AppLog instance = new AppLog();
    private static final LinkedList<String> lines = new LinkedList<>();
    private static volatile boolean enabled = true;
    private static volatile boolean debug = false;
    private static File logDir;
    private volatile boolean fileLog = false;
    private volatile boolean consoleLog = false;

    public static AppLog getInstance() {
        return instance;
    }

    public static void init() {
        clearLines();
    }

    public static void setLogDir(File dir) {
        logDir = dir;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void enableDebug(boolean on) {
        debug = on;
    }

    public static void log(String msg) {
        String line = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + msg;
        if (enabled || debug) {
            synchronized (lines) {
                lines.add(line);
                if (lines.size() > MAX_LINES) {
                    lines.removeFirst();
                }
            }
        }
        if (instance.consoleLog || debug) {
            Log.i(TAG, msg);
        }
        if (instance.fileLog && logDir != null) {
            instance.writeFile(line);
        }
    }

    /** The kept lines, oldest first (a copy). */
    public static List<String> getLines() {
        synchronized (lines) {
            return new ArrayList<>(lines);
        }
    }

    public static void clearLines() {
        synchronized (lines) {
            lines.clear();
        }
    }

    private synchronized void writeFile(String line) {
        File file = new File(logDir, new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".log");
        try {
            logDir.mkdirs();
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(line + "\n");
            }
        } catch (IOException e) {
            Log.w(TAG, "log file: " + e.getMessage());
        }
    }

    public void setFileLogEnabled(boolean on) {
        fileLog = on;
    }

    public void setConsoleLogEnabled(boolean on) {
        consoleLog = on;
    }

    public boolean isLoggingEnabled() {
        return fileLog;
    }

    public boolean isRecordingEnabled() {
        return consoleLog;
    }

    /** A machine event; previous is the frame received before it. */
    public void logEvent(Packet frame, Packet previous, String text) {
        log(previous == null ? text : text + " (前一帧" + previous.getCommandHex() + ")");
    }

    /**
     * A sent frame. Status polls (02 51 51 03) go out every cycle, so they are logged only with
     * console output on.
     */
    public void logSend(byte[] frame, boolean heartRateForwarding) {
        if (frame.length == 4 && frame[1] == 0x51 && !consoleLog) {
            return;
        }
        log("==>发送指令" + (heartRateForwarding ? "[心率转发]" : "") + ByteUtil.bytesToHex(frame));
    }
}
