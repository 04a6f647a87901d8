/*
 * Sample Spring Boot application whose controller covers three output paths: a User echoed back, a
 * User wrapped with a filter that drops password, and a @JSONP endpoint that builds a User from a
 * query parameter. The tests drive these endpoints through MockMvc.
 */
package com.caltebex.example;

import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.caltebex.fastjson.FastjsonFilterWrapper;
import com.caltebex.fastjson.annotation.JSONP;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * The README's example: an application that adds the starter.
 */
@SpringBootApplication
@RestController
public class ExampleApplication {

	/**
	 * Plain public fields without accessors. Fields left null appear in the tests' expected output
	 * as empty strings.
	 */
	public static class User {
		public String name;
		public Integer age;
		public String password;
	}

	public static void main(String[] args) {
		SpringApplication.run(ExampleApplication.class, args);
	}

	@PostMapping("/user")
	public User user(@RequestBody User user) {
		return user;
	}

	@PostMapping("/user/filtered")
	public FastjsonFilterWrapper filtered(@RequestBody User user) {
		SimplePropertyPreFilter filter = new SimplePropertyPreFilter();
		// Excluding password affects this response only, since the converter appends this filter
		// to the configured ones.
		filter.getExcludes().add("password");
		FastjsonFilterWrapper wrapper = new FastjsonFilterWrapper();
		wrapper.setObj(user);
		wrapper.setFilters(filter);
		return wrapper;
	}

	@JSONP
	@GetMapping("/user/jsonp")
	public User jsonp(@RequestParam String name) {
		// Only name is set from the query string, so age and password stay null.
		User user = new User();
		user.name = name;
		return user;
	}

}
