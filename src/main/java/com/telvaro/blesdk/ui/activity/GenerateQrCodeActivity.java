/*
 * Builds a download-page URL for a QR code from three picker choices and a typed Bluetooth name,
 * and copies it on long press. Each picker stores the chosen label, shown again as the current
 * selection next time, and maps the chosen position to a code at the same index in the matching
 * code array. Every change calls refreshQrCodeUrl, which writes the URL only once the name and all
 * three codes are set, so the inputs can be filled in any order. Long-pressing the QR area copies
 * the shown URL to the clipboard.
 */
package com.telvaro.blesdk.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.telvaro.blesdk.R;
import com.telvaro.blesdk.databinding.ActivityGenerateQrCodeBinding;
import com.telvaro.blesdk.ui.base.MvvmBaseActivity;
import com.telvaro.blesdk.ui.dialog.WheelPickerDialog;
import com.telvaro.blesdk.ui.viewModel.CommonViewModel;

import java.util.Arrays;
import java.util.List;

public class GenerateQrCodeActivity extends MvvmBaseActivity<ActivityGenerateQrCodeBinding, CommonViewModel> {

    /**
     * Labels of the current choices, passed back to each picker as its preselected item.
     */
    private String sourceName;
    private String typeName;
    private String deviceTypeName;

    /**
     * Codes in the same order as sourceOptions, so a picker position indexes straight into this
     * array.
     */
    private String[] sourceCodes  = {"jycpmb", "sycpmb"};
    private String sourceCode ;
    /**
     * Same order as typeOptions; position 1, labelled with code 260, gives typeCodes[1] = "260".
     */
    private String[] typeCodes = {"31", "260", "261", "259", "264", "262", "268", "68"};
    private String typeCode;
    /**
     * Same order as deviceTypeOptions, which is not ascending: position 2 carries code 3 and
     * deviceTypeCodes[2] is "3".
     */
    private String[] deviceTypeCodes = {"1", "4", "3", "2", "6", "5", "7", "8"};
    private String deviceTypeCode;
    private String bluetoothName;

    public static List<String> deviceTypeOptions() {
        return Arrays.asList(
                "跑步机：1",
                "健身车：4",
                "椭圆机：3",
                "动感单车：2",
                "减肥跑步机：6",
                "划船器：5",
                "无动力跑步机：7",
                "力量器械：8");
    }

    public static List<String> sourceOptions() {
        return Arrays.asList(
                "家用产品面板：jycpmb",
                "商用产品面板：sycpmb");
    }

    public static List<String> typeOptions() {
        return Arrays.asList(
                "跑步机：31",
                "椭圆机：260",
                "划船机：261",
                "智能单车：259",
                "走步机：264",
                "跳绳：262",
                "筋膜枪：268",
                "健康设备：68");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_generate_qr_code;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListeners() {
        binding.sivSource.setOnClickListener(this::showSourcePicker);
        binding.sivType.setOnClickListener(this::showTypePicker);
        binding.sivDeviceType.setOnClickListener(this::showDeviceTypePicker);
        binding.sivBluetooth.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text is stored and the URL rebuilt at once.
                if(!TextUtils.isEmpty(editable.toString())){
                    bluetoothName = editable.toString();
                    refreshQrCodeUrl();
                }else{
                    // Clearing the name also clears the shown URL, because refreshQrCodeUrl would
                    // return early and leave the old URL on screen.
                    bluetoothName = null;
                    binding.tvQrcode.setText("");
                }
            }
        });
        // The long-click handler returns true, so the long press is always consumed.
        binding.bgQrcode.setOnLongClickListener(this::onCopyLongClick);
    }

    @Override
    protected void initView() {
        ImmersionBar.with(hostActivity).statusBarDarkFont(true).init();

    }
    /**
     * 来源选择
     * @param view v
     */
    private void showSourcePicker(View view) {
        new WheelPickerDialog(hostActivity)
                .display()
                .setHeaderText("选择来源")
                .setItems(sourceOptions(), sourceName)
                .setOnItemSelectedListener(this::onSourceSelected);
    }

    private void onSourceSelected(int pos,String data){
        sourceName = data;
        binding.sivSource.setRightText(data);
        binding.sivSource.setRightTextColor(getColor(R.color.color_39364d));
        // The length guard keeps a position past the array end from throwing; in that case the
        // label is updated but the previous code stays.
        if(sourceCodes.length>pos){
            sourceCode = sourceCodes[pos];
        }
        refreshQrCodeUrl();
    }

    /**
     * 类型选择
     * @param view v
     */
    private void showTypePicker(View view) {
        new WheelPickerDialog(hostActivity)
                .display()
                .setHeaderText("选择类型")
                .setItems(typeOptions(), typeName)
                .setOnItemSelectedListener(this::onTypeSelected);
    }

    private void onTypeSelected(int pos,String data){
        typeName = data;
        binding.sivType.setRightText(data);
        binding.sivType.setRightTextColor(getColor(R.color.color_39364d));
        // Same bounds rule as for source: an out-of-range position keeps the old type code.
        if(typeCodes.length>pos){
            typeCode = typeCodes[pos];
        }

        refreshQrCodeUrl();
    }


    private void showDeviceTypePicker(View view) {
        new WheelPickerDialog(hostActivity)
                .display()
                .setHeaderText("选择Acme设备类型")
                .setItems(deviceTypeOptions(), deviceTypeName)
                .setOnItemSelectedListener(this::onDeviceTypeSelected);
    }

    private void onDeviceTypeSelected(int pos,String data){
        deviceTypeName = data;
        binding.sivDeviceType.setRightText(data);
        binding.sivDeviceType.setRightTextColor(getColor(R.color.color_39364d));
        // Same bounds rule: an out-of-range position keeps the old device type code.
        if(deviceTypeCodes.length>pos){
            deviceTypeCode = deviceTypeCodes[pos];
        }
        refreshQrCodeUrl();
    }

    // 长按监听器
    private boolean onCopyLongClick(View view) {
        // An empty URL copies nothing and shows no toast, but the press still counts as handled.
        if(TextUtils.isEmpty(binding.tvQrcode.getText())){return true;}
        copyToClipboard(binding.tvQrcode.getText().toString());
        showToast("已复制到粘贴板");
        return true;
    }

    // 复制文本到剪贴板
    private void copyToClipboard(String text) {
        ClipboardManager clipboard =
                (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // "Label" is only the clip's description; the copied content is the URL text.
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);

    }
    private void refreshQrCodeUrl(){
        // Each guard returns without touching tvQrcode, so a URL already shown stays until a new
        // complete set of inputs replaces it.
        if (TextUtils.isEmpty(bluetoothName)) {
            return;
        }
        if(TextUtils.isEmpty(sourceCode)){
            return;
        }
        if (TextUtils.isEmpty(typeCode)) {
            return;
        }
        if (TextUtils.isEmpty(deviceTypeCode)) {
            return;
        }
        // Only the free-typed Bluetooth name is URI-encoded; the three codes come from the fixed
        // arrays and are inserted as they are.
        String url = "https://app.acme.example/downloadpage/?v=1&n="+Uri.encode(bluetoothName)+
                "&st="+deviceTypeCode+"&t="+typeCode+"&a=c&p=2";
        binding.tvQrcode.setText(url);
    }
}
