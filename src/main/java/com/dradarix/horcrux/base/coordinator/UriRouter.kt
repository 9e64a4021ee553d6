/*
 * Maps URI patterns to handlers and sends a URI to the best match. map resolves a pattern by
 * adding the default scheme and stripping the query, fragment, doubled slashes and trailing
 * slashes. It then stores a HandlerContext under the resolved pattern, with a priority derived
 * from its ':' parameters. open sorts all stored routes by descending priority and runs the
 * handler of the first one whose pattern matches, passing the captured parameters. match compares
 * scheme, host and each path segment, treating ':name' parts as captures, or tests a regex against
 * the whole URI string.
 */
package com.dradarix.horcrux.base.coordinator

import android.app.Activity
import android.net.Uri
import android.util.Log

class UriRouter(private val scheme: String? = null) {

  companion object {
    private const val SOFT_PRIORITY = 150
    private val PARAM_PRIORITY = 300
    private val PLAIN_PRIORITY = 600
    private const val MAX_PRIORITY = 1000

    private val TAG by lazy { javaClass.simpleName }

    /**
     * 为了避免错误，需要将原本的pattern处理一下。
     */
    fun resolvePattern(resultPattern: String, defaultScheme: String?): String? {
      var pattern = resultPattern
      // fix scheme in pattern
      if (!pattern.contains("://")) {
        // When assertions are off, a missing scheme with no default yields null, and addRoute then
        // reports failure.
        pattern = if (defaultScheme != null) "$defaultScheme://$pattern" else {
          assert(false) { "Need contain scheme in resultPattern: $resultPattern, or set default scheme" }
          return null
        }
      }

      // replace pattern, 去掉各种不好处理的内容
      return pattern.split("?")[0]
              .split("#")[0]
              .replace(Regex("(?<![:/])/{2,}"), "/")
              .replace(Regex("(?<!:|:/)/+$"), "")
    }

    /**
     * 检查这个pattern是否可以打开这个uri。
     */
    fun match(uri: Uri, resultPattern: String, isRegex: Boolean = false, resolve: Boolean = true, defaultScheme: String? = null): Map<String, String>? {
      val matchedPattern = if (resolve) resolvePattern(resultPattern, defaultScheme) else resultPattern
      if (matchedPattern != null) {
        if (isRegex) {
          // matches() requires the whole URI string to fit the regex, and a regex route never
          // captures parameters.
          return if (uri.toString().matches(matchedPattern.toRegex())) emptyMap() else null
        }

        // fix pattern
        val rawDisPatterns = matchedPattern.split("://")
        assert(rawDisPatterns.size == 2) { "Pattern error, \"$matchedPattern\"" }
        val scheme = (rawDisPatterns.firstOrNull() ?: return null)
        if (uri.scheme != scheme) {
          return null
        }
        val disPattern = rawDisPatterns.lastOrNull() ?: return null

        val params = mutableMapOf<String, String>()

        // hostname处理
        val disPatterns = disPattern.split("/").toMutableList()
        // The first part after "://" is the host; a leading ':' captures the URI host under that
        // name.
        val targetHost = if (disPatterns.size > 0) disPatterns.removeAt(0) else return null
        if (targetHost.startsWith(":")) {
          val host = uri.host
          params[targetHost.substring(1)] = host ?: return null
        } else if (targetHost != (uri.host ?: "")) return null

        // 其他segment处理
        if (disPatterns.size != uri.pathSegments.size) return null

        for (i in 0 until disPatterns.size) {
          val target = disPatterns[i]
          val dis = uri.pathSegments[i]
          if (target.startsWith(":")) {
            params[target.substring(1)] = dis
          } else if (target != dis) return null
        }
        // A plain route matches with an empty map, and only null means no match.
        return params
      }
      return null
    }

    fun getParamPriority() = PARAM_PRIORITY

    fun getPlainPriority() = PLAIN_PRIORITY
  }

  /**
   * Keyed by resolved pattern, so "a/b/" and "a/b" share one entry.
   */
  private val allPriorities = mutableMapOf<String, HandlerContext>()

  /**
   * 注册一个可以处理uri的相关处理者。
   * 如果pattern是静态的，且里面没有 `:` 的情况下，handler也是独立的，没有任何变参。
   * 如果pattern里含有变参，handler可以通过Params来获取指定的值。
   * 如果priority是null，含有变参时优先级默认是「300 - 变参个数」，否则是600。
   * 可以注意，对结尾的 '/' 做了忽略，这意味着 pattern 结尾的 '/' < xxx, data > 和不加 '/' < xxx, data > 会相互覆盖
   */
  fun map(pattern: String, priority: Int? = null, localOnly: Boolean = false,
          handler: ((Activity, Uri, Map<String, String>) -> Boolean)): Boolean {
    return addRoute(pattern, false, priority, localOnly, handler)
  }

  private fun addRoute(rawPattern: String, isRegex: Boolean, priority: Int?, localOnly: Boolean, handler: ((Activity, Uri, Map<String, String>) -> Boolean)): Boolean {
    val pattern = if (isRegex) rawPattern else resolvePattern(rawPattern, scheme)
    if (pattern != null) {
      // assert on bad pattern
      if (!isRegex) {
        assert(pattern.split("://").size == 2) { "Pattern error, $rawPattern" }
      }

      val oldHandler = allPriorities[pattern]
      // With assertions off, a duplicate pattern silently replaces the earlier handler.
      assert(oldHandler == null) { "Duplicate map for $rawPattern/$pattern" }

      // 检查是否有 ':'
      val length = pattern.split("/:").size - 1 // 存在 : 的匹配，优先级可以设低一点
      val realPriority = priority ?: if (length > 0) {
        getParamPriority() - length
      } else {
        getPlainPriority() // 设置为碾压其他多个变参数
      }

      allPriorities[pattern] = HandlerContext(pattern, isRegex, realPriority, localOnly, handler)
      return true
    } else {
      return false
    }
  }

  /**
   * 打开在其中注册的地址。
   */
  fun open(activity: Activity, uri: Uri): Boolean {
    return dispatch(activity, uri)
  }

  private fun dispatch(activity: Activity, uri: Uri): Boolean {
    // Sorted on every call. sortedWith is stable and mutableMapOf keeps insertion order, so equal
    // priorities are tried in registration order.
    val sortedWith = allPriorities.values.sortedWith(PriorityComparator())

    for (handlerContext in sortedWith) {
      val params = handlerContext.extractParams(uri)
      if (params != null && handlerContext.isEnabled()) {
        Log.v(TAG, "opening: $uri")
        // The first match wins; its handler's result is returned even if false, with no fallback
        // to lower routes.
        return handlerContext.getHandler().invoke(activity, uri, params)
      }
    }

    Log.v(TAG, "no matches: $uri")
    return false
  }

  private class PriorityComparator : Comparator<HandlerContext> {
    override fun compare(m1: HandlerContext, m2: HandlerContext): Int {
      // Operands are swapped so that higher priorities sort first.
      return m2.getPriority() compareTo m1.getPriority()
    }
  }
}
