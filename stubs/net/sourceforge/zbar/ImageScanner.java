// Stand-in for the ZBar scanner (net.sourceforge.zbar.ImageScanner), a device-side native library
// not on Maven Central. It decodes nothing from the frame: a scan finds no symbol unless a code was
// put before the camera with setCodeInView, and then finds that one.
package net.sourceforge.zbar;

import java.util.HashMap;
import java.util.Map;

public class ImageScanner {

    private static String codeInView;

    private final Map<String, Integer> config = new HashMap<>();
    private SymbolSet results = new SymbolSet();

    /**
     * Sets the code the camera sees; null means none.
     */
    public static void setCodeInView(String data) {
        codeInView = data;
    }

    public void setConfig(int symbology, int config, int value) {
        this.config.put(symbology + ":" + config, value);
    }

    /**
     * Returns the number of symbols found in the image.
     */
    public int scanImage(Image image) {
        results = new SymbolSet();
        String data = codeInView;
        if (data != null) {
            results.add(new Symbol(data));
        }
        return results.size();
    }

    public SymbolSet getResults() {
        return results;
    }
}
