/*
 * A doubly linked queue whose nodes can be moved between queues without copying values: pushBack
 * and pushFront add at either end, and the splice methods relink whole chains or single nodes from
 * another queue onto this queue's tail. Each operation keeps head_, tail_ and size_ in step, and
 * validateState walks the links to check that they agree. The iterator can unlink the node it last
 * returned, and removeAll relies on that.
 */
package com.component.kinetic.magnasdk;

import java.util.Iterator;

public class SpliceQueue<T> implements Iterable<T> {

	public SpliceQueue() {
		head_ = null;
		tail_ = null;
		size_ = 0;
	}

	public void pushBack(T value) {
		Node node = new Node(value);
		if (null == head_) {
			head_ = node;
			tail_ = node;
		} else {
			node.prev_ = tail_;
			tail_.next_ = node;
			tail_ = node;
		}
		++size_;
	}

	public void pushFront(T value) {
		Node node = new Node(value);
		if (null == head_) {
			head_ = node;
			tail_ = node;
		} else {
			node.next_ = head_;
			head_.prev_ = node;
			head_ = node;
		}
		++size_;
	}

	/**
	 * Moves every node of queue onto this tail in constant time and leaves queue empty. If this
	 * queue is empty it takes over queue's head and tail; if queue is empty nothing is relinked.
	 */
	public void spliceBackAllOf(SpliceQueue<T> queue) {
		if (null == head_) {
			head_ = queue.head_;
			tail_ = queue.tail_;
			queue.head_ = null;
			queue.tail_ = null;
		} else if (null != queue.head_) {
			tail_.next_ = queue.head_;
			// The back link must point at the old tail too, or walking backwards would skip the
			// joined chain.
			tail_.next_.prev_ = tail_;
			tail_ = queue.tail_;
			queue.head_ = null;
			queue.tail_ = null;
		}
		// Runs in every branch; when queue is empty it adds zero.
		size_ += queue.size_;
		queue.size_ = 0;
	}

	/**
	 * Moves only queue's front node onto this tail. Queue's new head gets its prev cleared, and
	 * the moved node's next is cleared, so neither list keeps a link into the other.
	 */
	public void spliceBackFromFrontOf(SpliceQueue<T> queue) {
		if (queue.isEmpty()) {
			return;
		} else if (null == head_) {
			head_ = queue.head_;
			if (null != queue.head_.next_) {
				queue.head_ = queue.head_.next_;
				queue.head_.prev_ = null;
			} else {
				queue.head_ = null;
				queue.tail_ = null;
			}
			head_.next_ = null;
			tail_ = head_;
		} else {
			tail_.next_ = queue.head_;
			if (null != queue.head_.next_) {
				queue.head_ = queue.head_.next_;
				queue.head_.prev_ = null;
			} else {
				queue.tail_ = null;
				queue.head_ = null;
			}
			tail_.next_.prev_ = tail_;
			tail_ = tail_.next_;
			tail_.next_ = null;
		}
		++size_;
		--queue.size_;
	}

	/**
	 * Moves queue's last node onto this tail. For example, with this = [A] and queue = [X, Y], the
	 * result is this = [A, Y] and queue = [X], with X's next cleared.
	 */
	public void spliceBackFromBackOf(SpliceQueue<T> queue) {
		if (queue.isEmpty()) {
			return;
		} else if (null == head_) {
			head_ = queue.tail_;
			tail_ = queue.tail_;
			if (null != queue.tail_.prev_) {
				queue.tail_.prev_.next_ = null;
				queue.tail_ = queue.tail_.prev_;
			} else {
				queue.head_ = null;
				queue.tail_ = null;
			}
			head_.prev_ = null;
		} else {
			tail_.next_ = queue.tail_;
			if (null != queue.tail_.prev_) {
				queue.tail_.prev_.next_ = null;
				queue.tail_ = queue.tail_.prev_;
			} else {
				queue.tail_ = null;
				queue.head_ = null;
			}
			tail_.next_.prev_ = tail_;
			tail_ = tail_.next_;
			tail_.next_ = null;
		}
		++size_;
		--queue.size_;
	}

	/**
	 * Emptiness is judged by head_, not size_, so it stays correct even if size_ were out of step.
	 */
	public boolean isEmpty() {
		return null == head_;
	}

	/**
	 * Throws IllegalStateException on the first mismatch between size_ and the links. It walks the
	 * whole list, so it takes time proportional to size.
	 */
	public void validateState() {
		if (0 == size_) {
			if (null != head_ || null != tail_) {
				throw new IllegalStateException();
			}
			return;
		}
		if (null == head_ || null == tail_) {
			throw new IllegalStateException();
		} else if (null != head_.prev_) {
			throw new IllegalStateException();
		} else if (null != tail_.next_) {
			throw new IllegalStateException();
		}
		// A one-node list needs no walk: head and tail already have their outer links checked.
		if (head_ == tail_) {
			if (1 != size_) {
				throw new IllegalStateException();
			}
			return;
		}
		Node node = head_;
		int count = 0;
		while (null != node) {
			if (null == node.next_) {
				if (node != tail_) {
					throw new IllegalStateException();
				}
			} else if (node.next_.prev_ != node) {
				throw new IllegalStateException();
			}
			node = node.next_;
			++count;
		}
		if (count != size_) {
			throw new IllegalStateException();
		}
	}

	public int size() {
		return size_;
	}

	public void clear() {
		Node node = head_;
		while (null != node) {
			node.prev_ = null;
			Node next = node.next_;
			node.next_ = null;
			node = next;
		}
		head_ = null;
		tail_ = null;
		size_ = 0;
	}

	/**
	 * Dereferences head_, so call it only on a non-empty queue; back() has the same rule.
	 */
	public T front() {
		return head_.value_;
	}

	public T back() {
		return tail_.value_;
	}

	/**
	 * Calls equals on each stored value in turn, so stored values must not be null.
	 */
	public boolean contains(T value) {
		Node node = head_;
		while (null != node) {
			if (node.value_.equals(value)) return true;
			node = node.next_;
		}
		return false;
	}

	/**
	 * Uses the iterator's remove so the unlink and size_ bookkeeping stay in one place.
	 */
	public void removeAll(T value) {
		Iterator<T> it = iterator();
		while (it.hasNext()) {
			if (it.next().equals(value)) it.remove();
		}
	}

	public Iterator<T> iterator() {
		return new SpliceQueueIterator(this);
	}

	/**
	 * pre_ holds the node the next call to next() should return, and node_ holds the node last
	 * returned. For [A, B, C], the first next() moves A from pre_ to node_. If remove() is then
	 * called, pre_ becomes B, so iteration resumes there.
	 */
	public class SpliceQueueIterator implements Iterator<T> {
		public SpliceQueueIterator(SpliceQueue<T> outer) {
			pre_ = outer.head_;
			node_ = null;
		}

		public T next() {
			if (null != node_) {
				node_ = node_.next_;
				if (null != node_) {
					return node_.value_;
				}
			} else if (null != pre_) {
				node_ = pre_;
				pre_ = null;
				if (null != node_) {
					return node_.value_;
				}
			}
			// Returns null once past the end rather than throwing.
			return null;
		}

		public boolean hasNext() {
			if (null == pre_ && (null == node_ || null == node_.next_)) {
				return false;
			} else {
				return true;
			}
		}

		/**
		 * Only valid right after next(); node_ is cleared, so a second remove() throws
		 * IllegalStateException.
		 */
		public void remove() {
			Node node = node_;
			if (null == node) {
				throw new IllegalStateException();
			}

			pre_ = node.next_;
			node_ = null;

			if (head_ == node) {
				head_ = node.next_;
				if (null == head_) {
					tail_ = null;
				}
			} else if (tail_ == node) {
				tail_ = node.prev_;
			}
			--size_;

			if (null != node.next_) {
				node.next_.prev_ = node.prev_;
			}
			if (null != node.prev_) {
				node.prev_.next_ = node.next_;
			}
			node.prev_ = null;
			node.next_ = null;
		}

		Node pre_;
		Node node_;
	}

	private class Node {
		Node(T value) {
			next_ = null;
			prev_ = null;
			value_ = value;
		}
		Node next_;
		Node prev_;
		T value_;
	}

	private Node head_;
	private Node tail_;
	private int size_;
}
