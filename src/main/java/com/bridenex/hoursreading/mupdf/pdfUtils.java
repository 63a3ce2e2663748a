/*
 * Declares a public class with no fields or methods.
 */
package com.bridenex.hoursreading.mupdf;

public class pdfUtils {
}
