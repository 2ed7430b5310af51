package com.nd.up91.view.paper;

/**
 * Why the paper list loads: the first load and a new filter replace the rows, a scroll to the end
 * appends the next page.
 */
public enum PaperFilterStatus {
    Init, Filter, Scroll
}
