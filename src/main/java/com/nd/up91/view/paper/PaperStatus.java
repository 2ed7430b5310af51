package com.nd.up91.view.paper;

/**
 * Whether a paper list query found papers.
 */
public enum PaperStatus {
    Empty, Exist
}
