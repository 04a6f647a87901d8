/*
 * Fastjson HTTP converter that lets a handler return a FastjsonFilterWrapper to attach serialize
 * filters to a single response. Any other object goes to the parent converter unchanged. A wrapper
 * is unwrapped, and its obj is serialized with the shared FastJsonConfig.
 */
package com.caltebex.fastjson.converter;

import java.io.IOException;
import java.util.Arrays;
import java.util.stream.Stream;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.support.config.FastJsonConfig;
import com.alibaba.fastjson.support.spring.FastJsonHttpMessageConverter;
import com.caltebex.fastjson.FastjsonFilterWrapper;

import org.springframework.http.HttpOutputMessage;

public class FastjsonHttpMessageConverter extends FastJsonHttpMessageConverter {

	/**
	 * A FastjsonFilterWrapper is written as its obj, with its filters beside the config's.
	 */
	@Override
	protected void writeInternal(Object object, HttpOutputMessage outputMessage) throws IOException {
		if (!(object instanceof FastjsonFilterWrapper)) {
			super.writeInternal(object, outputMessage);
			return;
		}
		FastjsonFilterWrapper wrapper = (FastjsonFilterWrapper) object;
		FastJsonConfig config = getFastJsonConfig();
		// Config filters come first and the wrapper's follow. Stream.ofNullable makes a null
		// filter array add nothing instead of throwing.
		SerializeFilter[] filters = Stream.concat(Arrays.stream(config.getSerializeFilters()),
				Stream.ofNullable(wrapper.getFilters()).flatMap(Arrays::stream)).toArray(SerializeFilter[]::new);
		// Writes straight to the body stream with the config's charset, serialize config, date
		// format and features, bypassing the parent's write path.
		JSON.writeJSONString(outputMessage.getBody(), config.getCharset(), wrapper.getObj(), config.getSerializeConfig(),
				filters, config.getDateFormat(), JSON.DEFAULT_GENERATE_FEATURE, config.getSerializerFeatures());
	}

}
