/*
 * Lists scanned fitness devices, showing each device's name and a connected-state icon that is
 * checked against BleManager at bind time. The devices field is the same list object the base
 * adapter displays, so each add, remove and clear here changes the rows directly and is followed
 * by notifyDataSetChanged.
 */
package com.telvaro.blesdk.adapter;

import android.content.Context;

import com.telnotor.ble.BleManager;
import com.telnotor.ble.data.FitnessDevice;
import com.telvaro.blesdk.R;

import java.util.List;

public class BleScanAdapter extends BaseRecyclerAdapter<FitnessDevice> {

    private int selectedIndex = -1;
    private List<FitnessDevice> devices;

    public BleScanAdapter(Context context, List<FitnessDevice> data) {
        super(context, R.layout.item_ble_scan, data);
        this.devices = data;
    }

    //添加扫描到的设备
    public void addItem(FitnessDevice device) {
        // Entries with the same name are dropped first, so a device reported again moves to the
        // end of the list rather than being added a second time.
        removeExisting(device);
        devices.add(device);
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void clear() {
        devices.clear();
        notifyDataSetChanged();
    }

    //移除已连接的设备
    public void removeConnected() {
        for (int i = 0; i < devices.size(); i++) {
            FitnessDevice device = devices.get(i);
            if (BleManager.getInstance().isConnected(device)) {
                devices.remove(i);
                // Stepping i back after a removal keeps the loop from skipping the element that
                // shifted into slot i.
                i--;
            }
        }
        notifyDataSetChanged();
    }

    //移除未连接的设备
    public void removeDisconnected() {
        for (int i = 0; i < devices.size(); i++) {
            FitnessDevice device = devices.get(i);
            if (!BleManager.getInstance().isConnected(device)) {
                devices.remove(i);
                i--;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void bindItem(CommonViewHolder holder, FitnessDevice bleDeviceData) {
        holder.setText(R.id.tv_name, bleDeviceData.deviceName);
        if (BleManager.getInstance().isConnected(bleDeviceData)) {
            holder.setVisible(R.id.iv_state, true);
        } else {
            holder.setVisible(R.id.iv_state, false);
        }
    }

    /**
     * 移除重复设备
     */
    public void removeExisting(FitnessDevice device) {
        for (int i = 0; i < devices.size(); i++) {
            FitnessDevice dev = devices.get(i);
            // Entries are matched by name only, so two devices that share a name count as the same
            // device.
            if (device.getName().equals(dev.getName())) {
                devices.remove(i);
            }
        }
        notifyDataSetChanged();
    }
}
