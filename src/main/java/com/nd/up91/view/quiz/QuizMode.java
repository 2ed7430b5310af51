package com.nd.up91.view.quiz;

/**
 * How a quiz screen is answered: practice shows the reference answer once a quiz is answered,
 * reading shows it at once, test keeps it hidden. QuizPresentationPolicy parcels the ordinal, so
 * the order stays.
 */
public enum QuizMode {
    PRACTICE,
    READING,
    TEST
}
