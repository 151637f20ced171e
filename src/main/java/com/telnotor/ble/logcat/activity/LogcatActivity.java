/*
 * Shows AppLog's lines in a list, keeping those that contain the search text, ignoring case. While
 * the screen is resumed, a self-reposting runnable on the main looper calls refresh() once a
 * second, and onPause cancels it. Editing the search text, clearing the log and flipping the
 * auto-scroll toggle each call refresh() at once. refresh() rebuilds the adapter's backing list in
 * place and, when auto-scroll is on, jumps to the last match.
 */
package com.telnotor.ble.logcat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.telnotor.ble.logcat.AppLog;
import com.telnotor.shble.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The log window: AppLog's lines, those holding the search text, refreshed every second; clear
 * empties the log, and with auto-scroll on the list follows the newest line.
 */
public class LogcatActivity extends Activity {
    private static final long REFRESH_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The adapter's backing list; refresh() empties and refills this same instance, so the adapter
     * must never be given another list.
     */
    private final List<String> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText searchText;
    private ListView logList;
    private ToggleButton autoScroll;

    /**
     * Reposts itself after each refresh, so one post starts a loop that runs until
     * removeCallbacks.
     */
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
            handler.postDelayed(this, REFRESH_MS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logcat);
        searchText = findViewById(R.id.et_search);
        logList = findViewById(R.id.lv_log);
        autoScroll = findViewById(R.id.tbtn_log_auto_scroll);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, shown);
        logList.setAdapter(adapter);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refresh();
            }
        });
        // Emptying the text fires afterTextChanged, and an empty query matches every line.
        findViewById(R.id.iv_clear).setOnClickListener(v -> searchText.setText(""));
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        // clearLines empties AppLog itself, not just this view; the refresh right after makes the
        // list empty without waiting for the next tick.
        findViewById(R.id.btn_log_clear).setOnClickListener(v -> {
            AppLog.clearLines();
            refresh();
        });
        autoScroll.setOnCheckedChangeListener((button, checked) -> refresh());
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.post(refresher);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ending the loop here means onResume never stacks a second loop onto a running one.
        handler.removeCallbacks(refresher);
    }

    private void refresh() {
        // An empty query is contained in every line, so all lines show; the query "gatt" keeps
        // "onGattConnected", since both sides are lower-cased.
        String query = searchText.getText().toString().toLowerCase();
        shown.clear();
        for (String line : AppLog.getLines()) {
            if (line.toLowerCase().contains(query)) shown.add(line);
        }
        adapter.notifyDataSetChanged();
        // With 12 matches this selects position 11; the empty check avoids selecting -1.
        if (autoScroll.isChecked() && !shown.isEmpty()) logList.setSelection(shown.size() - 1);
    }
}
