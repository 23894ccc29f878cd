// Stand-in for Tray 0.11 (net.grandcentrix.tray.core.TrayItem), not served here: one stored value.
package net.grandcentrix.tray.core;

public class TrayItem {

    private final String value;

    public TrayItem(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
