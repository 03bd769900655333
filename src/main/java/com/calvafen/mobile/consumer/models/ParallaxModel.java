package com.calvafen.mobile.consumer.models;

public class ParallaxModel {
    /**
     * These are instance fields, not static, so each ParallaxModel carries its own copy.
     */
    public final String PARALLAX_SPEED_FAST = "FAST";
    public final String PARALLAX_SPEED_MEDIUM_FAST = "MEDIUM_FAST";
    public final String PARALLAX_SPEED_MEDIUM = "MEDIUM";
    public final String PARALLAX_SPEED_SLOW = "SLOW";

    private final int originY; //the y scroll value at which the parallax scrolling will start (image translation starts)
    private final int destinationY; //the y scroll value at which the parallax scrolling will end (image translation ends)
    /**
     * For example, an originY of 300 gives a maximum translation of -300.
     */
    private final int maxTranslationY; //the negative of originY, so the image moves up

    private final String parallaxScrollSpeed; //how fast the parallax effect will play out with user scrolling => FAST, MEDIUM_FAST, MEDIUM, SLOW


    public ParallaxModel(int originY, int destinationY, String parallaxScrollSpeed) {

        this.originY = originY;
        this.destinationY = destinationY;
        this.maxTranslationY =  originY * -1;

        this.parallaxScrollSpeed = parallaxScrollSpeed;
    }

    public int getOriginY() {
        return originY;
    }

    public int getDestinationY() {
        return destinationY;
    }

    public int getMaxTranslationY() {
        return maxTranslationY;
    }

    /**
     * Any unrecognised speed, including SLOW, maps to 15; a null speed throws
     * NullPointerException. Matching ignores case.
     */
    public int scrollSpeedDenominator() {
        if(parallaxScrollSpeed.equalsIgnoreCase(PARALLAX_SPEED_FAST)) {
            return 3;
        } else if(parallaxScrollSpeed.equalsIgnoreCase(PARALLAX_SPEED_MEDIUM_FAST)) {
            return 7;
        } else if(parallaxScrollSpeed.equalsIgnoreCase(PARALLAX_SPEED_MEDIUM)) {
            return 10;
        } else {
            return 15;
        }
    }
}
