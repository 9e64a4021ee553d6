/*
 * A binary min-heap priority queue kept in array b, with a as the element count. Each element is
 * told its array index through k.a on every move and gets -1 on removal, so a(node) can delete it
 * in place using k.b(). Methods b, c, a(node, cond) and a(node) lock on this; a(i), b(node) and
 * d() take no lock themselves.
 */
package kotlinx.coroutines.experimental.a

import java.util.Arrays

/**
 * 基于小根堆的优先队列.
 */
internal class j<T> where T : k, T : Comparable<T> {
  /**
   * Volatile so a() can read the count without holding the lock.
   */
  @Volatile
  @JvmField
  var a: Int = 0

  /**
   * Created with capacity 4 by e(); slots from index a upward hold null.
   */
  private var b: Array<T?>? = null

  /**
   * 获取堆顶的元素
   */
  fun b(): T? = synchronized(this) {
    d()
  }

  /**
   * 获取堆顶的元素, 并从堆中删除此元素。
   */
  fun c(): T? = synchronized(this) {
    if (a > 0) a(0) else null
  }

  /**
   * 线程安全地添加元素
   *
   * @param node 要添加的结点
   * @param cond 条件，只在达成时添加
   */
  fun a(node: T, cond: () -> Boolean) : Boolean {
    synchronized(this) {
      if (cond()) {
        b(node)
        return true
      }
      return false
    }
  }

  /**
   * 从堆中移除指定的结点
   */
  fun a(node: T): Boolean = synchronized(this) {
    // A negative index means the node is not in the heap.
    if (node.b() < 0) {
      false
    } else {
      a(node.b())
      true
    }
  }

  fun a(): Boolean = a == 0

  fun d(): T? = b?.get(0)

  /**
   * Removes slot i by swapping it with the last element and re-sifting the moved one. For example,
   * with count 5 and i=1, a becomes 4, slots 1 and 4 swap, and the removed element is taken from
   * slot 4.
   */
  fun a(i: Int): T {
    check(a > 0)
    val arr = b!!
    a--
    if (i < a) {
      a(i, a)
      val i1 = (i - 1) / 2
      if (i > 0 && arr[i]!! < arr[i1]!!) {
        a(i, i1)
        b(i1)
      } else {
        c(i)
      }
    }
    val res = arr[a]!!
    res.a(-1)
    arr[a] = null
    return res
  }

  fun b(node: T) {
    val arr = e()
    arr[a++] = node
    node.a(a - 1)
    b(a - 1)
  }

  private fun b(start: Int) {
    var i = start
    while (i > 0) {
      val arr = b!!
      val i1 = (i - 1) / 2
      // Stops on equal keys, so an equal parent stays in place.
      if (arr[i1]!! <= arr[i]!!) break
      a(i, i1)
      i = i1
    }
  }

  private fun c(start: Int) {
    var i = start
    while (true) {
      var i1 = 2 * i + 1
      if (i1 >= a) break
      val arr = b!!
      val i2 = i1 + 1
      // Picks the smaller child.
      if (i2 < a && arr[i2]!! < arr[i1]!!) i1 = i2
      if (arr[i]!! <= arr[i1]!!) break
      a(i, i1)
      i = i1
    }
  }

  private fun e(): Array<T?> {
    val arr = b
    if (arr == null) {
      @Suppress("UNCHECKED_CAST")
      val bnew = arrayOfNulls<k>(4) as Array<T?>
      b = bnew
      return bnew
    }
    if (a >= arr.size) {
      // Doubles capacity; the fifth insert grows 4 to 8.
      val bnew = Arrays.copyOf(arr, a * 2)
      b = bnew
      return bnew
    }
    return arr
  }

  private fun a(i: Int, i1: Int) {
    val arr = b!!
    val t = arr[i1]!!
    val iv = arr[i]!!
    arr[i] = t
    arr[i1] = iv
    // Keeps each element's stored index equal to its slot.
    t.a(i)
    iv.a(i1)
  }
}
