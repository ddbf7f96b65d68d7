/*
 * Declares one copyFrom method that takes an untyped Object source for implementers to fill
 * themselves from.
 */
package com.branelia.fruit.uc.model;

public interface Copyable {

	void copyFrom(Object o);
}
