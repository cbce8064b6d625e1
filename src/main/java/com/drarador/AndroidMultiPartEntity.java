package com.drarador;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

// A multipart entity that tells its listener how many bytes it has written so far.
@SuppressWarnings("deprecation")
public class AndroidMultiPartEntity extends MultipartEntity {

    private final ProgressListener listener;

    public AndroidMultiPartEntity(final ProgressListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
        // Wrapping here sends every byte the entity writes through the counter, part headers and
        // boundaries as well as bodies, so progress covers the whole request.
        super.writeTo(new CountingOutputStream(outstream, listener));
    }

    public interface ProgressListener {
        void transferred(long num);
    }

    public static class CountingOutputStream extends FilterOutputStream {

        private final ProgressListener listener;
        /**
         * A running total: writes of 4096 and then 100 bytes report 4096, then 4196.
         */
        private long transferred;

        public CountingOutputStream(final OutputStream out, final ProgressListener listener) {
            super(out);
            this.listener = listener;
            this.transferred = 0;
        }

        /**
         * The listener must not be null, since every write calls it. It hears the total only after
         * the underlying write returns, so a failed write reports nothing.
         */
        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            transferred += len;
            listener.transferred(transferred);
        }

        /**
         * FilterOutputStream sends write(byte[]) to write(b, 0, len), so whole arrays are counted
         * once, above, and not byte by byte here.
         */
        @Override
        public void write(int b) throws IOException {
            out.write(b);
            transferred++;
            listener.transferred(transferred);
        }
    }
}
