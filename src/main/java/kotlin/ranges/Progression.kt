package kotlin.ranges

/**
 * An arithmetic progression of Int values from first to last by step.
 */
public open class Progression(public val first: Int, public val last: Int, public val step: Int)
