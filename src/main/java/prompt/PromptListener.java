package prompt;

import com.telnotor.ble.manager.BleTask;

/**
 * A prompt, posted to TaskExecutor, which runs it on the main thread.
 */
public interface PromptListener extends BleTask {
    void onDisconnectPrompt();

    @Override
    default void run() {
        onDisconnectPrompt();
    }
}
