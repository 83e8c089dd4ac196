/*
 * Declares an empty class with no fields or methods.
 */
package com.dalviza.karrathashs;

public class MenuAdapter {
}
