package com.nd.up91.view.quiz;

/**
 * The type of GradeResultFragment's unused paper field; it holds nothing.
 */
public class PaperPrime {
}
