/*
 * Registers a Spring bean of the custom FastjsonHttpMessageConverter whose fastjson config
 * pretty-prints and writes nulls as empty values. The bean exists only when fastjson's JSON class
 * and its Spring converter are on the classpath, when spring.http.converters.preferred-json-mapper
 * is "fastjson" or unset, and when no FastJsonHttpMessageConverter bean is already defined.
 */
package com.caltebex.fastjson;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.ValueFilter;
import com.alibaba.fastjson.support.config.FastJsonConfig;
import com.alibaba.fastjson.support.spring.FastJsonHttpMessageConverter;
import com.caltebex.fastjson.converter.FastjsonHttpMessageConverter;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnClass({JSON.class})
public class FastJsonHttpMessageConvertersConfiguration {

	@Configuration
	@ConditionalOnClass({ FastJsonHttpMessageConverter.class })
	@ConditionalOnProperty(name = "spring.http.converters.preferred-json-mapper", havingValue = "fastjson", matchIfMissing = true)
	protected static class FastJson2HttpMessageConverterConfiguration {

		@Bean
		@ConditionalOnMissingBean({ FastJsonHttpMessageConverter.class })
		public FastjsonHttpMessageConverter fastJsonHttpMessageConverter() {
			FastjsonHttpMessageConverter converter = new FastjsonHttpMessageConverter();
			FastJsonConfig config = new FastJsonConfig();
			// Null map entries are still written, a null list is written as [] and a null string
			// as "".
			config.setSerializerFeatures(SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue,
					SerializerFeature.WriteNullListAsEmpty, SerializerFeature.WriteNullStringAsEmpty);
			// Runs for each serialized property and turns every null value into "", whatever its
			// declared type, so {"age":null} comes out as {"age":""}.
			config.setSerializeFilters(new ValueFilter() {
				@Override
				public Object process(Object object, String name, Object value) {
					if(null == value){
						value="";
					}
					return value;
				}
			});
			// Without this the converter would keep its default config and ignore the features and
			// filter above.
			converter.setFastJsonConfig(config);
			return converter;
		}
	}
}
