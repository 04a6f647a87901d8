/*
 * Spring MVC response advice that turns the return value of a @JSONP handler into a JSONP call
 * when the request carries the callback parameter named by the annotation. supports limits the
 * advice to those handlers. beforeBodyWrite runs before the message converter writes, so the
 * converter receives either the plain body or a JSONPObject.
 */
package com.caltebex.fastjson.advice;

import com.alibaba.fastjson.JSONPObject;
import com.caltebex.fastjson.annotation.JSONP;

import org.springframework.core.MethodParameter;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.http.server.ServletServerHttpRequest;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;

/**
 * Wraps the body of a @JSONP method in a JSONPObject when the request names a callback.
 */
@ControllerAdvice
public class JSONPResponseBodyAdvice implements ResponseBodyAdvice<Object> {

	@Override
	public boolean supports(MethodParameter returnType, Class<? extends HttpMessageConverter<?>> converterType) {
		return returnType.hasMethodAnnotation(JSONP.class);
	}

	@Override
	public Object beforeBodyWrite(Object body, MethodParameter returnType, MediaType selectedContentType,
			Class<? extends HttpMessageConverter<?>> selectedConverterType, ServerHttpRequest request,
			ServerHttpResponse response) {
		String parameter = returnType.getMethodAnnotation(JSONP.class).value();
		// The cast assumes a servlet request. In the tests a bare @JSONP with ?callback=show
		// yields the function name show.
		String function = ((ServletServerHttpRequest) request).getServletRequest().getParameter(parameter);
		// With no callback in the request, the body passes through unchanged and is written as
		// plain JSON.
		if (function == null) {
			return body;
		}
		JSONPObject jsonp = new JSONPObject(function);
		// The body becomes the only argument, giving output such as show(<json>).
		jsonp.addParameter(body);
		return jsonp;
	}

}
