/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.landavik.jdrivercoach.model;

public class NewOrder {
}
