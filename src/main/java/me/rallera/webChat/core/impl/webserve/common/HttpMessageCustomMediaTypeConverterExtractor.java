/*
 * Turns a response body into responseType while ignoring the media type the server declared.
 * extractData copies the response headers into a fresh HttpHeaders, forces Content-Type to
 * customContentType, and hands converters a wrapper message that reads the original body under
 * those altered headers.
 */
package me.rallera.webChat.core.impl.webserve.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpInputMessage;
import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.web.client.RestClientException;

/**
 * Reads the body as customContentType, whatever Content-Type the response names, with the first
 * converter that can read the response type in that media type.
 */
public class HttpMessageCustomMediaTypeConverterExtractor<T> {

	private final Class<T> responseType;

	private final MediaType customContentType;

	private final List<HttpMessageConverter<?>> messageConverters;

	public HttpMessageCustomMediaTypeConverterExtractor(Class<T> responseType, MediaType customContentType, List<HttpMessageConverter<?>> messageConverters) {
		this.responseType = responseType;
		this.customContentType = customContentType;
		this.messageConverters = messageConverters;
	}

	@SuppressWarnings("unchecked")
	public T extractData(final ClientHttpResponse response) throws IOException {
		final HttpHeaders headers = new HttpHeaders();
		// The headers are copied rather than changed in place, so the response object keeps its
		// declared Content-Type.
		headers.putAll(response.getHeaders());
		headers.setContentType(this.customContentType);
		HttpInputMessage inputMessage = new HttpInputMessage() {
			public InputStream getBody() throws IOException {
				// The body is not buffered; the chosen converter reads the live response stream
				// once.
				return response.getBody();
			}

			public HttpHeaders getHeaders() {
				return headers;
			}
		};
		for (HttpMessageConverter<?> converter : this.messageConverters) {
			// Converters are asked about customContentType, never the declared type; the first
			// that accepts reads and returns the result.
			if (converter.canRead(this.responseType, this.customContentType)) {
				return ((HttpMessageConverter<T>) converter).read(this.responseType, inputMessage);
			}
		}
		throw new RestClientException("No HttpMessageConverter for " + this.responseType.getName() + " and content type " + this.customContentType);
	}

}
