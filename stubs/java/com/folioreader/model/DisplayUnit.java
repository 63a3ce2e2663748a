// Stand-in for the EPUB renderer's model (not served): the units a viewport size can be given in.
package com.folioreader.model;

public enum DisplayUnit {
    PX, DP, CSS_PX
}
