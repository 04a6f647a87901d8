/*
 * Integration tests for the starter. Three MockMvc tests call the example controller and compare
 * the exact response text. One context-runner test checks when the auto-configuration backs off.
 * The expected strings show the configured output: tab-indented, keys in alphabetical order, null
 * fields written as empty strings.
 */
package com.caltebex.example;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import com.alibaba.fastjson.support.spring.FastJsonHttpMessageConverter;
import com.caltebex.fastjson.advice.JSONPResponseBodyAdvice;
import com.caltebex.fastjson.configuration.FastjsonAutoConfiguration;
import com.caltebex.fastjson.converter.FastjsonHttpMessageConverter;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.runner.WebApplicationContextRunner;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class ExampleApplicationTests {

	/**
	 * The body has no age, so every response shows how a null field is written.
	 */
	private static final String BODY = "{\"name\":\"ann\",\"password\":\"x\"}";

	@Autowired
	private MockMvc mvc;

	@Test
	void readsBodyAndWritesNullsAsEmptyPretty() throws Exception {
		mvc.perform(post("/user").contentType(MediaType.APPLICATION_JSON).content(BODY))
				.andExpect(content().string("{\n\t\"age\":\"\",\n\t\"name\":\"ann\",\n\t\"password\":\"x\"\n}"));
	}

	@Test
	void writesWrappedObjectWithItsFilters() throws Exception {
		// Same body as the plain test, but password is missing because the wrapper's filter
		// excludes it.
		mvc.perform(post("/user/filtered").contentType(MediaType.APPLICATION_JSON).content(BODY))
				.andExpect(content().string("{\n\t\"age\":\"\",\n\t\"name\":\"ann\"\n}"));
	}

	@Test
	void jsonpWrapsOnlyWhenCallbackIsGiven() throws Exception {
		// password is empty here because the jsonp handler never sets it.
		String json = "{\n\t\"age\":\"\",\n\t\"name\":\"ann\",\n\t\"password\":\"\"\n}";
		// With callback=show, the JSON is wrapped as show(...) and served as
		// application/javascript.
		mvc.perform(get("/user/jsonp?name=ann&callback=show"))
				.andExpect(content().contentType("application/javascript"))
				.andExpect(content().string("show(" + json + ")"));
		// Without a callback, the advice returns the body untouched, so the output is plain JSON.
		mvc.perform(get("/user/jsonp?name=ann"))
				.andExpect(content().contentType(MediaType.APPLICATION_JSON))
				.andExpect(content().string(json));
	}

	@Test
	void converterBacksOffForJacksonOrOwnBean() {
		WebApplicationContextRunner runner = new WebApplicationContextRunner()
				.withConfiguration(AutoConfigurations.of(FastjsonAutoConfiguration.class));
		// Preferring Jackson must remove both the Fastjson converter and the JSONP advice.
		runner.withPropertyValues("spring.http.converters.preferred-json-mapper=jackson")
				.run(context -> assertThat(context).doesNotHaveBean(FastJsonHttpMessageConverter.class)
						.doesNotHaveBean(JSONPResponseBodyAdvice.class));
		// A user-defined FastJsonHttpMessageConverter bean must be kept as is and not replaced by
		// this starter's subclass.
		runner.withBean(FastJsonHttpMessageConverter.class)
				.run(context -> assertThat(context).getBean(FastJsonHttpMessageConverter.class)
						.isNotInstanceOf(FastjsonHttpMessageConverter.class));
	}

}
