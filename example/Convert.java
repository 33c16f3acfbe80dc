import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * Copies standard input to standard output, reading it in the charset named by the first
 * argument and writing it in the one named by the second.
 */
public class Convert {
    public static void main(String[] args) throws Exception {
        Reader in = new InputStreamReader(System.in, Charset.forName(args[0]));
        Writer out = new OutputStreamWriter(System.out, Charset.forName(args[1]));
        in.transferTo(out);
        // The writer buffers encoded bytes, so without this flush the end of the output may never
        // reach standard output.
        out.flush();
    }
}
