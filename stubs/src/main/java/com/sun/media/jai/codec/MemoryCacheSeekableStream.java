// Stand-in for JAI codec's MemoryCacheSeekableStream (not served by any registry): a stream over the bytes of
// another stream, read into memory.
package com.sun.media.jai.codec;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class MemoryCacheSeekableStream extends ByteArrayInputStream {

	public MemoryCacheSeekableStream(InputStream in) {
		super(readAll(in));
	}

	private static byte[] readAll(InputStream in) {
		try {
			return in.readAllBytes();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
