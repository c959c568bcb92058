/*
 * Prepares an outgoing request in three fixed steps before it is sent: the Accept header first,
 * then the entity's own headers, then the body. The constructor arguments are held unchanged and
 * read on every doWithRequest call; there is no other state.
 */
package me.rallera.webChat.core.impl.webserve.common;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.springframework.http.HttpEntity;
import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpRequest;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.web.client.RequestCallback;
import org.springframework.web.client.RestClientException;

/**
 * Sets Accept from the converters that can read the response type, copies the entity's headers,
 * and writes its body, if any, with the first converter that can write it in the entity's
 * content type.
 */
public class HttpEntityRequestCallback implements RequestCallback {

	private final HttpEntity<?> requestEntity;

	private final Type responseType;

	private final List<HttpMessageConverter<?>> messageConverters;

	public HttpEntityRequestCallback(HttpEntity<?> requestEntity, Type responseType, List<HttpMessageConverter<?>> messageConverters) {
		this.requestEntity = requestEntity;
		this.responseType = responseType;
		this.messageConverters = messageConverters;
	}

	@SuppressWarnings("unchecked")
	public void doWithRequest(ClientHttpRequest request) throws IOException {
		// Accept is built only when the response type is a plain Class; a parameterized type skips
		// this step and no Accept is set here.
		if (this.responseType instanceof Class) {
			List<MediaType> acceptTypes = new ArrayList<MediaType>();
			for (HttpMessageConverter<?> converter : this.messageConverters) {
				if (converter.canRead((Class<?>) this.responseType, null)) {
					for (MediaType mediaType : converter.getSupportedMediaTypes()) {
						// A media type offered by several converters is added once, in order of
						// first appearance.
						if (!acceptTypes.contains(mediaType)) {
							acceptTypes.add(mediaType);
						}
					}
				}
			}
			request.getHeaders().setAccept(acceptTypes);
		}
		// Runs after setAccept, so an Accept header present in the entity replaces the computed
		// list.
		request.getHeaders().putAll(this.requestEntity.getHeaders());

		Object body = this.requestEntity.getBody();
		// With a null body only the headers are set and nothing is written.
		if (body == null) {
			return;
		}
		// May be null when the entity names no content type; converters then decide with null.
		MediaType contentType = this.requestEntity.getHeaders().getContentType();
		for (HttpMessageConverter<?> converter : this.messageConverters) {
			// The first converter that accepts wins, so list order decides which one writes.
			if (converter.canWrite(body.getClass(), contentType)) {
				((HttpMessageConverter<Object>) converter).write(body, contentType, request);
				return;
			}
		}
		throw new RestClientException("No HttpMessageConverter for " + body.getClass().getName() + " and content type " + contentType);
	}

}
