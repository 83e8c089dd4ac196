/*
 * Declares an empty class with no fields or methods.
 */
package com.dalviza.mtlawleyshs;

public class MenuAdapter{
}
