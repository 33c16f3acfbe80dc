/*
 * Implements a single-byte charset that converts between bytes and UTF-16 chars using two
 * hand-written switch tables, one for each direction. Bytes and chars below 0xa1 pass through
 * unchanged; the range 0xa1 to 0xfe is remapped; byte 0xff is reported as malformed. The decoder
 * and encoder each pick a direct-array loop when both buffers expose backing arrays, and a get/put
 * loop otherwise. Both loops consume exactly one unit per step and leave the input position on the
 * unit that stopped them, as the CharsetDecoder and CharsetEncoder contracts require. The encoder
 * first screens each char with canConvert and only then looks it up in mapUnicodeToRoman9.
 */
package sun.nio.cs.ext;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;

import sun.nio.cs.HistoricallyNamedCharset;

/**
 * This class implements the HP Roman9 Charset.
 */

public class Roman9 extends Charset implements HistoricallyNamedCharset {
    /**
     * Sentinel returned by mapUnicodeToRoman9 for chars it has no byte for; both coder loops
     * compare against it to report an unmappable result.
     */
    private static final char REPLACEMENT_CHARACTER = '\ufffd';

    /**
     * The canonical name and the alias set both come from ExtendedCharsets under the same key, so
     * the name here must match the one registered there.
     */
    public Roman9() {
        super("Roman9", ExtendedCharsets.aliasesFor("Roman9"));
    }

    /**
     * Gives the same string as the canonical name, because HistoricallyNamedCharset asks for the
     * legacy name.
     */
    public String historicalName() {
        return "Roman9";
    }

    /**
     * Only another instance of this class counts as contained, so contains gives false even for
     * charsets whose characters fit inside this one, such as US-ASCII.
     */
    @Override
    public boolean contains(Charset cs) {
        return (cs instanceof Roman9);
    }

    /**
     * Each call builds a fresh decoder, because coders hold per-operation state and are not
     * shared.
     */
    @Override
    public CharsetDecoder newDecoder() {
        return new Decoder(this);
    }

    /**
     * Each call builds a fresh encoder, for the same reason as newDecoder.
     */
    @Override
    public CharsetEncoder newEncoder() {
        return new Encoder(this);
    }

    /**
     * Returns true iff this character can be converted to Roman9.
     */
    public static boolean canConvert(char c) {
        // Every char below 0xa1 is accepted at once, e.g. 'A' (0x41). Those chars map to the same
        // byte value.
        if (c < 0x00a1)
            return true;
        // Latin-1 chars listed first are rejected; the second group, all above 0xff, is accepted.
        // Anything not listed falls through to the range test below.
        switch (c) {
        case 0x00a4:
        case 0x00a6:
        case 0x00a9:
        case 0x00ac:
        case 0x00ae:
        case 0x00b2:
        case 0x00b3:
        case 0x00b8:
        case 0x00b9:
        case 0x00d7:
        case 0x00f7:
            return false;
        // The only chars above 0xff that this method accepts. mapUnicodeToRoman9 has a case for
        // each of them.
        case 0x0160:
        case 0x0161:
        case 0x0178:
        case 0x0192:
        case 0x02c6:
        case 0x02cb:
        case 0x02dc:
        case 0x20a4:
        case 0x20ac: // euro sign
        case 0x220e: // end-of-proof symbol
        case 0x22c5: // dot-operator
            return true;

        default:
            break;
        }
        // Unlisted chars in 0xa1..0xff are accepted and anything higher is rejected, e.g. 0x00c0
        // gives true and 0x0100 gives false.
        if (c < 0x100)
            return true;
        return false;
    }

    /**
     * Turns bytes into chars; every byte yields at most one char.
     */
    private static class Decoder extends CharsetDecoder {
        private Decoder(Charset cs) {
            // One byte gives one char, so both the average and the maximum chars per byte are 1.0.
            super(cs, 1.0f, 1.0f);
        }

        @Override
        protected CoderResult decodeLoop(ByteBuffer in, CharBuffer out) {

            // hasArray is false for direct and read-only buffers; those buffers take the slower
            // path that goes through get and put.
            if (in.hasArray() && out.hasArray())
                return decodeArrayLoop(in, out);
            else
                return decodeBufferLoop(in, out);
        }

        /**
         * Works on the backing arrays with absolute indices, so ip, il, op and ol include
         * arrayOffset until the finally block turns them back into buffer positions.
         */
        protected CoderResult decodeArrayLoop(ByteBuffer in, CharBuffer out) {
            byte[] ba = in.array();
            int ip = in.arrayOffset() + in.position();
            int il = in.arrayOffset() + in.limit();
            assert ip <= il;
            // When assertions are off, this clamps a start index that lies past the limit, so the
            // loop simply does not run.
            ip = (ip <= il ? ip : il);

            char[] ca = out.array();
            int op = out.arrayOffset() + out.position();
            int ol = out.arrayOffset() + out.limit();
            assert op <= ol;
            op = (op <= ol ? op : ol);

            try {
                // Each step reads one byte, maps it, and writes one char. The indices move forward
                // only after every check has passed, so an early return leaves ip on the byte that
                // caused it.
                while (ip < il) {
                    int inSize = 1;
                    int b = ba[ip] & 0x000000FF;
                    // After masking with 0xFF, b lies in 0..255, so only byte 0xff is refused
                    // here, as malformed input of length 1.
                    if (b > 0x000000fe) {
                        return CoderResult.malformedForLength(inSize);
                    }
                    // Bytes 0x00..0xa0 come back unchanged; 0xa1..0xfe go through the table, e.g.
                    // 0xba becomes 0x20ac.
                    char c = mapRoman9ToUnicode(b);

                    if (c == REPLACEMENT_CHARACTER)
                        return CoderResult.unmappableForLength(inSize);
                    // The output is checked only after the mapping, so a full buffer returns
                    // OVERFLOW with the byte still unread, and the next call decodes it again.
                    if (ol - op < 1)
                        return CoderResult.OVERFLOW;
                    ip += inSize;
                    ca[op++] = c;
                }
                // Input ran out with no error, meaning that every byte up to the limit was
                // decoded.
                return CoderResult.UNDERFLOW;
            } finally {
                // Runs on every return, so the buffers always reflect the work done, including the
                // partial progress before an error or an overflow.
                in.position(ip - in.arrayOffset());
                out.position(op - out.arrayOffset());
            }
        }

        /**
         * Same byte-by-byte logic as decodeArrayLoop, but it uses relative get and put on buffers
         * without accessible arrays.
         */
        private CoderResult decodeBufferLoop(ByteBuffer in, CharBuffer out) {
            // get() moves the position forward before the checks, so mark holds the position just
            // after the last byte that was written out and is restored at the end.
            int mark = in.position();
            try {
                while (in.hasRemaining()) {
                    int inSize = 1;
                    // The byte is consumed here already; if a later check fails, the finally block
                    // moves the position back to it.
                    int b = in.get() & 0x000000FF;
                    if (b > 0x000000fe) {
                        return CoderResult.malformedForLength(inSize);
                    }
                    char c = mapRoman9ToUnicode(b);
                    if (c == REPLACEMENT_CHARACTER)
                        return CoderResult.unmappableForLength(inSize);
                    // Example: with one byte left and out full, this returns OVERFLOW, mark is
                    // unchanged, and the finally block puts that byte back for the next call.
                    if (out.remaining() < 1)
                        return CoderResult.OVERFLOW;
                    out.put(c);
                    // mark moves forward only after a char was stored, which keeps the input
                    // position in step with the output.
                    mark += inSize;
                }
                return CoderResult.UNDERFLOW;
            } finally {
                // Moves the position back over any byte read by get() but not decoded, so on
                // malformed, unmappable or overflow results the position sits on that byte.
                in.position(mark);
            }
        }
    }

    /**
     * Turns chars into bytes. Each char is checked, mapped and written as one byte; no char needs
     * a second char to complete it.
     */
    private static class Encoder extends CharsetEncoder {
        private Encoder(Charset cs) {
            // The superclass records these as the average and maximum bytes per char. Each loop
            // below writes exactly one byte for each char it consumes.
            super(cs, 1.1f, 1.1f);
        }

        @Override
        protected CoderResult encodeLoop(CharBuffer in, ByteBuffer out) {
            // Chooses the array loop or the get/put loop on the same hasArray test as the decoder.
            if (in.hasArray() && out.hasArray())
                return encodeArrayLoop(in, out);
            else
                return encodeBufferLoop(in, out);
        }

        /**
         * Works on absolute array indices like decodeArrayLoop, and converts them back to buffer
         * positions in the finally block.
         */
        protected CoderResult encodeArrayLoop(CharBuffer in, ByteBuffer out) {
            char[] ca = in.array();
            int ip = in.arrayOffset() + in.position();
            int il = in.arrayOffset() + in.limit();
            assert ip <= il;
            ip = (ip <= il ? ip : il);

            byte[] ba = out.array();
            int op = out.arrayOffset() + out.position();
            int ol = out.arrayOffset() + out.limit();
            assert op <= ol;
            op = (op <= ol ? op : ol);

            try {
                while (ip < il) {
                    // A lone surrogate char is not special here: canConvert rejects it because it
                    // is above 0xff and not listed.
                    int c = ca[ip];
                    int inSize = 1;
                    // The screen runs before the lookup, so chars that canConvert rejects are
                    // reported as unmappable without reaching mapUnicodeToRoman9.
                    if (!canConvert((char) c)) {
                        return CoderResult.unmappableForLength(inSize);
                    }
                    // The char is turned into its byte value, e.g. 0x20ac becomes 0xba and 'A'
                    // stays 0x41.
                    c = mapUnicodeToRoman9(c);
                    if (il - ip < 1)
                        return CoderResult.UNDERFLOW;
                    if (c == REPLACEMENT_CHARACTER)
                        return CoderResult.unmappableForLength(inSize);
                    // As in the decoder, a full output buffer leaves ip on the current char, so it
                    // is encoded again on the next call.
                    if (ol - op < 1)
                        return CoderResult.OVERFLOW;
                    // The input moves forward only together with the byte store on the next line.
                    ip++;
                    ba[op++] = (byte) c;
                }
                return CoderResult.UNDERFLOW;

            } finally {
                // Runs on every return and turns absolute indices back into positions, so callers
                // see how far encoding went.
                in.position(ip - in.arrayOffset());
                out.position(op - out.arrayOffset());
            }
        }

        /**
         * As in decodeBufferLoop, mark tracks consumed chars. The finally block rewinds past any
         * char that was read but not written.
         */
        protected CoderResult encodeBufferLoop(CharBuffer in, ByteBuffer out) {
            int mark = in.position();
            try {
                while (in.hasRemaining()) {
                    int c = in.get();
                    int inSize = 1;
                    // get() has already consumed c, and the finally block moves the position back
                    // to it on this return.
                    if (!canConvert((char) c)) {
                        return CoderResult.unmappableForLength(inSize);
                    }
                    c = mapUnicodeToRoman9(c);
                    if (in.remaining() <= -1)
                        return CoderResult.UNDERFLOW;
                    if (c == REPLACEMENT_CHARACTER)
                        return CoderResult.unmappableForLength(inSize);
                    if (out.remaining() < 1)
                        return CoderResult.OVERFLOW;
                    // The mapped value is at most 0xfe, so the narrowing cast keeps it whole.
                    out.put((byte) c);
                    // mark advances by one char for each byte that was actually written.
                    mark += inSize;
                }
                return CoderResult.UNDERFLOW;
            } finally {
                // Puts the position just after the last encoded char, or on the char that caused
                // an early return.
                in.position(mark);
            }
        }
    }

    /**
     * Byte-to-char table for decoding. It takes the unsigned byte value 0..255; the decoders have
     * already refused 0xff before calling it.
     */
    private static char mapRoman9ToUnicode(int b) {
        char ch;
        // The lower range, including the C1 controls up to 0xa0, maps one to one.
        if (b < 0x00a1)
            return (char) b;
        // Every byte from 0xa1 to 0xfe has an explicit case, e.g. 0xa1 gives 0xc0 and 0xfc gives
        // 0x220e.
        switch (b) {
        case 0x00a1:
            ch = (char) 0x00c0;
            break;
        case 0x00a2:
            ch = (char) 0x00c2;
            break;
        case 0x00a3:
            ch = (char) 0x00c8;
            break;
        case 0x00a4:
            ch = (char) 0x00ca;
            break;
        case 0x00a5:
            ch = (char) 0x00cb;
            break;
        case 0x00a6:
            ch = (char) 0x00ce;
            break;
        case 0x00a7:
            ch = (char) 0x00cf;
            break;
        case 0x00a8:
            ch = (char) 0x00b4;
            break;
        case 0x00a9:
            ch = (char) 0x02cb;
            break;
        case 0x00aa:
            ch = (char) 0x02c6;
            break;
        case 0x00ab:
            ch = (char) 0x00a8;
            break;
        case 0x00ac:
            ch = (char) 0x02dc;
            break;
        case 0x00ad:
            ch = (char) 0x00d9;
            break;
        case 0x00ae:
            ch = (char) 0x00db;
            break;
        case 0x00af:
            ch = (char) 0x20a4;
            break;
        case 0x00b0:
            ch = (char) 0x00af;
            break;
        case 0x00b1:
            ch = (char) 0x00dd;
            break;
        case 0x00b2:
            ch = (char) 0x00fd;
            break;
        case 0x00b3:
            ch = (char) 0x00b0;
            break;
        case 0x00b4:
            ch = (char) 0x00c7;
            break;
        case 0x00b5:
            ch = (char) 0x00e7;
            break;
        case 0x00b6:
            ch = (char) 0x00d1;
            break;
        case 0x00b7:
            ch = (char) 0x00f1;
            break;
        case 0x00b8:
            ch = (char) 0x00a1;
            break;
        case 0x00b9:
            ch = (char) 0x00bf;
            break;
        case 0x00ba:
            ch = (char) 0x20ac;
            break;
        case 0x00bb:
            ch = (char) 0x00a3;
            break;
        case 0x00bc:
            ch = (char) 0x00a5;
            break;
        case 0x00bd:
            ch = (char) 0x00a7;
            break;
        case 0x00be:
            ch = (char) 0x0192;
            break;
        case 0x00bf:
            ch = (char) 0x00a2;
            break;
        case 0x00c0:
            ch = (char) 0x00e2;
            break;
        case 0x00c1:
            ch = (char) 0x00ea;
            break;
        case 0x00c2:
            ch = (char) 0x00f4;
            break;
        case 0x00c3:
            ch = (char) 0x00fb;
            break;
        case 0x00c4:
            ch = (char) 0x00e1;
            break;
        case 0x00c5:
            ch = (char) 0x00e9;
            break;
        case 0x00c6:
            ch = (char) 0x00f3;
            break;
        case 0x00c7:
            ch = (char) 0x00fa;
            break;
        case 0x00c8:
            ch = (char) 0x00e0;
            break;
        case 0x00c9:
            ch = (char) 0x00e8;
            break;
        case 0x00ca:
            ch = (char) 0x00f2;
            break;
        case 0x00cb:
            ch = (char) 0x00f9;
            break;
        case 0x00cc:
            ch = (char) 0x00e4;
            break;
        case 0x00cd:
            ch = (char) 0x00eb;
            break;
        case 0x00ce:
            ch = (char) 0x00f6;
            break;
        case 0x00cf:
            ch = (char) 0x00fc;
            break;
        case 0x00d0:
            ch = (char) 0x00c5;
            break;
        case 0x00d1:
            ch = (char) 0x00ee;
            break;
        case 0x00d2:
            ch = (char) 0x00d8;
            break;
        case 0x00d3:
            ch = (char) 0x00c6;
            break;
        case 0x00d4:
            ch = (char) 0x00e5;
            break;
        case 0x00d5:
            ch = (char) 0x00ed;
            break;
        case 0x00d6:
            ch = (char) 0x00f8;
            break;
        case 0x00d7:
            ch = (char) 0x00e6;
            break;
        case 0x00d8:
            ch = (char) 0x00c4;
            break;
        case 0x00d9:
            ch = (char) 0x00ec;
            break;
        case 0x00da:
            ch = (char) 0x00d6;
            break;
        case 0x00db:
            ch = (char) 0x00dc;
            break;
        case 0x00dc:
            ch = (char) 0x00c9;
            break;
        case 0x00dd:
            ch = (char) 0x00ef;
            break;
        case 0x00de:
            ch = (char) 0x00df;
            break;
        case 0x00df:
            ch = (char) 0x00d4;
            break;
        case 0x00e0:
            ch = (char) 0x00c1;
            break;
        case 0x00e1:
            ch = (char) 0x00c3;
            break;
        case 0x00e2:
            ch = (char) 0x00e3;
            break;
        case 0x00e3:
            ch = (char) 0x00d0;
            break;
        case 0x00e4:
            ch = (char) 0x00f0;
            break;
        case 0x00e5:
            ch = (char) 0x00cd;
            break;
        case 0x00e6:
            ch = (char) 0x00cc;
            break;
        case 0x00e7:
            ch = (char) 0x00d3;
            break;
        case 0x00e8:
            ch = (char) 0x00d2;
            break;
        case 0x00e9:
            ch = (char) 0x00d5;
            break;
        case 0x00ea:
            ch = (char) 0x00f5;
            break;
        case 0x00eb:
            ch = (char) 0x0160;
            break;
        case 0x00ec:
            ch = (char) 0x0161;
            break;
        case 0x00ed:
            ch = (char) 0x00da;
            break;
        case 0x00ee:
            ch = (char) 0x0178;
            break;
        case 0x00ef:
            ch = (char) 0x00ff;
            break;
        case 0x00f0:
            ch = (char) 0x00de;
            break;
        case 0x00f1:
            ch = (char) 0x00fe;
            break;
        case 0x00f2:
            ch = (char) 0x00b7;
            break;
        case 0x00f3:
            ch = (char) 0x00b5;
            break;
        case 0x00f4:
            ch = (char) 0x00b6;
            break;
        case 0x00f5:
            ch = (char) 0x00be;
            break;
        case 0x00f6:
            ch = (char) 0x00ad;
            break;
        case 0x00f7:
            ch = (char) 0x00bc;
            break;
        case 0x00f8:
            ch = (char) 0x00bd;
            break;
        case 0x00f9:
            ch = (char) 0x00aa;
            break;
        case 0x00fa:
            ch = (char) 0x00ba;
            break;
        case 0x00fb:
            ch = (char) 0x00ab;
            break;
        case 0x00fc:
            ch = (char) 0x220e;
            break;
        case 0x00fd:
            ch = (char) 0x00bb;
            break;
        case 0x00fe:
            ch = (char) 0x00b1;
            break;
        // Reached only for a value above 0xfe, which comes back unchanged as a char.
        default:
            ch = (char) b;
        }
        return ch;

    }

    /**
     * Char-to-byte table for encoding. Its result is always either a byte value in 0..0xfe held in
     * a char, or REPLACEMENT_CHARACTER.
     */
    private static char mapUnicodeToRoman9(int c) {
        char ch;
        // The lower range maps one to one, the same as in the decoding table.
        if (c < 0x00a1)
            return (char) c;
        // Each case here reverses one case of mapRoman9ToUnicode, e.g. 0xc0 gives 0xa1 and 0x20ac
        // gives 0xba.
        switch (c) {
        case 0x00a1:
            ch = (char) 0x00b8;
            break;
        case 0x00a2:
            ch = (char) 0x00bf;
            break;
        case 0x00a3:
            ch = (char) 0x00bb;
            break;
        case 0x00a4:
            ch = (char) 0x00ba;
            break;
        case 0x00a5:
            ch = (char) 0x00bc;
            break;
        case 0x00a7:
            ch = (char) 0x00bd;
            break;
        case 0x00a8:
            ch = (char) 0x00ab;
            break;
        case 0x00aa:
            ch = (char) 0x00f9;
            break;
        case 0x00ab:
            ch = (char) 0x00fb;
            break;
        case 0x00ad:
            ch = (char) 0x00f6;
            break;
        case 0x00af:
            ch = (char) 0x00b0;
            break;
        case 0x00b0:
            ch = (char) 0x00b3;
            break;
        case 0x00b1:
            ch = (char) 0x00fe;
            break;
        case 0x00b4:
            ch = (char) 0x00a8;
            break;
        case 0x00b5:
            ch = (char) 0x00f3;
            break;
        case 0x00b6:
            ch = (char) 0x00f4;
            break;
        case 0x00b7:
            ch = (char) 0x00f2;
            break;
        case 0x00ba:
            ch = (char) 0x00fa;
            break;
        case 0x00bb:
            ch = (char) 0x00fd;
            break;
        case 0x00bc:
            ch = (char) 0x00f7;
            break;
        case 0x00bd:
            ch = (char) 0x00f8;
            break;
        case 0x00be:
            ch = (char) 0x00f5;
            break;
        case 0x00bf:
            ch = (char) 0x00b9;
            break;
        case 0x00c0:
            ch = (char) 0x00a1;
            break;
        case 0x00c1:
            ch = (char) 0x00e0;
            break;
        case 0x00c2:
            ch = (char) 0x00a2;
            break;
        case 0x00c3:
            ch = (char) 0x00e1;
            break;
        case 0x00c4:
            ch = (char) 0x00d8;
            break;
        case 0x00c5:
            ch = (char) 0x00d0;
            break;
        case 0x00c6:
            ch = (char) 0x00d3;
            break;
        case 0x00c7:
            ch = (char) 0x00b4;
            break;
        case 0x00c8:
            ch = (char) 0x00a3;
            break;
        case 0x00c9:
            ch = (char) 0x00dc;
            break;
        case 0x00ca:
            ch = (char) 0x00a4;
            break;
        case 0x00cb:
            ch = (char) 0x00a5;
            break;
        case 0x00cc:
            ch = (char) 0x00e6;
            break;
        case 0x00cd:
            ch = (char) 0x00e5;
            break;
        case 0x00ce:
            ch = (char) 0x00a6;
            break;
        case 0x00cf:
            ch = (char) 0x00a7;
            break;
        case 0x00d0:
            ch = (char) 0x00e3;
            break;
        case 0x00d1:
            ch = (char) 0x00b6;
            break;
        case 0x00d2:
            ch = (char) 0x00e8;
            break;
        case 0x00d3:
            ch = (char) 0x00e7;
            break;
        case 0x00d4:
            ch = (char) 0x00df;
            break;
        case 0x00d5:
            ch = (char) 0x00e9;
            break;
        case 0x00d6:
            ch = (char) 0x00da;
            break;
        case 0x00d8:
            ch = (char) 0x00d2;
            break;
        case 0x00d9:
            ch = (char) 0x00ad;
            break;
        case 0x00da:
            ch = (char) 0x00ed;
            break;
        case 0x00db:
            ch = (char) 0x00ae;
            break;
        case 0x00dc:
            ch = (char) 0x00db;
            break;
        case 0x00dd:
            ch = (char) 0x00b1;
            break;
        case 0x00de:
            ch = (char) 0x00f0;
            break;
        case 0x00df:
            ch = (char) 0x00de;
            break;
        case 0x00e0:
            ch = (char) 0x00c8;
            break;
        case 0x00e1:
            ch = (char) 0x00c4;
            break;
        case 0x00e2:
            ch = (char) 0x00c0;
            break;
        case 0x00e3:
            ch = (char) 0x00e2;
            break;
        case 0x00e4:
            ch = (char) 0x00cc;
            break;
        case 0x00e5:
            ch = (char) 0x00d4;
            break;
        case 0x00e6:
            ch = (char) 0x00d7;
            break;
        case 0x00e7:
            ch = (char) 0x00b5;
            break;
        case 0x00e8:
            ch = (char) 0x00c9;
            break;
        case 0x00e9:
            ch = (char) 0x00c5;
            break;
        case 0x00ea:
            ch = (char) 0x00c1;
            break;
        case 0x00eb:
            ch = (char) 0x00cd;
            break;
        case 0x00ec:
            ch = (char) 0x00d9;
            break;
        case 0x00ed:
            ch = (char) 0x00d5;
            break;
        case 0x00ee:
            ch = (char) 0x00d1;
            break;
        case 0x00ef:
            ch = (char) 0x00dd;
            break;
        case 0x00f0:
            ch = (char) 0x00e4;
            break;
        case 0x00f1:
            ch = (char) 0x00b7;
            break;
        case 0x00f2:
            ch = (char) 0x00ca;
            break;
        case 0x00f3:
            ch = (char) 0x00c6;
            break;
        case 0x00f4:
            ch = (char) 0x00c2;
            break;
        case 0x00f5:
            ch = (char) 0x00ea;
            break;
        case 0x00f6:
            ch = (char) 0x00ce;
            break;
        case 0x00f8:
            ch = (char) 0x00d6;
            break;
        case 0x00f9:
            ch = (char) 0x00cb;
            break;
        case 0x00fa:
            ch = (char) 0x00c7;
            break;
        case 0x00fb:
            ch = (char) 0x00c3;
            break;
        case 0x00fc:
            ch = (char) 0x00cf;
            break;
        case 0x00fd:
            ch = (char) 0x00b2;
            break;
        case 0x00fe:
            ch = (char) 0x00f1;
            break;
        case 0x00ff:
            ch = (char) 0x00ef;
            break;
        case 0x0160:
            ch = (char) 0x00eb;
            break;
        case 0x0161:
            ch = (char) 0x00ec;
            break;
        case 0x0178:
            ch = (char) 0x00ee;
            break;
        case 0x0192:
            ch = (char) 0x00be;
            break;
        case 0x02c6:
            ch = (char) 0x00aa;
            break;
        case 0x02cb:
            ch = (char) 0x00a9;
            break;
        case 0x02dc:
            ch = (char) 0x00ac;
            break;
        case 0x20a4:
            ch = (char) 0x00af;
            break;
        case 0x20ac:
            ch = (char) 0x00ba;
            break;
        case 0x220e:
            ch = (char) 0x00fc;
            break;
        case 0x22c5:
            ch = (char) 0x00f2;
            break;
        // Any char without a case gets the sentinel, e.g. 0x0100. The encoders then report that
        // char as unmappable with length 1.
        default:
            ch = REPLACEMENT_CHARACTER;
        }
        return ch;
    }
}
