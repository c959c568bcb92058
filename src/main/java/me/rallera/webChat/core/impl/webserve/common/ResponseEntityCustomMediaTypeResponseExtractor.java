/*
 * Turns a client HTTP response into a ResponseEntity carrying the response's headers and status.
 * When a non-void response type was given, it also carries a body read by a
 * HttpMessageCustomMediaTypeConverterExtractor built with the custom content type and the
 * converters. The constructor makes this choice once, and extractData then only checks whether a
 * delegate exists.
 */
package me.rallera.webChat.core.impl.webserve.common;

import java.io.IOException;
import java.util.List;

import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.web.client.ResponseExtractor;

public class ResponseEntityCustomMediaTypeResponseExtractor<T> implements ResponseExtractor<ResponseEntity<T>> {

	/**
	 * Null when the response type is null or Void, in which case no body is read.
	 */
	private final HttpMessageCustomMediaTypeConverterExtractor<T> delegate;

	public ResponseEntityCustomMediaTypeResponseExtractor(Class<T> responseType, MediaType customContentType, List<HttpMessageConverter<?>> messageConverters) {
		if (responseType != null && !Void.class.equals(responseType)) {
			this.delegate = new HttpMessageCustomMediaTypeConverterExtractor<T>(responseType, customContentType, messageConverters);
		} else {
			this.delegate = null;
		}
	}

	public ResponseEntity<T> extractData(ClientHttpResponse response) throws IOException {
		if (this.delegate != null) {
			T body = this.delegate.extractData(response);
			return new ResponseEntity<T>(body, response.getHeaders(), response.getStatusCode());
		} else {
			// With no delegate, this code leaves the body stream untouched, and the entity holds
			// headers and status only.
			return new ResponseEntity<T>(response.getHeaders(), response.getStatusCode());
		}
	}

}
