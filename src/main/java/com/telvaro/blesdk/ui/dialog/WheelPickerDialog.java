/*
 * Bottom-sheet picker showing one wheel column of strings. The binding is created in onCreate,
 * which runs on the first show, so display must be called before setItems or setHeaderText, both
 * of which use it. setItems installs the list, sizes the wheel and preselects a matching entry.
 * Confirm reports the wheel's current index and string to the listener, and either button closes
 * the sheet. Dragging is switched off, so the sheet cannot be swiped away.
 */
package com.telvaro.blesdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.telvaro.blesdk.R;
import com.telvaro.blesdk.databinding.DialogSingleColumnBinding;
import com.telvaro.blesdk.util.DensityUtils;

import java.util.List;

public class WheelPickerDialog extends BottomSheetDialog {
    private List<String> items;
    private DialogSingleColumnBinding binding;
    /**
     * Overwritten with the confirmed entry when confirm is pressed.
     */
    private String selectedItem;
    private Context context;
    OnItemSelectedListener listener;

    public WheelPickerDialog(@NonNull Context context) {
        super(context, R.style.MyVipBottomSheetDialog1);
        this.context = context;
    }

    /**
     * Looks up the wheel's current position in items; the adapter is built from the same list, so
     * the positions line up.
     */
    private String getSelectedItem() {
        int index = binding.columnWheelView.getCurrentItem();
        return items.get(index);
    }

    /**
     * Returns the first matching index, or 0 when nothing matches or the list is empty: for [A, B,
     * C], C gives 2 and Z gives 0.
     */
    private int indexOfItem(String selectItem) {
        if (items == null || items.size() == 0) return 0;
        for (int i = 0; i < items.size(); i++) {
            if (selectItem.equals(items.get(i))) return i;
        }
        return 0;
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        // Nothing is reported when no listener is set or no items were installed; the sheet closes
        // either way.
        if (listener != null && items != null) {
            selectedItem = getSelectedItem();
            listener.onItemSelected(binding.columnWheelView.getCurrentItem(), selectedItem);
        }
        dismiss();
    }

    private void disableDragging() {
        // Looks up the Material sheet container that BottomSheetDialog wraps the content in;
        // turning dragging off stops swipe-to-dismiss.
        BottomSheetBehavior.from(findViewById(com.google.android.material.R.id.design_bottom_sheet)).setDraggable(false);
    }

    private void adjustListHeight() {
        // With more than 5 entries the wheel gets a fixed 240dp height; with 5 or fewer it keeps
        // its layout height.
        if (items != null && items.size() > 5) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.columnWheelView.getLayoutParams();
            params.height = DensityUtils.dp2px(context, 240);
            binding.columnWheelView.setLayoutParams(params);
        }
    }

    public WheelPickerDialog setItems(List<String> items, String selectItem) {
        // A null or empty list is ignored, keeping any earlier items and selection.
        if (items == null || items.size() == 0) return this;
        selectedItem = selectItem;
        this.items = items;
        adjustListHeight();
        binding.columnWheelView.setItemsVisibleCount(5);
        int selectedIndex = 0;
        // A null or empty selectItem selects the first entry.
        if (!TextUtils.isEmpty(selectItem)) selectedIndex = indexOfItem(selectItem);

        binding.columnWheelView.setAdapter(new adapter.ListWheelAdapter<>(items));
        binding.columnWheelView.setCurrentItem(selectedIndex);
        return this;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public WheelPickerDialog setHeaderText(String content) {
        binding.titleView.setText(content);
        return this;
    }

    public WheelPickerDialog display() {
        show();
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.dialog_single_column, null, false);
        binding.cancelView.setOnClickListener(view -> onCancelClick(view));
        binding.confirmView.setOnClickListener(view -> onConfirmClick(view));
        setContentView(binding.getRoot());
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Posted so the lookup runs after onCreate returns and the sheet container is in place.
        binding.getRoot().post(() -> {
            disableDragging();
        });
        binding.columnWheelView.setDividerColor(getContext().getColor(R.color.gray_f6));
        binding.columnWheelView.setDividerWidth(DensityUtils.dp2px(getContext(), 1));
        binding.columnWheelView.setCyclic(false);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int selectedIndex, String selectedItem);
    }

}
