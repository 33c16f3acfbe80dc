package sun.nio.cs.roman;

import java.nio.charset.Charset;
import java.nio.charset.spi.CharsetProvider;
import java.util.Iterator;
import java.util.List;

import sun.nio.cs.ext.Roman8;
import sun.nio.cs.ext.Roman9;

/**
 * Hands out the Roman8 and Roman9 charsets. It is loaded from the class path, so the charsets,
 * which are patched into jdk.charsets, need that module to export sun.nio.cs.ext to it.
 */
public class RomanCharsets extends CharsetProvider {

    /**
     * Each charset is built once, so every lookup and iteration returns the same instance.
     */
    private final List<Charset> charsets = List.of(new Roman8(), new Roman9());

    public Iterator<Charset> charsets() {
        return charsets.iterator();
    }

    public Charset charsetForName(String charsetName) {
        for (Charset cs : charsets) {
            // Only canonical names are compared, ignoring case, so "ROMAN8" finds Roman8 but
            // aliases do not; an unknown name falls through to null.
            if (cs.name().equalsIgnoreCase(charsetName))
                return cs;
        }
        return null;
    }
}
