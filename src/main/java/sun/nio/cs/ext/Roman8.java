/*
 * Implements a single-byte charset in which each byte decodes to one char and each accepted char
 * encodes to one byte. Two static switch tables do the work: bytes below 0xA0 and chars up to
 * U+00A0 map to themselves, while higher bytes map to Latin-1 letters and symbols plus a few other
 * code points such as U+20A4 and U+220E. The Decoder and Encoder each use an array-indexed loop
 * when both buffers expose backing arrays, and a get/put loop otherwise. Every loop stops at the
 * first byte or char it cannot handle, or when output is full, and leaves the input position at
 * that unit. The encoder calls canConvert before its table, so canConvert decides which chars can
 * be encoded.
 */
package sun.nio.cs.ext;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;

import sun.nio.cs.HistoricallyNamedCharset;

public class Roman8
    extends Charset
    implements HistoricallyNamedCharset
{
    /**
     * Marker for "no mapping": mapUnicodeToRoman8 returns it for unlisted chars, and the decode
     * and encode loops compare table results against it. At 0xFFFD it lies above 0xFF, so it
     * cannot be mistaken for a real byte value from the encode table.
     */
    private static final char REPLACEMENT_CHARACTER = '\uFFFD';

    public Roman8() {
        // The canonical name is "Roman8", and the alias set comes from the ExtendedCharsets
        // registry under that same key.
        super("Roman8", ExtendedCharsets.aliasesFor("Roman8"));
    }
    /**
     * Gives the same string as the canonical name.
     */
    public String historicalName() {
     return "Roman8";
 }

    public boolean contains(Charset cs) {
        // Only another Roman8 instance counts as contained, so no other charset is reported as a
        // subset of this one.
        return (cs instanceof Roman8);
    }

    /**
     * The coders hold no fields of their own, so each call returns an independent instance that
     * carries no state from earlier use.
     */
    public CharsetDecoder newDecoder() {
        return new Decoder(this);
    }

    public CharsetEncoder newEncoder() {
        return new Encoder(this);
    }

    /**
     * Returns true if char is in the repertoire that can be converted and
     * false otherwise.
     */
    public static boolean canConvert(char ch) {
        // Chars 0 to 160 are accepted and copied straight through as one byte.
        if (ch < 161) {
            return true;
        } else if (ch > 255) {
            // These are the only chars above Latin-1 that the encoder accepts. Each one has an
            // entry in mapUnicodeToRoman8.
            switch (ch) {
            case '\u0160':
            case '\u0161':
            case '\u0178':
            case '\u0192':
            case '\u02C6':
            case '\u02CB':
            case '\u02DC':
            case '\u20A4':
            case '\u220E':
            case '\u22C5':
                //mapping for character '\u00B7'
                return true;
            default:
                // Example: U+4E00 or a lone surrogate such as U+D800 lands here, so the encoder
                // reports it as unmappable for length 1.
                return false;
            }
        } else {
            // None of these ten Latin-1 chars has an entry in mapUnicodeToRoman8, so they are
            // rejected before the table is consulted.
            switch (ch) {
            case '\u00A6':
            case '\u00A9':
            case '\u00AC':
            case '\u00AE':
            case '\u00B2':
            case '\u00B3':
            case '\u00B8':
            case '\u00B9':
            case '\u00D7':
            case '\u00F7':
                return false;
            default:
                // Example: U+00E9 is not in the list above, so it is accepted, and the encode
                // table later turns it into byte 0xC5.
                return true;
            }
        }
    }

    /**
     * Decodes exactly one char per byte, which is why both the average and the maximum chars per
     * byte are 1.0.
     */
    private static class Decoder extends CharsetDecoder {

        private Decoder(Charset cs) {
            super(cs, 1.0f, 1.0f);
        }

        protected CoderResult decodeLoop(ByteBuffer src, CharBuffer dst){

            // hasArray is false for direct or read-only buffers, and those must go through the
            // slower get/put loop. The array loop can index the backing arrays directly.
            if (src.hasArray() && dst.hasArray())
                return decodeArrayLoop(src, dst);
            else
                return decodeBufferLoop(src, dst);
        }

        /**
         * Works on absolute indices into the backing arrays, so arrayOffset is added to position
         * and limit here and subtracted again in the finally block.
         */
        protected CoderResult decodeArrayLoop(ByteBuffer src, CharBuffer dst) {
            byte[] sa = src.array();
            int sp = src.arrayOffset() + src.position();
            int sl = src.arrayOffset() + src.limit();
            assert (sp <= sl);
            // Clamps the start index to the limit, so the loop cannot start past the limit even
            // when assertions are disabled.
            sp = (sp <= sl ? sp : sl);
            char[] da = dst.array();
            int dp = dst.arrayOffset() + dst.position();
            int dl = dst.arrayOffset() + dst.limit();
            assert (dp <= dl);
            dp = (dp <= dl ? dp : dl);

            try {
                while (sp < sl) {
                    // only 1-byte decoding
                    int inputSize = 1;
                    int outputSize = 1;

                    // Masking turns the signed byte into 0..255. For example, the stored byte -59
                    // becomes 0xC5, which the table maps to U+00E9.
                    int b = sa[sp] & 0xff;
                    // 0xFF is the only value above 0xFE. It is reported as malformed input of
                    // length 1, and sp is left pointing at it, so the caller's error handling
                    // starts at that byte.
                    if (b > 0xfe)
                        return CoderResult.malformedForLength(inputSize);
                    // Any byte from 0x00 to 0xFE gets a char here. Bytes below 0xA0, and 0xA0
                    // itself, come back unchanged.
                    char c = Roman8.mapRoman8ToUnicode(b);
                    if (c == REPLACEMENT_CHARACTER)
                        return CoderResult.unmappableForLength(inputSize);
                    // Checked before writing, so on overflow neither buffer moves for this byte.
                    // The next call after the caller drains dst decodes it again.
                    if (dl - dp < outputSize)
                        return CoderResult.OVERFLOW;
                    da[dp++] = c;
                    sp = sp + inputSize;
                }
                return CoderResult.UNDERFLOW;
            } finally {
                // Runs on every return path, including the early error and overflow returns. It
                // converts the array indices back to buffer positions, so the caller sees exactly
                // how many bytes were consumed and chars produced.
                src.position(sp - src.arrayOffset());
                dst.position(dp - dst.arrayOffset());
            }
        }

        private CoderResult decodeBufferLoop(ByteBuffer src, CharBuffer dst){
            // Tracks how far input has really been consumed. src.get() moves the position even
            // when the byte then fails.
            int mark = src.position();

            try {
                while (src.hasRemaining()) {
                    int inputSize = 1;
                    int outputSize = 1;

                    // The read advances src at once. If a check below returns early, the finally
                    // block rewinds to mark so the failing byte is not lost.
                    int b = src.get() & 0xff;
                    if (b > 0xfe)
                        return CoderResult.malformedForLength(inputSize);
                    char c = Roman8.mapRoman8ToUnicode(b);
                    if (c == REPLACEMENT_CHARACTER)
                        return CoderResult.unmappableForLength(inputSize);
                    if (dst.remaining() < outputSize)
                        return CoderResult.OVERFLOW;
                   dst.put(c);
                   // Advanced only after the char is stored, so mark always equals the position
                   // just past the last byte decoded successfully.
                   mark = mark + inputSize;

                }
                return CoderResult.UNDERFLOW;
            } finally {
                // Example: starting at position 5, bytes 5 and 6 decode and mark becomes 7. If
                // byte 7 is 0xFF, get() has already moved to 8, and this resets the position to 7.
                src.position(mark);
            }
        }

    }

    /**
     * Each accepted char produces one byte. The constructor passes 1.1 as both the average and the
     * maximum bytes per char.
     */
    private static class Encoder extends CharsetEncoder {

        private Encoder(Charset cs) {
            super(cs, 1.1f, 1.1f);
        }

        protected CoderResult encodeLoop(CharBuffer src, ByteBuffer dst){

            // Same dispatch as the decoder: backing arrays on both sides allow direct indexing,
            // and otherwise the get/put loop is used.
            if (src.hasArray() && dst.hasArray())
                return encodeArrayLoop(src, dst);
            else
                return encodeBufferLoop(src, dst);

        }

        /**
         * Like decodeArrayLoop, it converts positions to absolute array indices and back in the
         * finally block. It checks canConvert first and only then reads the byte from the table.
         */
        protected CoderResult encodeArrayLoop(CharBuffer src, ByteBuffer dst ){

            char[] sa = src.array();
            int sp = src.arrayOffset() + src.position();
            int sl = src.arrayOffset() + src.limit();

            assert (sp <= sl);
            sp = (sp <= sl ? sp : sl);
            byte[] da = dst.array();
            int dp = dst.arrayOffset() + dst.position();
            int dl = dst.arrayOffset() + dst.limit();
            assert (dp <= dl);
            dp = (dp <= dl ? dp : dl);

            try {
                while (sp < sl) {
                    int inputSize = 1;
                    int outputSize = 1;

                    // Each char is handled alone; surrogate pairs are not combined. Because
                    // canConvert accepts no value in the surrogate range, each half of a pair
                    // fails as unmappable for length 1.
                    int c = sa[sp]; //c is the current character
                                     //d as the converted byte

                    //if the character is not mappable, we return this result
                    if (!canConvert((char)c))
                        return CoderResult.unmappableForLength(inputSize);

                    // This table lookup happens only after canConvert has accepted the char.
                    char d = mapUnicodeToRoman8(c);

                    if (sl - sp < 1)
                        return CoderResult.UNDERFLOW;
                    if (d!=REPLACEMENT_CHARACTER){
                        if (dl - dp < outputSize)
                            return CoderResult.OVERFLOW;
                        // The cast keeps the low 8 bits. For example, U+00E9 maps to 0xC5 and is
                        // stored as -59, and the decoder's & 0xff mask restores 0xC5.
                        da[dp++] = (byte)d;
                    }else{
                        return CoderResult.unmappableForLength(inputSize);
                    }

                    // sp moves only after a byte has been written. On an early return it still
                    // points at the char that stopped the loop.
                    sp = sp + inputSize;
                }
                return CoderResult.UNDERFLOW;
            } finally {
                // Writes both positions back on every exit, so a caller that retries after
                // OVERFLOW resumes at the first char not yet encoded.
                src.position(sp - src.arrayOffset());
                dst.position(dp - dst.arrayOffset());
            }
        }

        protected CoderResult encodeBufferLoop(CharBuffer src, ByteBuffer dst ){

            // Mirrors decodeBufferLoop: mark holds the position just past the last char encoded
            // successfully.
            int mark = src.position();

            try {
                while (src.hasRemaining()) {
                    int inputSize = 1;
                    int outputSize = 1;

                    // get() consumes the char before any checks. A failing char is restored by the
                    // rewind in the finally block.
                    int c = src.get(); //c is the current character
                                     //d is the converted byte

                    //if the character is not mappable, we return current result
                    if (!canConvert((char)c))
                        return CoderResult.unmappableForLength(inputSize);

                    // The table is consulted only after canConvert has accepted the char.
                    char d = mapUnicodeToRoman8(c);

                    if (src.remaining() <= -1)
                        return CoderResult.UNDERFLOW;
                    if (d!=REPLACEMENT_CHARACTER){
                        if (dst.remaining() < outputSize)
                            return CoderResult.OVERFLOW;
                        // Narrowing to byte stores the table value's low 8 bits, just as in the
                        // array loop.
                        dst.put((byte)d);
                    }else{
                        return CoderResult.unmappableForLength(inputSize);
                    }
                    // Advanced only after a successful put, so a char rejected for overflow or
                    // mapping stays unread.
                    mark = mark + inputSize;
                }
                return CoderResult.UNDERFLOW;
            } finally {
                // Resets the position to just past the last char encoded. Example: starting at 0,
                // if chars 0 and 1 encode and char 2 is U+4E00, get() has reached 3 and this sets
                // the position to 2.
                src.position(mark);
            }

        }
    }

    /**
     * Bytes below 0xA0 map to themselves, and each byte from 0xA1 to 0xFE has its own case. Any
     * other value, including 0xA0, falls to the default and is returned unchanged.
     */
    private static char mapRoman8ToUnicode(int b) {
        char c;
        if (b < 160) {
            c = (char)b;
        } else {
        // Example: byte 0xAF gives U+20A4, and byte 0xEB gives U+0160. Only the listed bytes are
        // remapped.
        switch (b) {
        case 0xA1:
            c = 0x00C0;
            break;
        case 0xA2:
            c = 0x00C2;
            break;
        case 0xA3:
            c = 0x00C8;
            break;
        case 0xA4:
            c = 0x00CA;
            break;
        case 0xA5:
            c = 0x00CB;
            break;
        case 0xA6:
            c = 0x00CE;
            break;
        case 0xA7:
            c = 0x00CF;
            break;
        case 0xA8:
            c = 0x00B4;
            break;
        case 0xA9:
            c = 0x02CB;
            break;
        case 0xAA:
            c = 0x02C6;
            break;
        case 0xAB:
            c = 0x00A8;
            break;
        case 0xAC:
            c = 0x02DC;
            break;
        case 0xAD:
            c = 0x00D9;
            break;
        case 0xAE:
            c = 0x00DB;
            break;
        case 0xAF:
            c = 0x20A4;
            break;
        case 0xB0:
            c = 0x00AF;
            break;
        case 0xB1:
            c = 0x00DD;
            break;
        case 0xB2:
            c = 0x00FD;
            break;
        case 0xB3:
            c = 0x00B0;
            break;
        case 0xB4:
            c = 0x00C7;
            break;
        case 0xB5:
            c = 0x00E7;
            break;
        case 0xB6:
            c = 0x00D1;
            break;
        case 0xB7:
            c = 0x00F1;
            break;
        case 0xB8:
            c = 0x00A1;
            break;
        case 0xB9:
            c = 0x00BF;
            break;
        case 0xBA:
            c = 0x00A4;
            break;
        case 0xBB:
            c = 0x00A3;
            break;
        case 0xBC:
            c = 0x00A5;
            break;
        case 0xBD:
            c = 0x00A7;
            break;
        case 0xBE:
            c = 0x0192;
            break;
        case 0xBF:
            c = 0x00A2;
            break;
        case 0xC0:
            c = 0x00E2;
            break;
        case 0xC1:
            c = 0x00EA;
            break;
        case 0xC2:
            c = 0x00F4;
            break;
        case 0xC3:
            c = 0x00FB;
            break;
        case 0xC4:
            c = 0x00E1;
            break;
        case 0xC5:
            c = 0x00E9;
            break;
        case 0xC6:
            c = 0x00F3;
            break;
        case 0xC7:
            c = 0x00FA;
            break;
        case 0xC8:
            c = 0x00E0;
            break;
        case 0xC9:
            c = 0x00E8;
            break;
        case 0xCA:
            c = 0x00F2;
            break;
        case 0xCB:
            c = 0x00F9;
            break;
        case 0xCC:
            c = 0x00E4;
            break;
        case 0xCD:
            c = 0x00EB;
            break;
        case 0xCE:
            c = 0x00F6;
            break;
        case 0xCF:
            c = 0x00FC;
            break;
        case 0xD0:
            c = 0x00C5;
            break;
        case 0xD1:
            c = 0x00EE;
            break;
        case 0xD2:
            c = 0x00D8;
            break;
        case 0xD3:
            c = 0x00C6;
            break;
        case 0xD4:
            c = 0x00E5;
            break;
        case 0xD5:
            c = 0x00ED;
            break;
        case 0xD6:
            c = 0x00F8;
            break;
        case 0xD7:
            c = 0x00E6;
            break;
        case 0xD8:
            c = 0x00C4;
            break;
        case 0xD9:
            c = 0x00EC;
            break;
        case 0xDA:
            c = 0x00D6;
            break;
        case 0xDB:
            c = 0x00DC;
            break;
        case 0xDC:
            c = 0x00C9;
            break;
        case 0xDD:
            c = 0x00EF;
            break;
        case 0xDE:
            c = 0x00DF;
            break;
        case 0xDF:
            c = 0x00D4;
            break;
        case 0xE0:
            c = 0x00C1;
            break;
        case 0xE1:
            c = 0x00C3;
            break;
        case 0xE2:
            c = 0x00E3;
            break;
        case 0xE3:
            c = 0x00D0;
            break;
        case 0xE4:
            c = 0x00F0;
            break;
        case 0xE5:
            c = 0x00CD;
            break;
        case 0xE6:
            c = 0x00CC;
            break;
        case 0xE7:
            c = 0x00D3;
            break;
        case 0xE8:
            c = 0x00D2;
            break;
        case 0xE9:
            c = 0x00D5;
            break;
        case 0xEA:
            c = 0x00F5;
            break;
        case 0xEB:
            c = 0x0160;
            break;
        case 0xEC:
            c = 0x0161;
            break;
        case 0xED:
            c = 0x00DA;
            break;
        case 0xEE:
            c = 0x0178;
            break;
        case 0xEF:
            c = 0x00FF;
            break;
        case 0xF0:
            c = 0x00DE;
            break;
        case 0xF1:
            c = 0x00FE;
            break;
        case 0xF2:
            c = 0x00B7;
            break;
        case 0xF3:
            c = 0x00B5;
            break;
        case 0xF4:
            c = 0x00B6;
            break;
        case 0xF5:
            c = 0x00BE;
            break;
        case 0xF6:
            c = 0x00AD;
            break;
        case 0xF7:
            c = 0x00BC;
            break;
        case 0xF8:
            c = 0x00BD;
            break;
        case 0xF9:
            c = 0x00AA;
            break;
        case 0xFA:
            c = 0x00BA;
            break;
        case 0xFB:
            c = 0x00AB;
            break;
        case 0xFC:
            c = 0x220E;
            break;
        case 0xFD:
            c = 0x00BB;
            break;
        case 0xFE:
            c = 0x00B1;
            break;
        default:
            // Reached for 0xA0, which thus decodes to U+00A0, and for 0xFF. The decode loops
            // reject 0xFF before they call this method.
            c = (char)b;
            }
        }
        return c;
    }

    /**
     * Returns the byte value as a char so that the sentinel 0xFFFD, which cannot fit in a byte,
     * can signal "no mapping". Callers narrow the result to a byte only after comparing it against
     * the sentinel.
     */
    private static char mapUnicodeToRoman8(int c) {
        char b;

        // Code points 0 to 160 encode to the same byte.
        if (c < 161) {
            // Covers U+0000 to U+00A0, matching the range that mapRoman8ToUnicode passes through.
            // For example, U+00A0 encodes to byte 0xA0, which decodes back to U+00A0.
            b = (char)c;
        }
        else {
            switch (c) {
            case 0x00A1:
                b = 0xB8;
                break;
            case 0x00A2:
                b = 0xBF;
                break;
            case 0x00A3:
                b = 0xBB;
                break;
            case 0x00A4:
                b = 0xBA;
                break;
            case 0x00A5:
                b = 0xBC;
                break;
            case 0x00A7:
                b = 0xBD;
                break;
            case 0x00A8:
                b = 0xAB;
                break;
            case 0x00AA:
                b = 0xF9;
                break;
            case 0x00AB:
                b = 0xFB;
                break;
            case 0x00AD:
                b = 0xF6;
                break;
            case 0x00AF:
                b = 0xB0;
                break;
            case 0x00B0:
                b = 0xB3;
                break;
            case 0x00B1:
                b = 0xFE;
                break;
            case 0x00B4:
                b = 0xA8;
                break;
            case 0x00B5:
                b = 0xF3;
                break;
            case 0x00B6:
                b = 0xF4;
                break;
            // U+00B7 and U+22C5 both encode to 0xF2. Decoding 0xF2 yields U+00B7, so U+22C5 does
            // not survive a round trip unchanged.
            case 0x00B7:
                b = 0xF2;
                break;
            case 0x00BA:
                b = 0xFA;
                break;
            case 0x00BB:
                b = 0xFD;
                break;
            case 0x00BC:
                b = 0xF7;
                break;
            case 0x00BD:
                b = 0xF8;
                break;
            case 0x00BE:
                b = 0xF5;
                break;
            case 0x00BF:
                b = 0xB9;
                break;
            case 0x00C0:
                b = 0xA1;
                break;
            case 0x00C1:
                b = 0xE0;
                break;
            case 0x00C2:
                b = 0xA2;
                break;
            case 0x00C3:
                b = 0xE1;
                break;
            case 0x00C4:
                b = 0xD8;
                break;
            case 0x00C5:
                b = 0xD0;
                break;
            case 0x00C6:
                b = 0xD3;
                break;
            case 0x00C7:
                b = 0xB4;
                break;
            case 0x00C8:
                b = 0xA3;
                break;
            case 0x00C9:
                b = 0xDC;
                break;
            case 0x00CA:
                b = 0xA4;
                break;
            case 0x00CB:
                b = 0xA5;
                break;
            case 0x00CC:
                b = 0xE6;
                break;
            case 0x00CD:
                b = 0xE5;
                break;
            case 0x00CE:
                b = 0xA6;
                break;
            case 0x00CF:
                b = 0xA7;
                break;
            case 0x00D0:
                b = 0xE3;
                break;
            case 0x00D1:
                b = 0xB6;
                break;
            case 0x00D2:
                b = 0xE8;
                break;
            case 0x00D3:
                b = 0xE7;
                break;
            case 0x00D4:
                b = 0xDF;
                break;
            case 0x00D5:
                b = 0xE9;
                break;
            case 0x00D6:
                b = 0xDA;
                break;
            case 0x00D8:
                b = 0xD2;
                break;
            case 0x00D9:
                b = 0xAD;
                break;
            case 0x00DA:
                b = 0xED;
                break;
            case 0x00DB:
                b = 0xAE;
                break;
            case 0x00DC:
                b = 0xDB;
                break;
            case 0x00DD:
                b = 0xB1;
                break;
            case 0x00DE:
                b = 0xF0;
                break;
            case 0x00DF:
                b = 0xDE;
                break;
            case 0x00E0:
                b = 0xC8;
                break;
            case 0x00E1:
                b = 0xC4;
                break;
            case 0x00E2:
                b = 0xC0;
                break;
            case 0x00E3:
                b = 0xE2;
                break;
            case 0x00E4:
                b = 0xCC;
                break;
            case 0x00E5:
                b = 0xD4;
                break;
            case 0x00E6:
                b = 0xD7;
                break;
            case 0x00E7:
                b = 0xB5;
                break;
            case 0x00E8:
                b = 0xC9;
                break;
            case 0x00E9:
                b = 0xC5;
                break;
            case 0x00EA:
                b = 0xC1;
                break;
            case 0x00EB:
                b = 0xCD;
                break;
            case 0x00EC:
                b = 0xD9;
                break;
            case 0x00ED:
                b = 0xD5;
                break;
            case 0x00EE:
                b = 0xD1;
                break;
            case 0x00EF:
                b = 0xDD;
                break;
            case 0x00F0:
                b = 0xE4;
                break;
            case 0x00F1:
                b = 0xB7;
                break;
            case 0x00F2:
                b = 0xCA;
                break;
            case 0x00F3:
                b = 0xC6;
                break;
            case 0x00F4:
                b = 0xC2;
                break;
            case 0x00F5:
                b = 0xEA;
                break;
            case 0x00F6:
                b = 0xCE;
                break;
            case 0x00F8:
                b = 0xD6;
                break;
            case 0x00F9:
                b = 0xCB;
                break;
            case 0x00FA:
                b = 0xC7;
                break;
            case 0x00FB:
                b = 0xC3;
                break;
            case 0x00FC:
                b = 0xCF;
                break;
            case 0x00FD:
                b = 0xB2;
                break;
            case 0x00FE:
                b = 0xF1;
                break;
            case 0x00FF:
                b = 0xEF;
                break;
            case 0x0160:
                b = 0xEB;
                break;
            case 0x0161:
                b = 0xEC;
                break;
            case 0x0178:
                b = 0xEE;
                break;
            case 0x0192:
                b = 0xBE;
                break;
            case 0x02C6: //circumflex
                b = 0xAA;
                break;
            case 0x02CB: // grave
                b = 0xA9;
                break;
            case 0x02DC: // tilde
                b = 0xAC;
                break;
            case 0x20A4: //lira sign
                b = 0xAF;
                break;
            case 0x20AC:
                b = 0xBA;
                break;
            // Round-trips with the decode table: byte 0xFC decodes to U+220E.
            case 0x220E:
                  // black square, no clear mapping
                b = 0xFC;
                break;
            case 0x22C5:
                  // dot operator
                b = 0xF2;
                break;
            default:
                // Any char not listed, such as U+4E00, gets the sentinel rather than a byte value.
                b = REPLACEMENT_CHARACTER;
                break;
            }
        }
        // The result is either a value in 0x00..0xFF or the 0xFFFD sentinel.
        return b;
    }

}
