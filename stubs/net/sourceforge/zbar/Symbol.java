// Stand-in for the ZBar scanner's decoded symbol (net.sourceforge.zbar.Symbol); ZBar is a native
// library not on Maven Central. It holds the decoded text.
package net.sourceforge.zbar;

public class Symbol {

    private final String data;

    Symbol(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
