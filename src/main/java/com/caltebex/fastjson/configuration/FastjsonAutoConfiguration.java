/*
 * Spring Boot auto-configuration that, when fastjson is on the classpath and the preferred JSON
 * mapper property is "fastjson" or unset, registers a fastjson HTTP message converter with pretty
 * printing and null-to-empty output, plus a JSONP response body advice.
 */
package com.caltebex.fastjson.configuration;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.ValueFilter;
import com.alibaba.fastjson.support.config.FastJsonConfig;
import com.alibaba.fastjson.support.spring.FastJsonHttpMessageConverter;
import com.caltebex.fastjson.advice.JSONPResponseBodyAdvice;
import com.caltebex.fastjson.converter.FastjsonHttpMessageConverter;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnClass(JSON.class)
public class FastjsonAutoConfiguration {

	/**
	 * Any other value of the property, such as "jackson", turns off both beans below.
	 */
	@Configuration
	@ConditionalOnClass({ FastJsonHttpMessageConverter.class })
	@ConditionalOnProperty(name = "spring.http.converters.preferred-json-mapper", havingValue = "fastjson", matchIfMissing = true)
	protected static class FastJson2HttpMessageConverterConfiguration {

		@Bean
		@ConditionalOnMissingBean(FastJsonHttpMessageConverter.class)
		public FastjsonHttpMessageConverter fastJsonHttpMessageConverter() {
			FastjsonHttpMessageConverter converter = new FastjsonHttpMessageConverter();
			FastJsonConfig config = new FastJsonConfig();
			config.setSerializerFeatures(SerializerFeature.PrettyFormat,
					SerializerFeature.WriteMapNullValue,
					SerializerFeature.WriteNullListAsEmpty,
					// 字符类型字段如果为null，输出为""，而非null
					SerializerFeature.WriteNullStringAsEmpty);
			// 所有值为null的字段输出为""
			config.setSerializeFilters(new ValueFilter() {
				@Override
				public Object process(Object object, String key, Object value) {
					// Because this filter sees every field, a null Integer or Date field is also
					// written as "" rather than null.
					if (null == value) {
						value = "";
					}
					return value;
				}
			});
			converter.setFastJsonConfig(config);
			return converter;
		}

		// Unlike the converter, this bean has no missing-bean condition.
		@Bean
		public JSONPResponseBodyAdvice jsonpResponseBodyAdvice() {
			return new JSONPResponseBodyAdvice();
		}

	}

}
