/*
 * Declares an empty class with no members or behaviour.
 */
package com.dalviza.goollelalps;

public class MenuAdapter {
}
