/*
 * Declares an empty class with no members.
 */
package com.dalviza.hamiltonhigh;

public class MenuAdapter
{
}
