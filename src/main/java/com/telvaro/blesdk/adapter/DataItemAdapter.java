/*
 * Shows text and value pairs as rows of the item_device_data layout. Each DataSimpleBean's text
 * goes to tv_name and its value goes to tv_value.
 */
package com.telvaro.blesdk.adapter;

import android.content.Context;

import com.telvaro.blesdk.R;
import com.telvaro.blesdk.bean.DataSimpleBean;

import java.util.List;

public class DataItemAdapter extends BaseRecyclerAdapter<DataSimpleBean> {

    private List<DataSimpleBean> items;

    public DataItemAdapter(Context context, List<DataSimpleBean> data) {
        super(context, R.layout.item_device_data, data);
        this.items = data;
    }

    @Override
    public void bindItem(CommonViewHolder holder, DataSimpleBean item) {
        holder.setText(R.id.tv_value,item.value);
        holder.setText(R.id.tv_name,item.text);
    }
}
