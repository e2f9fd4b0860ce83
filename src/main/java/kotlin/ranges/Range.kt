/*
 * A closed interval over Comparable values with both bounds inclusive, so a range whose start
 * equals endInclusive holds exactly one value and is not empty.
 */
package kotlin.ranges

public interface Range<T : Comparable<T>> {
    /**
     * 获取范围的起点。
     */
    public val start: T

    /**
     * 获取范围的终点。
     * 范围为“封闭的”，即具有endInclusive.
     */
    public val endInclusive: T

    /**
     * 检查值是否在此范围内。
     */
    public operator fun contains(value: T): Boolean = value >= start && value <= endInclusive

    /**
     * 检查范围是否为空。
     */
    public fun isEmpty(): Boolean = start > endInclusive
}
