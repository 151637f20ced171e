/*
 * Queues Bluetooth pair and unpair requests and runs them one at a time on a worker thread,
 * waiting for the system's bond-state broadcast before it starts the next one. requestPair and
 * requestUnpair put a PairTask on the worker's queue; the worker calls pair or unpair, which start
 * the system bond operation and post a 30 s timeout on the main thread. A broadcast reporting
 * BOND_NONE or BOND_BONDED, or that timeout, wakes the worker through notifyTask so it drops the
 * finished task. The queue's monitor is the lock shared by the worker and these main-thread
 * callbacks; release unregisters the receiver, stops the worker and drops pending timeouts.
 */
package com.jieli.jl_bt_ota.impl;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jieli.jl_bt_ota.model.base.DeviceEvent;
import com.jieli.jl_bt_ota.util.BluetoothUtil;
import com.jieli.jl_bt_ota.util.ContextHolder;
import com.jieli.jl_bt_ota.util.LogUtil;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 设备配对管理器
 */
public abstract class BluetoothPairManager extends BaseBtManager {

    /* 配对广播接收器 */
    private BondStateReceiver pairReceiver;
    /* 配对线程 */
    private PairTaskThread pairThread;
    /* 超时任务 */
    private PairTimeoutTask timeoutTask;
    /* 主线程Handler */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /* 蓝牙配对默认超时时间 */
    private final static int TIME_OUT_FOR_BOUND = 30 * 1000;

    /**
     * The receiver and the worker exist from construction, so requestPair can be used at once;
     * enqueuePairTask still starts a new worker if the old one was stopped.
     */
    public BluetoothPairManager(Context context) {
        super(context);
        registerBondReceiver();
        startPairThread();
    }

    /**
     * 注册广播
     */
    private void registerBondReceiver() {
        // The null check makes a repeated call do nothing, so the receiver is registered at most
        // once until unregisterBondReceiver clears the field.
        if(pairReceiver == null){
           pairReceiver = new BondStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
            ContextHolder.getContext().registerReceiver(pairReceiver, filter);
        }
    }

    /**
     * 解注册广播
     */
    private void unregisterBondReceiver() {
        // Clearing the field lets release and finalize both call this without unregistering twice,
        // which unregisterReceiver would reject with IllegalArgumentException.
        if (pairReceiver != null) {
            ContextHolder.getContext().unregisterReceiver(pairReceiver);
            pairReceiver = null;
        }
    }

    /**
     * 入队配对任务
     *
     * @param task 配对任务
     * @return boolean
     */
    private boolean enqueuePairTask(PairTask task) {
        // Returns false for a null task or when put is interrupted; startPairThread runs first so
        // a worker cleared by stopPairThread is replaced before the task is added.
        boolean isQueue = false;
        if (task != null) {
            startPairThread();
            isQueue = pairThread.addPairTask(task);
        }
        return isQueue;
    }

    /**
     * 开启工作线程
     */
    private void startPairThread() {
        // While pairThread is non-null further calls do nothing, so this method starts at most one
        // worker at a time.
        if (pairThread == null) {
            pairThread = new PairTaskThread();
            pairThread.start();
        }
    }

    /**
     * 安排超时任务
     *
     * @param device 目标设备
     */
    private void scheduleTimeout(BluetoothDevice device) {
        // Only one timeout is pending at a time: a new one replaces the previous, even for another
        // device, so the 30 s count restarts with each successful pair or unpair call.
        if (device != null) {
            if (timeoutTask != null) {
                handler.removeCallbacks(timeoutTask);
                timeoutTask = null;
            }
            timeoutTask = new PairTimeoutTask(device);
            handler.postDelayed(timeoutTask, TIME_OUT_FOR_BOUND);
        }
    }

    /**
     * 结束配对工作线程
     */
    private void stopPairThread() {
        // stopThread only signals; the worker leaves its loop after its current wait ends and then
        // clears its own queue.
        if (pairThread != null) {
            pairThread.stopThread();
            pairThread = null;
        }
    }

    /**
     * 删除配对超时任务
     *
     * @param device 目标设备标识
     */
    private void cancelTimeout(BluetoothDevice device) {
        // The timeout is removed only when the broadcast is for the device it watches; a broadcast
        // for another device leaves it pending.
        if (timeoutTask != null && BluetoothUtil.deviceEquals(device, timeoutTask.device)) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

    @Override
    public void release() {
        // removeCallbacksAndMessages(null) drops every pending timeout, so no timeout event is
        // sent after release.
        super.release();
        unregisterBondReceiver();
        stopPairThread();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void finalize() throws Throwable {
        // Repeats the cleanup for a manager that was never released; both helpers check their
        // fields first, so after release this does nothing more.
        unregisterBondReceiver();
        stopPairThread();
        super.finalize();
    }

    /**
     * 是否已配对(绑定)
     * @param device 目标设备
     * @return true: 已配对(绑定)
     */
    public boolean isBonded(BluetoothDevice device) {
        // A null device counts as not bonded; the state is read from the system on every call.
        return device != null && BluetoothDevice.BOND_BONDED == device.getBondState();
    }

    /**
     * 是否正在配对
     * @param device 目标设备
     * @return true: 正在配对
     */
    protected boolean isBonding(BluetoothDevice device) {
        return device != null && BluetoothDevice.BOND_BONDING == device.getBondState();
    }

    /**
     * 与设备配对。
     *
     * @param device 目标设备
     * @return 0: success; 2: target device is null or pair device failed.
     * @see #isBonding(BluetoothDevice)
     */
    public int pair(BluetoothDevice device) {
        // The same code 2 covers both a null device and a createBond call that returns false; any
        // classic discovery or BLE scan is stopped before bonding starts.
        if (device == null) {
            LogUtil.info(tag, "-pair- device is null");
            return 2;
        }
        if (isDiscovering()) {
            stopDiscovery();
        }
        if (isBleScanning()) {
            stopBleScan();
        }
        boolean ret = BluetoothUtil.createBond(device);
        LogUtil.info(tag, "-pair- createBond ret = " + ret);
        if (!ret) {
            return 2;
        }
        // The timeout is armed only after createBond succeeds; the receiver cancels it once the
        // device reaches BOND_NONE or BOND_BONDED.
        scheduleTimeout(device);
        return 0;
    }

    /**
     * 添加配对任务
     *
     * @param device : BluetoothDevice
     * @return boolean
     */
    public boolean requestPair(BluetoothDevice device) {
        // True means the task was queued, not that pairing finished; the outcome arrives later
        // through onBondStateChanged or the timeout event. A null device returns false and queues
        // nothing.
        return device != null && enqueuePairTask(new PairTask(PairTask.OP_PAIR, device));
    }

    /**
     * 添加解除配对任务
     *
     * @param device : BluetoothDevice
     * @return boolean
     */
    public boolean requestUnpair(BluetoothDevice device) {
        return device != null && enqueuePairTask(new PairTask(PairTask.OP_UNPAIR, device));
    }

    /**
     * 删除设备标识
     *
     * @param device 蓝牙设备标识
     * @return 0: success; 0x1001: target device is null; 0x1006: remove bond fail.
     */
    public int unpair(BluetoothDevice device) {
        // Worked codes: a null device gives 4097 (0x1001), a false removeBond gives 4102 (0x1006),
        // otherwise 0 with the same 30 s timeout as pair, cancelled when BOND_NONE arrives.
        if (device == null) {
            LogUtil.error(tag, "-unPair- error : 4097");
            return 4097;
        }
        boolean ret = BluetoothUtil.removeBond(device);
        LogUtil.info(tag, "-unPair- result : " + ret);
        if (!ret) {
            return 4102;
        }
        scheduleTimeout(device);
        return 0;
    }

    /**
     * 蓝牙配对任务
     */
    public static class PairTask {
        /**
         * The worker tests only for OP_PAIR, so any other op value, not just OP_UNPAIR, runs
         * unpair.
         */
        public static final int OP_PAIR = 0;
        public static final int OP_UNPAIR = 1;
        private int op;
        private BluetoothDevice device;

        public PairTask(int op, BluetoothDevice device) {
            this.op = op;
            this.device = device;
        }

        public BluetoothDevice getDevice() {
            return device;
        }

        public int getOp() {
            return op;
        }

        @Override
        public String toString() {
            return "PairTask{" +
                    "mOp=" + op +
                    ", mDevice=" + device +
                    '}';
        }
    }

    /**
     * 配对线程
     */
    private class PairTaskThread extends Thread {
        /**
         * The queue is both the task store and the monitor: the worker holds it for its whole loop
         * and releases it only inside wait, so notifyTask and addPairTask's flag check run only
         * while the worker waits.
         */
        private final LinkedBlockingQueue<PairTask> taskQueue = new LinkedBlockingQueue<>();
        /**
         * waiting is true while parked on an empty queue, waitingForCallback while a started
         * operation waits up to 30 s; currentDevice is that task's device and is matched against
         * callbacks.
         */
        private boolean running, waiting, waitingForCallback;
        private BluetoothDevice currentDevice;

        private PairTaskThread() {
            super("PairBtDeviceThread");
        }

        /**
         * Only a thread parked on an empty queue is woken here. While a pair or unpair waits for
         * its system callback, a new task just queues behind it, so the 30 s wait is not cut
         * short. The flags are read under the queue lock, which the worker holds from its empty
         * check until it waits, so a task queued in between is not missed.
         */
        private boolean addPairTask(PairTask task) {
            boolean isAdd = false;
            if (task != null) {
                try {
                    taskQueue.put(task);
                    isAdd = true;
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
            synchronized (taskQueue) {
                if (isAdd && waiting && !waitingForCallback) {
                    waiting = false;
                    LogUtil.debug(tag, "=PairBtDeviceThread= -addPairTask- notify");
                    taskQueue.notify();
                }
            }
            return isAdd;
        }

        /**
         * A callback for another device is ignored: if B's broadcast arrives while A's task waits,
         * A keeps waiting for its own broadcast or 30 s. A null device, as stopThread passes,
         * skips the match.
         */
        private void notifyTask(BluetoothDevice device) {
            if (device == null || BluetoothUtil.deviceEquals(currentDevice, device)) {
                synchronized (taskQueue) {
                    // waiting is set false before a task runs, so during the callback wait this
                    // issues one notify; with no callback pending, only a worker parked on an
                    // empty queue is woken, to recheck running.
                    if (waitingForCallback) {
                        if (waiting) {
                            taskQueue.notifyAll();
                        } else {
                            taskQueue.notify();
                        }
                    } else {
                        if(waiting){
                            taskQueue.notify();
                        }
                    }
                }
            }
        }

        /**
         * Synchronized on the thread object, not the queue; notifyTask(null) wakes the worker from
         * either wait so it sees running false and exits.
         */
        public synchronized void stopThread() {
            LogUtil.debug(tag, "---stopThread---");
            running = false;
            currentDevice = null;
            notifyTask(null);
        }

        @Override
        public void run() {
            running = true;
            synchronized (taskQueue) {
                while (running) {
                    // Reset at the top of each pass so a callback arriving between tasks is not
                    // matched to a finished one.
                    waitingForCallback = false;
                    currentDevice = null;
                    if (taskQueue.isEmpty()) {
                        /*无任务，等待。*/
                        waiting = true;
                        LogUtil.debug(tag, "-PairBtDeviceThread- mPairTaskQueue is empty, wait ...");
                        try {
                            taskQueue.wait();
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        LogUtil.debug(tag, "-PairBtDeviceThread- mPairTaskQueue is not empty, notify ...");
                    } else {
                        waiting = false;
                        // Peek keeps the task at the head while it runs. Example: requestPair(A)
                        // then requestPair(B): pair(A) returns 0 and the worker waits; B queues
                        // without a notify; A's BOND_BONDED broadcast calls notifyTask(A), A is
                        // polled, and the next pass finds B.
                        PairTask task = taskQueue.peek();
                        if (task != null) {
                            currentDevice = task.getDevice();
                            boolean isDoWork = task.getOp() == PairTask.OP_PAIR ?
                                    pair(currentDevice) == 0 : unpair(currentDevice) == 0;

                            LogUtil.debug(tag, "-PairBtDeviceThread- do task ret : " + isDoWork);
                            if (isDoWork) {
                                waitingForCallback = true;
                                LogUtil.debug(tag, "-PairBtDeviceThread- wait for system callback");
                                try {
                                    // The timed wait matches the handler timeout, so the worker
                                    // moves on after 30 s even if neither a broadcast nor the
                                    // timeout task wakes it; the task is polled however the wait
                                    // ends.
                                    taskQueue.wait(TIME_OUT_FOR_BOUND);
                                } catch (InterruptedException e1) {
                                    e1.printStackTrace();
                                }
                                LogUtil.debug(tag, "-PairBtDeviceThread- system callback, notify and poll ...");
                                taskQueue.poll();
                            } else {
                                // A failed start drops the task at once and sends DeviceEvent(1,
                                // 4102, address), with an empty address when the task has no
                                // device; pair and unpair failures send the same event.
                                taskQueue.poll();
                                sendEvent(new DeviceEvent(1, 4102, currentDevice == null ? "" : currentDevice.getAddress()));
                            }
                        } else {
                            LogUtil.debug(tag, "-PairBtDeviceThread- mPairTask is null,  poll...");
                            taskQueue.poll();
                        }
                    }
                }
            }
            // Runs once running is false. Queued tasks are dropped, and the next enqueuePairTask
            // starts a new thread; the field is cleared only while it still names this thread.
            taskQueue.clear();
            if (pairThread == this) {
                pairThread = null;
            }
        }
    }

    /**
     * 配对状态改变超时任务
     */
    public class PairTimeoutTask implements Runnable {
        private BluetoothDevice device;

        PairTimeoutTask(BluetoothDevice device) {
            this.device = device;
        }

        @Override
        public void run() {
            // Runs on the main thread only if neither cancelTimeout nor a newer scheduleTimeout
            // removed it: it wakes the worker if that is still waiting on this device and sends
            // DeviceEvent(3, 12291, address).
            if (device != null) {
                if (pairThread != null) {
                    pairThread.notifyTask(device);
                }
                sendEvent(new DeviceEvent(3, 12291, device.getAddress()));
            }
        }
    }

    /**
     * 配对广播接收器
     */
    private class BondStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or an empty action is ignored.
            if (intent == null) return;
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) return;

            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {
                    int bondState = device.getBondState();
                    LogUtil.debug(tag, "recv action :ACTION_BOND_STATE_CHANGED ... device : " + BluetoothUtil.printBtDeviceInfo(device) + " ,bound : " + bondState);
                    // BOND_BONDING still reaches onBondStateChanged but neither cancels the
                    // timeout nor wakes the worker, which keeps waiting for a final state.
                    if (bondState == BluetoothDevice.BOND_NONE || bondState == BluetoothDevice.BOND_BONDED) {
                        cancelTimeout(device);
                        if (pairThread != null) {
                            pairThread.notifyTask(device);
                        }
                    }
                    onBondStateChanged(device, bondState);
                }
            }
        }
    }
}
