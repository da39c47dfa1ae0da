/*
 * Marks fields with an integer id that stays readable through reflection at runtime.
 */
package com.ixralin.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AnnotationView {
	public int id();
}
