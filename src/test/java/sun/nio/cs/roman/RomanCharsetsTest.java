/*
 * Checks that the Roman8 and Roman9 charsets, looked up by name through Charset.forName, decode
 * and encode sample sequences, answer canConvert per character, are found case-insensitively and
 * listed by availableCharsets, and report their own names and contains relations. The last two
 * tests drive decoders and encoders directly, with both heap and direct byte buffers, to check
 * where they stop on bad input and on a full output buffer.
 */
package sun.nio.cs.roman;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import sun.nio.cs.ext.Roman8;
import sun.nio.cs.ext.Roman9;

class RomanCharsetsTest {

    /**
     * Each int is narrowed to a byte, so values above 0x7F such as 0xA0 keep their bit pattern but
     * become negative bytes; char arguments like 'A' widen to their code first.
     */
    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++)
            b[i] = (byte) values[i];
        return b;
    }

    private static ByteBuffer allocate(boolean direct, int capacity) {
        return direct ? ByteBuffer.allocateDirect(capacity) : ByteBuffer.allocate(capacity);
    }

    /**
     * The buffer is sized exactly to the values and flipped, so position is 0 and limit equals
     * values.length, ready to be read by a decoder.
     */
    private static ByteBuffer buffer(boolean direct, int... values) {
        return allocate(direct, values.length).put(bytes(values)).flip();
    }

    @Test
    void decodesRoman8() {
        assertEquals("A\u00A0\u00C0\u00E9\u00A4\u20A4\u00B7",
                     new String(bytes('A', 0xA0, 0xA1, 0xC5, 0xBA, 0xAF, 0xF2), Charset.forName("Roman8")));
    }

    @Test
    void encodesRoman8() {
        assertArrayEquals(bytes('A', 0xA0, 0xC5, 0xBA, 0xF2, 0xF2, '?'),
                          "A\u00A0\u00E9\u00A4\u00B7\u22C5\u20AC".getBytes(Charset.forName("Roman8")));
    }

    @Test
    void decodesRoman9() {
        assertEquals("A\u00A0\u20AC\u00E9\u220E",
                     new String(bytes('A', 0xA0, 0xBA, 0xC5, 0xFC), Charset.forName("Roman9")));
    }

    @Test
    void encodesRoman9() {
        assertArrayEquals(bytes('A', 0xA0, 0xBA, 0xC5, 0xEB, '?'),
                          "A\u00A0\u20AC\u00E9\u0160\u00A4".getBytes(Charset.forName("Roman9")));
    }

    @Test
    void canConvert() {
        assertTrue(Roman8.canConvert('\u00A0'));
        assertTrue(Roman8.canConvert('\u00A4'));
        assertTrue(Roman8.canConvert('\u0160'));
        assertFalse(Roman8.canConvert('\u00D7'));
        assertFalse(Roman8.canConvert('\u20AC'));
        assertTrue(Roman9.canConvert('\u00A0'));
        assertTrue(Roman9.canConvert('\u20AC'));
        assertFalse(Roman9.canConvert('\u00A4'));
        assertFalse(Roman9.canConvert('\u0100'));
    }

    @Test
    void looksUpByName() {
        assertEquals("Roman8", Charset.forName("ROMAN8").name());
        assertEquals("Roman9", Charset.forName("roman9").name());
        assertTrue(Charset.availableCharsets().containsKey("Roman8"));
        assertTrue(Charset.availableCharsets().containsKey("Roman9"));
    }

    @Test
    void identity() {
        Charset roman8 = Charset.forName("Roman8");
        Charset roman9 = Charset.forName("Roman9");
        // getEncoding must report the charset's own name, not some other name.
        assertEquals("Roman8", new InputStreamReader(InputStream.nullInputStream(), roman8).getEncoding());
        assertEquals("Roman9", new InputStreamReader(InputStream.nullInputStream(), roman9).getEncoding());
        // Each charset contains itself but neither contains the other, in either direction.
        assertTrue(roman8.contains(roman8));
        assertFalse(roman8.contains(roman9));
        assertTrue(roman9.contains(roman9));
        assertFalse(roman9.contains(roman8));
    }

    @ParameterizedTest
    @CsvSource({"Roman8, false", "Roman8, true", "Roman9, false", "Roman9, true"})
    void decoderStopsOnMalformedAndOverflow(String name, boolean direct) {
        CharsetDecoder decoder = Charset.forName(name).newDecoder();
        ByteBuffer in = buffer(direct, 'A', 0xFF, 'B');
        CharBuffer out = CharBuffer.allocate(3);
        // Trace: 'A' is decoded into out, then 0xFF stops decoding with a malformed result of
        // length 1, leaving in positioned at that byte and out holding one char.
        CoderResult result = decoder.decode(in, out, false);
        assertTrue(result.isMalformed());
        assertEquals(1, result.length());
        assertEquals(1, in.position());
        assertEquals(1, out.position());

        in = buffer(direct, 'A', 'B');
        out = CharBuffer.allocate(1);
        // reset returns the decoder to its initial state; with room for one char, 'A' is written,
        // one byte is consumed and OVERFLOW is returned with 'B' still pending.
        assertEquals(CoderResult.OVERFLOW, decoder.reset().decode(in, out, false));
        assertEquals(1, in.position());
        assertEquals('A', out.get(0));
    }

    @ParameterizedTest
    @CsvSource({"Roman8, false", "Roman8, true", "Roman9, false", "Roman9, true"})
    void encoderStopsOnUnmappableAndOverflow(String name, boolean direct) {
        CharsetEncoder encoder = Charset.forName(name).newEncoder();
        CharBuffer in = CharBuffer.wrap("A\u0100B");
        ByteBuffer out = allocate(direct, 3);
        CoderResult result = encoder.encode(in, out, false);
        assertTrue(result.isUnmappable());
        assertEquals(1, result.length());
        assertEquals(1, in.position());
        assertEquals(1, out.position());

        in = CharBuffer.wrap("AB");
        out = allocate(direct, 1);
        assertEquals(CoderResult.OVERFLOW, encoder.reset().encode(in, out, false));
        assertEquals(1, in.position());
        assertEquals('A', out.get(0));
    }
}
