/*
 * Thread subclass with a public isCancel flag, set through setCancel.
 */
package com.ixralin.utility;

public class MyThread extends Thread {
	public boolean isCancel = false;
    public void setCancel(boolean isCancel){  
        this.isCancel = isCancel;  
    }  
}
