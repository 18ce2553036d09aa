/*
 * Single-method callback that receives one String value.
 */
package app.files.callback;

public interface StringCallback {
    void accept(String val);
}
