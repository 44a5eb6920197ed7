package com.yy.libs.universalimageloader.core.assist;

/**
 * Defines type of queue processing: <b>FIFO</b> - files which were passed first will be processed first;
 * <b>LIFO</b> - files which were passed last will be processed first.
 */
public enum QueueProcessingType {
	/**
	 * Decides which pending task is taken next when several wait.
	 */
	FIFO, LIFO
}
