/*
 * Unchecked exception for included and excluded properties in conflict.
 */
package com.caltebex.fastjson.exception;

/**
 * 包含和排除属性冲突异常
 */
public class IncludeAndExcludeConflictException extends RuntimeException {
    public IncludeAndExcludeConflictException() {
    }

    /**
     * Text becomes the detail message.
     */
    public IncludeAndExcludeConflictException(String msg) {
        super(msg);
    }
}
