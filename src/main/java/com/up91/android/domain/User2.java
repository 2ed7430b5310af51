/*
 * Declares a class with no fields, methods or constructors.
 */
package com.up91.android.domain;

public class User2 {
}
