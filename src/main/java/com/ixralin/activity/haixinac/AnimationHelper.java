/*
 * Plays view animations one at a time from a FIFO queue, and on devices where Util.isHoneyComb
 * holds it starts a matching ObjectAnimator with each one. playAnimation enqueues an item and
 * calls startAnimationIfApplicable, which posts a Runnable that polls the next item only while no
 * animation is running. The helper listens to every Animation it starts: onAnimationStart sets
 * isAnimationRunning, and onAnimationEnd clears it, then starts the next item or, once the queue
 * is empty, notifies animationListener. Flag changes and polling all run as posts to mHanlder.
 */
package com.ixralin.activity.haixinac;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;

public class AnimationHelper implements Animation.AnimationListener {

	public void setAnimationListener(onAnimationListener animationListener) {
		this.animationListener = animationListener;
	}

	private Queue<QueueItem> mQueue =  new LinkedList<QueueItem>(); 
	onAnimationListener animationListener;
	private Handler mHanlder = new Handler();
	private boolean isAnimationRunning = false;
	
	public interface onAnimationListener{
		void onAnimationEnd();
	}
	
	/**
	 * Queue length right after the latest add, used to stagger start offsets.
	 */
	private int size = 0; 
	
	@Override
	public void onAnimationEnd(Animation animation) {
		mHanlder.post(new Runnable() {
			@Override
			public void run() {
				isAnimationRunning = false;
				if(mQueue.isEmpty()){
					if(animationListener != null){
						animationListener.onAnimationEnd();
					}
				}else{
					startAnimationIfApplicable();
				}
			}
		});
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		mHanlder.post(new Runnable() {
			@Override
			public void run() {
				isAnimationRunning = true;
			}
		});		
	}
	
	public void playAnimation(View v, int animation_id, int animator_id) {
		if(v == null){
			throw new IllegalArgumentException("view cant be null");
		}
		// A weak reference lets a queued view be collected; such items are dropped when polled.
		mQueue.add(new QueueItem(new WeakReference<View>(v), animation_id, animator_id));
		this.size = mQueue.size();
		startAnimationIfApplicable();
	}
	
	private void startAnimationIfApplicable() {
		mHanlder.post(new Runnable() {
			@Override
			@SuppressLint("NewApi")
			public void run() {
				if(!isAnimationRunning && mQueue != null && !mQueue.isEmpty()){
					final QueueItem item = mQueue.poll();
					if(item !=null && item.mView.get() != null){ //view被回收了直接不做了  
						try {
							Animation mAnimation = AnimationUtils.loadAnimation(item.mView.get().getContext(), item.animationId);
							// The offset grows by 100 ms for each item already taken since the
							// last add. With size 3, the first poll leaves 2, so (3-2-1)*100 = 0,
							// then 100, then 200 ms.
							mAnimation.setStartOffset( (size - mQueue.size() - 1) * 100); //offset 为每个view相差100ms
							mAnimation.setAnimationListener(AnimationHelper.this);
							mAnimation.setRepeatCount(0);	
							item.mView.get().startAnimation(mAnimation);	
							if(Util.isHoneyComb()){
								ObjectAnimator animator = (ObjectAnimator)AnimatorInflater.loadAnimator(item.mView.get().getContext(), item.animatorId);		
								animator.setTarget(item.mView.get());
								animator.start();
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						} 
					}
				}
			}
		});
	}
	
	private static class QueueItem{
		public QueueItem(WeakReference<View> view, int animationId, int animatorId) {
			mView = view;
			this.animationId =  animationId;
			this.animatorId =  animatorId;
		}
		WeakReference<View> mView;
		int animationId;
		int animatorId;
	}
}
