/*
 * An empty class with no fields or methods.
 */
package com.data.sairam.saicartech;

public class RowItem1 {
}
