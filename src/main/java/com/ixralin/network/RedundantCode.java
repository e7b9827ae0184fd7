/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.ixralin.network;

public class RedundantCode {
}
