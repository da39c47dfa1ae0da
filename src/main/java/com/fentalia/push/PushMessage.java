/*
 * Holds a single public title string and has no behavior.
 */
package com.fentalia.push;

public class PushMessage  {
	 public  String title;
}
