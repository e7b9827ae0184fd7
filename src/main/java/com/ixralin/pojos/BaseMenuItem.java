/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.ixralin.pojos;

public class BaseMenuItem {
}
