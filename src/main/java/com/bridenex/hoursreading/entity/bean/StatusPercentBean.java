package com.bridenex.hoursreading.entity.bean;

/**
 * Progress of one chapter or page in read_chapter / read_page (see PercentMapBean).
 */
public class StatusPercentBean {

    /**
     * percent is the share read (0..1); color is the block colour as hex without '#'.
     */
    public static class PercentBean {
        private double percent;
        private String color;

        public double getPercent() {
            return percent;
        }

        public String getColor() {
            return color;
        }
    }
}
