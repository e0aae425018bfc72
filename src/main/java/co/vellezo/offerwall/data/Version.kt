package co.vellezo.offerwall.data

/**
 * A dotted version such as "8.1.0", compared part by part as numbers; a missing part counts as 0.
 */
class Version(version: String) : Comparable<Version> {
    private val parts: List<Int> = version.trim().split(".").map { it.filter(Char::isDigit).toIntOrNull() ?: 0 }

    override fun compareTo(other: Version): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val diff = parts.getOrElse(i) { 0 } - other.parts.getOrElse(i) { 0 }
            if (diff != 0) return diff
        }
        return 0
    }
}
