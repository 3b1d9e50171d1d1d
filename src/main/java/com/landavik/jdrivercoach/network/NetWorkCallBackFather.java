/*
 * Empty generic base class that only carries the type parameter T for its subclasses.
 */
package com.landavik.jdrivercoach.network;

public class NetWorkCallBackFather<T>
{
	
}
