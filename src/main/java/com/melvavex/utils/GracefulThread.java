package com.melvavex.utils;

import com.melvavex.hiicard.logic.error.ErrorManager;

/**
 * A long-life thread can be stopped gracefully.
 */
public abstract class GracefulThread extends Thread {
    /**
     * This holds the running thread while the loop should go on. It is volatile so that a null
     * written by gracefulQuit on another thread is seen by the loop.
     */
    private volatile Thread blinker;
    
    public GracefulThread(String threadName) {
        super(threadName); 
    }
    
    /**
     * Stop the thread.
     */
    public void gracefulQuit() {
        //  A simple way to stop the thread gracefully
        Thread tmpBlinker = blinker;
        // Clearing before interrupting ends the loop after the current loopTask even if that task
        // ignores the interrupt. The interrupt wakes a blocking wait.
        blinker = null;
        if (tmpBlinker != null) {
            tmpBlinker.interrupt();
        }
    }

    @Override
    public final void run() {
        Thread thisThread = Thread.currentThread();
        blinker = thisThread;
        // The loop ends once blinker no longer points to this thread, either through gracefulQuit
        // or through an InterruptedException.
        while (blinker == thisThread) {
            try {
                loopTask(); 
            } catch (InterruptedException e) {
                // Set the thread to null so that the thread can be stopped
                ErrorManager.fireUnExpectedError(e);
                blinker = null;
            }
        }
        // Clear resources here
        onFinish();
    }

    /**
     * Called when finish all tasks.
     */
    protected void onFinish() {
        
    }
    
    /**
     * This is called repeatedly on this thread. Throwing InterruptedException stops the loop.
     */
    protected abstract void loopTask() throws InterruptedException;
}
