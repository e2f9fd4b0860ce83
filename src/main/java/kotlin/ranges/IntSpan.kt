/*
 * A closed Int interval built on Progression with step 1, exposing first and last as start and
 * endInclusive.
 */
package kotlin.ranges

public class IntSpan(first: Int, last: Int) : Progression(first, last, 1), Range<Int> {
    companion object {

        private val EMPTY = IntSpan(1, 0)
    }

    override val start: Int
        get() = first

    override val endInclusive: Int
        get() = last

    override fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean {
        return if (other is IntSpan) {
            // All empty spans are equal, so IntSpan(5, 2) equals IntSpan(1, 0).
            isEmpty() && other.isEmpty() || first == other.first && last == other.last
        }
        else false
    }

    /**
     * Empty spans share -1. For example, 1..3 hashes to 31 × 1 + 3 = 34.
     */
    override fun hashCode(): Int =
            if (isEmpty()) -1 else 31 * first + last

    override fun toString(): String = "$first..$last"
}
