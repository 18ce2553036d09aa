package com.priledor.table;

/**
 * What a cell is built with; the caller hands it in.
 */
public class Skin {
}
