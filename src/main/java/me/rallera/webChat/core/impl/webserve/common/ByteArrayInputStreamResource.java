package me.rallera.webChat.core.impl.webserve.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.springframework.core.io.AbstractResource;

/**
 * Reads the whole stream into memory once, so the content can be read any number of times; exists
 * is therefore always true and isOpen always false.
 */
public class ByteArrayInputStreamResource extends AbstractResource {
	 
	private final byte[] byteArray;

	private final String description;

	private final String fileName;
	
	private final long streamSize;
	
	public ByteArrayInputStreamResource(InputStream inputStream, String fileName) {
		this(inputStream, fileName, "resource loaded through InputStream");
	}

	public ByteArrayInputStreamResource(InputStream inputStream, String fileName, String description) {
		if (inputStream == null) {
			throw new IllegalArgumentException("InputStream must not be null");
		}
		
		try {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			// Copies in 204800-byte chunks (1024 * 200) until read returns -1; size ends equal to
			// byteArray.length.
			long size = 0, read;
			byte[] buf = new byte[1024 * 200];
			while ((read = inputStream.read(buf)) != -1) {
				outputStream.write(buf, 0, (int)read);
				size += read;
			}
			this.byteArray = outputStream.toByteArray();
			this.streamSize = size;
			this.fileName = fileName != null ? fileName : "";
			this.description = (description != null ? description: "");
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			try { inputStream.close(); } catch (IOException ignorex) { }
		}
	}

	/**
	 * 待发送的byte数组
	 * 
	 * @return
	 */
	public final byte[] getByteArray() {
		return this.byteArray;
	}

	public boolean exists() {
		return true;
	}

	public boolean isOpen() {
		return false;
	}

	public long contentLength() {
		return this.streamSize;
	}

	public InputStream getInputStream() throws IOException, IllegalStateException {
		// Each call returns a new stream starting at byte 0 of the shared array.
		return new ByteArrayInputStream(this.byteArray);
	}

	public String getDescription() {
		return this.description;
	}
	
	public String getFilename() {
		return this.fileName;
	}

	/**
	 * This implementation compares the underlying byte array.
	 * 
	 * @see java.util.Arrays#equals
	 */
	public boolean equals(Object obj) {
		return (obj == this ||
				(obj instanceof ByteArrayInputStreamResource &&
						Arrays.equals(((ByteArrayInputStreamResource) obj).byteArray, this.byteArray)));
	}
	 
	/**
	 * This implementation derives the hash code from the length of the underlying byte array.
	 */
	public int hashCode() {
		// Depends only on the array length, which stays consistent with equals because equal
		// arrays have equal length; an empty array hashes to 0.
		return (byte[].class.hashCode() * 29 * this.byteArray.length);
	}

}
