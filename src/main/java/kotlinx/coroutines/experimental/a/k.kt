/*
 * Lets heap j store and read each element's array position.
 */
package kotlinx.coroutines.experimental.a

internal interface k {
  /**
   * 设置结点在堆中的下标, -1 表示不在堆中
   */
  fun a(index: Int)

  /**
   * 获取结点在堆中的下标
   */
  fun b(): Int
}
