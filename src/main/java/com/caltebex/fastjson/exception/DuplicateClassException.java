/*
 * Unchecked exception reporting a duplicate class, with or without a detail message.
 */
package com.caltebex.fastjson.exception;

/**
 * 重复的Class异常
 */
public class DuplicateClassException extends RuntimeException {

    public DuplicateClassException() {
    }

    public DuplicateClassException(String msg) {
        super(msg);
    }

}
