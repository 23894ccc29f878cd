// Stand-in for Tray 0.11 (net.grandcentrix.tray.core.TrayItem), not served here, under the
// obfuscated name its caller uses: one stored value, a() as the caller reads it.
package net.grandcentrix.tray.a;

public class e_2 {

    private final String value;

    public e_2(String value) {
        this.value = value;
    }

    /** value */
    public String a() {
        return value;
    }
}
