/*
 * Fixed-capacity LIFO pool: release and store push onto an array, and acquire pops the newest
 * entry and clears its slot, returning null when the pool is empty.
 */
package unnamed

open class ObjectPool
/**
 * Initializes the pool with given maximum size.
 */
  (maxSize: Int) : ObjectPoolInterface {
  private val pool: Array<Any?>

  private var size: Int

  init {
    require(maxSize > 0) { "The max pool size must be > 0" }
    size = 0
    pool = arrayOfNulls(maxSize)
  }

  /**
   * Initializes the pool with default size (256).
   */
  constructor() : this(256) {}

  // Unlike release, store skips the duplicate check and silently drops the item when full.
  open fun store(item: PoolItem?) {
    if (size < pool.size) {
      pool[size++] = item
    }
  }

  override fun release(instance: Any): Boolean {
    // A linear identity scan, so each release costs O(size).
    for (i in 0 until size) {
      if (pool[i] === instance) {
        throw IllegalStateException("Already in the pool!")
      }
    }
    if (size < pool.size) {
      pool[size++] = instance
      return true
    }
    return false
  }

  override fun acquire(): Any? {
    if (size > 0) {
      val element = pool[--size]
      // Clearing the slot stops the pool from holding a reference to a handed-out object.
      pool[size] = null
      return element
    }
    return null
  }
}
