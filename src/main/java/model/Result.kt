package model

/** A loaded value; null data means there is nothing to show. */
data class Result<T>(val data: T?)
