/*
 * One-method callback that hands a name string to onBarcodeName.
 */
package listener;

public interface BarcodeNameListener {
    void onBarcodeName(String name);
}
