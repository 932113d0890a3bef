/*
 * An empty final class with no fields or methods.
 */
package com.valtevik.lunarcalendar;

public final class Placeholder {
}
