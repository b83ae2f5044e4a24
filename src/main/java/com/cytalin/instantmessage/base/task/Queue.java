package com.cytalin.instantmessage.base.task;

import java.util.Collection;

/**
 * A collection designed for holding elements prior to processing. Besides
 * basic {@link Collection} operations, queues provide additional insertion,
 * extraction, and inspection operations. Each of these methods exists in two
 * forms: one throws an exception if the operation fails, the other returns a
 * special value (either <tt>null</tt> or <tt>false</tt>, depending on the
 * operation). The latter form of the insert operation is designed
 * specifically for use with capacity-restricted <tt>Queue</tt>
 * implementations; in most implementations, insert operations cannot fail.
 *
 * <p>
 * The peek methods return but do not delete elements; the poll methods both
 * delet and return elements.
 *
 */
public interface Queue<E> extends Collection<E> {

	/**
	 * Retrieves, but does not remove, the head of this queue. This method
	 * differs from {@link #peek peek} only in that it throws an exception if
	 * this queue is empty.
	 *
	 * @return the head of this queue.
	 * @throws NoSuchElementException
	 *             if this queue is empty.
	 */
	E element();

	/**
	 * Retrieves, but does not remove, the head of this queue, returning
	 * <tt>null</tt> if this queue is empty.
	 *
	 * @return the head of this queue, or <tt>null</tt> if this queue is empty.
	 */
	E peek();

	/**
	 * Retrieves and removes the head of this queue, or returns <tt>null</tt>
	 * if this queue is empty.
	 *
	 * @return the head of this queue, or <tt>null</tt> if this queue is empty.
	 */
	E poll();

	/**
	 * Retrieves and removes the head of this queue. This method differs from
	 * {@link #poll poll} only in that it throws an exception if this queue is
	 * empty.
	 *
	 * @return the head of this queue.
	 * @throws NoSuchElementException
	 *             if this queue is empty.
	 */
	E remove();

	boolean add(E t);

	/**
	 * Insertion that signals failure by returning false instead of throwing; intended for queues
	 * with limited capacity.
	 */
	boolean offer(E t);
}
