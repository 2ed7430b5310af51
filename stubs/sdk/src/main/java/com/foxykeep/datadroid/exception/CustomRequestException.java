/*
 * Replacement for the DataDroid library (com.foxykeep.datadroid), written from the app's calls.
 */
package com.foxykeep.datadroid.exception;

/**
 * An error of the app's own kind. RequestService.onCustomRequestException turns it into the Bundle that
 * the caller's custom-error callback receives.
 */
public class CustomRequestException extends Exception {

    private static final long serialVersionUID = 1L;
}
