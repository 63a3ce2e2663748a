/*
 * Holds one book-type string constant, AUDIO, whose value matches its name.
 */
package com.bridenex.hoursreading.constant;

public class BookType {
    public static final String AUDIO = "AUDIO";
}
