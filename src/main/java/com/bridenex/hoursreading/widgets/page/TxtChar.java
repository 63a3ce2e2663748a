package com.bridenex.hoursreading.widgets.page;

/**
 * One character of a {@link TxtLine}.
 */
public class TxtChar {

    char chardata;

    public TxtChar(char chardata) {
        this.chardata = chardata;
    }

    public char getChardata() {
        return chardata;
    }
}
