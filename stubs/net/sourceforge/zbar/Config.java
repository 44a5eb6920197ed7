// Stand-in for the ZBar scanner's config names (net.sourceforge.zbar.Config); ZBar is a native
// library not on Maven Central. The numbers are ZBar's.
package net.sourceforge.zbar;

public class Config {

    public static final int X_DENSITY = 0x100;
    public static final int Y_DENSITY = 0x101;
}
