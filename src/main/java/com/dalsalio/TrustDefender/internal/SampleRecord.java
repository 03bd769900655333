package com.dalsalio.TrustDefender.internal;

/**
 * Mutable record of a labelled time span and a count.
 */
final class SampleRecord {

    long startTime = 0;
    long endTime = 0;
    String label = "";
    int count = 0;

    SampleRecord() {
    }
}
