// Stand-in for the ZBar scanner's image (net.sourceforge.zbar.Image); ZBar is a native library not
// on Maven Central. It holds the frame size, format and bytes.
package net.sourceforge.zbar;

public class Image {

    private final int width;
    private final int height;
    private final String format;
    private byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return format + " " + width + "x" + height + (data == null ? " (no data)" : "");
    }
}
