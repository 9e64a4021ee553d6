/*
 * Finds the last value a stepped progression from start toward end reaches, for Int and Long, by
 * aligning end with start modulo the step size.
 */
package kotlin.util

private fun mod(a: Int, b: Int): Int {
    val mod: Int = a % b;
    // Kotlin % keeps the dividend's sign, so mod(-7, 3) gives -1 + 3 = 2.
    return if (mod >= 0) mod else mod + b;
}

private fun mod(a: Long, b: Long): Long {
    val mod: Long = a % b;
    return if (mod >= 0) mod else mod + b;
}

private fun differenceModulo(a: Int, b: Int, c: Int): Int {
    return mod((mod(a, c) - mod(b, c)), c);
}

private fun differenceModulo(a: Long, b: Long, c: Long): Long {
    return mod((mod(a, c) - mod(b, c)), c);
}

fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
    if (step > 0) {
        // For start 0, end 10, step 3: (1 - 0) mod 3 = 1, giving 9.
        return end - differenceModulo(end,  start, step);
    }
    else if (step < 0) {
        // For start 10, end 1, step -3: (1 - 1) mod 3 = 0, giving 1.
        return end + differenceModulo(start, end, -step);
    }
    else {
        throw IllegalArgumentException("Step is zero.");
    }
}

fun getProgressionLastElement(start: Long, end: Long, step: Long): Long {
    if (step > 0) {
        return end - differenceModulo(end,  start, step);
    }
    else if (step < 0) {
        return end + differenceModulo(start, end, -step);
    }
    else {
        throw IllegalArgumentException("Step is zero.");
    }
}
