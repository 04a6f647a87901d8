package com.caltebex.fastjson.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注该注解的方法表示以jsonp跨域返回数据
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface JSONP {

    /**
     * @return 回调函数的参数名称，默认为 callback
     */
    String value() default "callback";

}
