package com.weltevex.bzyq.util;

/**
 * The kind of a filter, kept on FilterModel.
 */
public enum FilterType {
}
